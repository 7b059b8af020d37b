/*
 * Base for dialogs built on view binding: subclasses supply an inflate function, and view creation
 * calls it to fill binding and return its root.
 */
package com.transsion.syvanix.base.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.transsion.syvanix_pugc.base.dialog.BaseDialog

abstract class BaseViewBindingDialog<T : ViewBinding> : BaseDialog() {
    /**
     * Stays null until onCreateView runs.
     */
    var binding: T? = null
    abstract fun getBindingInflater(): (
        LayoutInflater,
        ViewGroup?,
        Boolean
    ) -> T

    /**
     * Final, so each subclass gets its view only through getBindingInflater.
     */
    final override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
            getBindingInflater().invoke(inflater, container, false)
        return binding?.root
    }
}
