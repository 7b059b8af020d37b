/*
 * Shows Compose content inside a bottom sheet dialog fragment. Subclasses supply composeContent,
 * and onCreateView hosts it in a ComposeView, which is wrapped in a NestedScrollView only when
 * scrollable is true. onCreateDialog keeps the sheet dialog from the base class, dims what lies
 * behind it by half, and sets a show listener on it.
 */
package com.transsion.base.widgets.bottomSheet

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.core.widget.NestedScrollView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import sheet.BottomSheetShowListener

abstract class ComposeBottomSheetDialogFragment(flags: Int) : BottomSheetDialogFragment() {

    val scrollable: Boolean = false

    constructor() : this(0)

    /**
     * Final, so every subclass gets the same dim amount and show listener.
     */
    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).also {
            it.window?.setDimAmount(0.5f)
            // The cast holds because BottomSheetDialogFragment builds a BottomSheetDialog in its
            // onCreateDialog.
            it.setOnShowListener(BottomSheetShowListener(it as BottomSheetDialog, 0))
        }
    }

    /**
     * Final, so subclasses can only change what is drawn, through composeContent, and never the
     * view tree around it.
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = requireContext()
        return ComposeView(context).apply {
            setContent {
                composeContent()
            }
        }.let {
            if (scrollable) {
                NestedScrollView(context).also { sv ->
                    sv.addView(
                        it,
                        FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                    )
                }
            } else {
                it
            }
        }
    }

    @Composable
    abstract fun composeContent()
}
