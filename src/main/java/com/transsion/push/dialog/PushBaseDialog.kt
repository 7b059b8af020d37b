/*
 * Base DialogFragment that gives every subclass the frameless PushDialog style and builds its
 * content from a layout the subclass names. Subclasses supply getLayoutId and initView;
 * onCreateView inflates that layout, matches outside-touch cancelling to isCancelable, then passes
 * the root view to initView.
 */
package com.transsion.push.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.transsion.lib.push.R

abstract class PushBaseDialog : DialogFragment() {

    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The style has to be set before super.onCreateDialog, because the dialog is built with
        // the theme in effect at that moment.
        setStyle(STYLE_NO_FRAME, R.style.PushDialog)
        return super.onCreateDialog(savedInstanceState)
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(getLayoutId(), container, false)
        // dialog can be null here, and the safe call then skips the setting.
        dialog?.setCanceledOnTouchOutside(isCancelable)
        initView(view)
        return view
    }

    final override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    abstract fun getLayoutId(): Int
    abstract fun initView(root: View)

}
