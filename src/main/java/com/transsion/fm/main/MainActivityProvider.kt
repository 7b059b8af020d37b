/*
 * Builds or looks up MainActivity dependencies chosen by kind: 0 is MainViewModel from the
 * activity's store, 1 is GdprManager, 2 is DialogQueueManager, 3 is HomeFragment inside
 * MainFragment, and any other value is MainFragment.
 */
package com.transsion.fm.main

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import main.binding.MainActivityBinding
import com.transsion.base.deps.dialog.DialogQueueManager

class MainActivityProvider(private val activity: MainActivity, private val kind: Int) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> ViewModelProvider(activity.viewModelStore, activity.defaultViewModelProviderFactory, activity.defaultViewModelCreationExtras)[MainViewModel::class.java]
            1 -> GdprManager(activity, activity.lifecycleScope)
            2 -> DialogQueueManager(activity.lifecycleScope)
            // Matches by simple class name; the result is null when MainFragment or its fragments
            // are absent, or when no entry matches.
            3 -> (activity.binding as MainActivityBinding).fragmentContainer.getFragment<MainFragment>()?.fragments?.firstOrNull { it.javaClass.simpleName == "HomeFragment" }
            else -> (activity.binding as MainActivityBinding).fragmentContainer.getFragment<MainFragment>()
        }
    }
}
