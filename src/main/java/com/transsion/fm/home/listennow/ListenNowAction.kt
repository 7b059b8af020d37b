/*
 * Lazy provider that the dialog fragment uses, choosing by case: 0 animates the dismissal, 1 gets
 * the ListenNowViewModel from the parent fragment's ViewModelStore, and any other case builds a
 * ListenNowAdapter.
 */
package com.transsion.fm.home.listennow

import dispatch.ActionDispatcher
import androidx.lifecycle.ViewModelProvider

class ListenNowAction(val owner: ListenNowDialogFragment, val case: Int) : () -> Any {

    override fun invoke(): Any {
        when (case) {
            0 -> {
                owner.animateDismiss()
                return Unit
            }
            1 -> {
                val parent = owner.requireParentFragment()
                return ViewModelProvider(
                    parent.viewModelStore,
                    parent.defaultViewModelProviderFactory,
                    parent.defaultViewModelCreationExtras
                ).get(ListenNowViewModel::class.java)
            }
            else -> return ListenNowAdapter(ActionDispatcher(owner, 15))
        }
    }
}
