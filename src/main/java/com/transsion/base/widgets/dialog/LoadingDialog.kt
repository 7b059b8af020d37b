/*
 * A loading dialog that cannot be cancelled and shows a message with a spinning icon. bindViews
 * starts an endless rotation and adds a lifecycle observer to the host activity. onDismiss cancels
 * the rotation and removes that observer, so after a dismiss nothing from the dialog stays on the
 * animator or the activity lifecycle.
 */
package com.transsion.base.widgets.dialog

import android.animation.ObjectAnimator
import android.content.DialogInterface
import android.view.View
import androidx.annotation.StringRes
import androidx.lifecycle.Lifecycle
import app.binding.DialogLoadingBinding
import com.transsion.base.widgets.R

class LoadingDialog(
    @StringRes private val messageResId: Int = com.transsion.baseui.resource.R.string.common_processing
) : TRBaseDialog() {

    // 保存动画引用，在onDismiss中取消
    private var rotationAnimator: ObjectAnimator? = null
    private var lifecycleObserver: LoadingDialogLifecycleObserver? = null
    private var observedLifecycle: Lifecycle? = null
    /**
     * When true, dismissQuietly does nothing.
     */
    var dismissing = false

    override fun getLayoutId(): Int {
        return R.layout.dialog_loading
    }

    override fun bindViews(view: View) {
        val binding = DialogLoadingBinding.bind(view)

        binding.tvTips.text = getString(messageResId)

        // One turn takes 1500 ms and repeats until onDismiss cancels it.
        val animator = ObjectAnimator.ofFloat(binding.ivLoading, "rotation", 0f, 360f).apply {
            repeatCount = ObjectAnimator.INFINITE
            duration = 1500
        }
        rotationAnimator = animator
        animator.start()

        // If the views are bound again, the earlier observer is removed first, so at most one
        // stays registered.
        lifecycleObserver?.let { observedLifecycle?.removeObserver(it) }
        val observer = LoadingDialogLifecycleObserver(this)
        lifecycleObserver = observer
        // With no activity attached, no observer is added.
        observedLifecycle = activity?.lifecycle
        observedLifecycle?.addObserver(observer)
        // The back key no longer dismisses the dialog, so it closes only when code dismisses it.
        isCancelable = false
    }

    fun dismissQuietly() {
        if (dismissing) return
        // Any exception from dismiss, such as one thrown after state has been saved, is swallowed.
        runCatching { dismiss() }
    }

    override fun onStart() {
        super.onStart()
        // Makes the window background transparent, so only the inflated layout is seen.
        dialog?.window?.setBackgroundDrawableResource(
            com.transsion.baseui.resource.R.color.transparent
        )
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // 取消动画
        rotationAnimator?.cancel()
        lifecycleObserver?.let { observedLifecycle?.removeObserver(it) }
        lifecycleObserver = null
        observedLifecycle = null
    }
}
