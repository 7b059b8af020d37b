package com.transsion.syvanix.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * A fragment whose views are set up the first time it is both resumed and visible, not when
 * its view is made: initViews and bindListeners run then, once for each view.
 */
abstract class LazyFragment<T : ViewBinding> : Fragment() {
    var binding: T? = null

    private var viewsReady = false

    abstract fun inflateBinding(inflater: LayoutInflater): T

    abstract fun initViews()

    abstract fun bindListeners()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val created = inflateBinding(inflater)
        binding = created
        return created.root
    }

    override fun onResume() {
        super.onResume()
        setUpOnce()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        setUpOnce()
    }

    private fun setUpOnce() {
        if (viewsReady || binding == null || isHidden || !isResumed) return
        viewsReady = true
        initViews()
        bindListeners()
    }

    override fun onDestroyView() {
        // A view made again is set up again.
        viewsReady = false
        binding = null
        super.onDestroyView()
    }
}
