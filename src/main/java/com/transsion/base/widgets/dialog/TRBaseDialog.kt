/*
 * A base class for dialog fragments. A subclass gives a layout id and a bindViews step, and
 * onCreateView inflates the layout and passes it to bindViews. The three show helpers add the
 * dialog to an activity manager, a child fragment manager or a plain transaction. Each helper uses
 * isAdded and pendingShow to refuse a second add, and turns failures into printed stack traces.
 * The dialog uses the TNDialog style with no frame, and onDismiss clears the pending flag.
 */
package com.transsion.base.widgets.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.transsion.base.widgets.R

abstract class TRBaseDialog : DialogFragment() {
    /**
     * Blocks a second show before the first transaction runs, since isAdded is still false until
     * then; cleared in onDismiss, or when the show call throws, so the instance can be shown again.
     */
    private var pendingShow = false

    abstract fun getLayoutId(): Int

    abstract fun bindViews(view: View)

    /**
     * 判断弹窗是否正在展示。
     */
    fun isDialogShowing(): Boolean = dialog?.isShowing == true

    /**
     * Allowing state loss lets this run after the host saved its state, and any exception is only
     * printed.
     */
    fun dismissSafely() {
        try {
            dismissAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showSafely(context: Context?, tag: String?) {
        // A context that is not a FragmentActivity, such as an application context, shows nothing.
        if (context !is FragmentActivity) return
        if (context.isFinishing || context.isDestroyed) return
        try {
            if (isAdded || pendingShow) return
            pendingShow = true
            show(context.supportFragmentManager, tag)
        } catch (e: IllegalStateException) {
            pendingShow = false
            e.printStackTrace()
        } catch (e: Exception) {
            pendingShow = false
            e.printStackTrace()
        }
    }

    /**
     * Uses the fragment's child manager, so the dialog follows that fragment's lifecycle and not
     * the activity's.
     */
    fun showInChildFragment(fragment: Fragment, tag: String?) {
        try {
            if (isAdded || pendingShow) return
            pendingShow = true
            show(fragment.childFragmentManager, tag)
        } catch (e: IllegalStateException) {
            pendingShow = false
            e.printStackTrace()
        } catch (e: Exception) {
            pendingShow = false
            e.printStackTrace()
        }
    }

    /**
     * Always uses the tag "DOWNLOAD", whatever the subclass. A commit after the host saved its
     * state throws, and the catch below resets pendingShow.
     */
    fun showInTransaction(context: FragmentActivity) {
        try {
            if (isAdded || pendingShow) return
            pendingShow = true
            val fm = context.supportFragmentManager
            fm.beginTransaction().apply {
                add(this@TRBaseDialog, "DOWNLOAD")
            }.commit()
        } catch (e: IllegalStateException) {
            pendingShow = false
            e.printStackTrace()
        } catch (e: Exception) {
            pendingShow = false
            e.printStackTrace()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Called before super, so the style is already set when the dialog is built.
        setStyle(STYLE_NO_FRAME, R.style.TNDialog)
        return super.onCreateDialog(savedInstanceState)
    }

    /**
     * Final, so every subclass goes through getLayoutId and bindViews.
     */
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(getLayoutId(), container, false)
        dialog?.window
        // Reads isCancelable before bindViews runs, so a value set inside bindViews is not seen
        // here.
        dialog?.setCanceledOnTouchOutside(isCancelable)
        bindViews(view)
        return view
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        pendingShow = false
    }
}
