/*
 * Shows upload progress in a bottom-anchored dialog whose buttons change with the upload state.
 * updateState stores a BtnType and reworks the title and buttons, and setProgress drives the bar.
 * The left button reads the stored type to choose between cancelling, acknowledging a failure, or
 * retrying through the RetryListener. Views are bound only in onCreate, so earlier calls to
 * setProgress or updateState change no views, and onCreate then resets the state to CANCEL.
 */
package com.daldalia.xradio.ugc.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.daldalia.xradio.R
import unnamed.AnalyticsManager
import unnamed.BaseDialog
import unnamed.DeviceUtils
import unnamed.ScreenUtils

class UploadDialog(private val mContext: Context, private val mOnRetryListener: RetryListener?) : BaseDialog(mContext) {

    private var titleView: TextView? = null
    private var progressBar: ProgressBar? = null
    private var leftButton: TextView? = null
    private var rightButton: TextView? = null
    private var btnType: BtnType? = null

    interface RetryListener {
        fun onRetry()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_upload_progress_layout)
        val window = window
        if (window != null) {
            window.setGravity(Gravity.BOTTOM)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val sd = R.style.AlarmDialogStytle
            window.setWindowAnimations(sd) //打开时候的动画
            val params = window.attributes
            params.width = ScreenUtils.getScreenWidth(mContext) - DeviceUtils.dp2px(32)
            window.attributes = params
        }
        // A back press can close the dialog, but a touch outside it cannot.
        setCancelable(true)
        setCanceledOnTouchOutside(false)

        titleView = findViewById(R.id.tv_title)
        progressBar = findViewById(R.id.upload_bar)
        leftButton = findViewById(R.id.tv_left)
        rightButton = findViewById(R.id.tv_right)
        updateState(BtnType.CANCEL)
        leftButton?.setOnClickListener {
            // RESTART and a null type both reach the else branch. They report a retry and call
            // onRetry but do not dismiss, so the dialog stays up until another state is set or it
            // is closed.
            when (btnType) {
                BtnType.CANCEL -> {
                    AnalyticsManager.getInstance().reportUploadCancel()
                    dismiss()
                }
                BtnType.KNOW -> {
                    AnalyticsManager.getInstance().reportUploadKnow()
                    dismiss()
                }
                else -> {
                    AnalyticsManager.getInstance().reportUploadRetry()
                    mOnRetryListener?.onRetry()
                }
            }
        }

        // Only the RESTART state makes this button visible. It reports a save and closes the
        // dialog without calling the listener.
        rightButton?.setOnClickListener {
            AnalyticsManager.getInstance().reportUploadSave()
            dismiss()
        }
    }

    fun setProgress(progress: Int) {
        progressBar?.progress = progress
    }

    fun updateState(type: BtnType?) {
        btnType = type
        when (type) {
            BtnType.CANCEL -> {
                titleView?.text = mContext.getString(R.string.uploading)
                leftButton?.visibility = View.VISIBLE
                leftButton?.text = mContext.getString(R.string.button_cancel)
                rightButton?.visibility = View.GONE
            }
            BtnType.KNOW -> {
                // KNOW and RESTART apply their view changes through View.post, so those changes
                // run later on the UI thread while btnType changes at once. A click in between
                // already acts on the new type. If leftButton is still null, the changes are
                // dropped.
                leftButton?.post {
                    leftButton?.visibility = View.VISIBLE
                    leftButton?.text = mContext.getString(R.string.ok)
                    titleView?.text = mContext.getString(R.string.upload_fail)
                    rightButton?.visibility = View.GONE
                }
            }
            BtnType.RESTART -> {
                leftButton?.post {
                    leftButton?.visibility = View.VISIBLE
                    leftButton?.text = mContext.getString(R.string.retry)
                    titleView?.text = mContext.getString(R.string.upload_fail_check_network)
                    rightButton?.visibility = View.VISIBLE
                    rightButton?.text = mContext.getString(R.string.save)
                }
            }
            else -> {
            }
        }
    }

    enum class BtnType {
        CANCEL, KNOW, RESTART
    }

}
