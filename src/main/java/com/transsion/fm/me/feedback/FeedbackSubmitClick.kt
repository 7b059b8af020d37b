/*
 * Handles a tap on the feedback submit button by checking the question and email fields, checking
 * for an internet connection, then building a feedback model from the activity's state and passing
 * it to FeedbackSender before closing the screen. It reads the input views through the activity's
 * binding, and it reads orderId, feedbackId, feedbackText, uploadedUrls and selectedImages
 * straight from the activity. If any check fails, a toast is shown and the screen stays open.
 */
package com.transsion.fm.me.feedback

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import androidx.core.view.isVisible
import app.analytics4.AnalyticsReporter
import com.blankj.utilcode.util.Utils
import com.transsion.base.widgets.R as BaseWidgetsR
import com.transsion.fm.me.R
import com.transsion.fm.me.feedback.model.FbDataModel
import com.transsion.fm.me.feedback.sender.FeedbackSender
import app.registry.Registry

class FeedbackSubmitClick(private val activity: FeedbackActivity) : Function1<View, Unit> {
    override fun invoke(view: View) {
        val question = activity.binding.questionET.text.toString()
        val email = activity.binding.emailET.text.toString()
        // The question needs at least 6 characters, so "hello" (5) shows the question tip and
        // nothing is sent.
        if (question.length < 6) {
            Registry.store.showFailedToast(R.string.feedback_que_tips)
        } else {
            val isCheck = activity.binding.emailCB.isChecked
            // With the checkbox unchecked, an email is required and a visible emailTipsTV also
            // blocks submitting; with it checked, the email field is not checked at all.
            if (!isCheck && (email.isEmpty() || activity.binding.emailTipsTV.isVisible)) {
                Registry.store.showFailedToast(R.string.feedback_email_tips)
            } else {
                // Connected means there is an active network whose capabilities include internet;
                // no active network, null capabilities or a SecurityException all count as
                // offline.
                val isConnected: Boolean =
                    (Utils.getApp().getSystemService(
                        Context.CONNECTIVITY_SERVICE
                    ) as ConnectivityManager).run {
                        val network = this.activeNetwork
                        if (network != null) {
                            try {
                                val capabilities = this.getNetworkCapabilities(network)
                                if (capabilities != null) {
                                    if (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                                        true
                                    } else {
                                        false
                                    }
                                } else {
                                    false
                                }
                            } catch (e: SecurityException) {
                                e.printStackTrace()
                                false
                            }
                        } else {
                            false
                        }
                    }
                if (isConnected) {
                    // A checked box sends an empty email even if one was typed.
                    val emailText = if (isCheck) "" else email
                    // The extended model is used when either id is present, and its last argument
                    // is 2 whenever orderId is set (even alongside feedbackId), otherwise 1.
                    val fbModel = if (activity.feedbackId != null || activity.orderId != null) {
                        FbDataModel(
                            emailText,
                            question,
                            activity.uploadedUrls,
                            activity.selectedImages,
                            activity.orderId,
                            activity.feedbackId,
                            activity.feedbackText,
                            if (null != activity.orderId) 2 else 1,
                        )
                    } else {
                        // Plain feedback with no order or earlier feedback carries only the email,
                        // text and images.
                        FbDataModel(
                            emailText,
                            question,
                            activity.uploadedUrls,
                            activity.selectedImages,
                        )
                    }
                    FeedbackSender.send(fbModel)

                    // The screen closes as soon as send returns, so nothing here shows the result
                    // of sending.
                    activity.finish()
                } else {
                    Registry.store.showFailedToast(BaseWidgetsR.string.base_error_no_network)
                }
            }
        }
        // The submit click is reported whether or not the feedback was sent
        if (activity.feedbackText.isNotEmpty()) {
            // issueType is added only when feedbackText is non-empty; otherwise only the module
            // name is reported.
            AnalyticsReporter.report(
                "/me/feedback",
                hashMapOf("module_name" to "submit", "issueType" to activity.feedbackText)
            )
        } else {
            AnalyticsReporter.report("/me/feedback", hashMapOf("module_name" to "submit"))
        }
    }
}
