/*
 * Reacts to edits in the login and feedback forms through one TextWatcher class whose kind value
 * decides how owner and target are cast and which views change. Only afterTextChanged does any
 * work; beforeTextChanged and onTextChanged are empty. Kind 0 serves the phone fragment, 1 the
 * phone password activity, 2 the feedback activity, and every other value the email password
 * activity. Each login branch shows its clear button while the text is non-empty, and the feedback
 * branch recolours its counter and tip from the text length.
 */
package com.transsion.fm.login.phone

import android.text.Editable
import android.text.TextWatcher
import com.transsion.fm.login.R
import com.transsion.fm.login.email.LoginEmailPwdActivity
import com.transsion.fm.me.feedback.FeedbackActivity
import app.me.binding.ActivityFeedbackBinding
import app.login.binding.LoginEmailPwdBinding
import app.login.binding.LoginPhoneBinding
import app.login.binding.LoginPhonePwdBinding
import app.utils.AppUtils

/**
 * Owner and target are typed Any, so each pairing is enforced only by the casts in
 * afterTextChanged; a pair that does not match the kind throws ClassCastException on the first
 * edit.
 */
class InputWatcher(
    val kind: Int,
    val owner: Any,
    val target: Any
) : TextWatcher {
    private fun onFeedbackTextChanged(
        start: Int,
        before: Int,
        count: Int,
        s: CharSequence?
    ) {
    }

    private fun onEmailPwdTextChanged(
        start: Int,
        before: Int,
        count: Int,
        s: CharSequence?
    ) {
    }

    private fun beforePhoneTextChanged(
        start: Int,
        before: Int,
        count: Int,
        original: CharSequence?
    ) {
    }

    private fun beforePwdTextChanged(
        start: Int,
        before: Int,
        count: Int,
        s: CharSequence?
    ) {
    }

    private fun beforeFeedbackTextChanged(
        start: Int,
        before: Int,
        count: Int,
        s: CharSequence?
    ) {
    }

    private fun beforeEmailPwdTextChanged(
        start: Int,
        before: Int,
        count: Int,
        s: CharSequence?
    ) {
    }

    private fun onPhoneTextChanged(
        start: Int,
        before: Int,
        count: Int,
        s: CharSequence?
    ) {
    }

    private fun onPwdTextChanged(
        start: Int,
        before: Int,
        count: Int,
        original: CharSequence?
    ) {
    }

    /**
     * Works from the whole current text passed in after each edit, not from the changed range, so
     * the result is the same whether text was typed, pasted or deleted.
     */
    override fun afterTextChanged(original: Editable?) {
        when (kind) {
            0 -> {
                val fragment = target as LoginPhoneFragment
                val decor = owner as LoginPhoneBinding
                // Non-empty text sets the clear button to View.VISIBLE (0), and null or empty text
                // sets it to View.GONE (8), so deleting the last character hides it again.
                if (!original.isNullOrEmpty()) {
                    decor.btnClear.visibility = 0
                } else {
                    decor.btnClear.visibility = 8
                }
                // The tip is hidden only while it shows the login_phone_err string, so any other
                // message stays while typing; an exception here is printed and swallowed, so the
                // clear-button update above still stands.
                try {
                    val binding = fragment.binding as LoginPhoneBinding?
                    val textView = binding?.tvTips
                    if (textView?.text == fragment.getString(R.string.login_phone_err)) {
                        val binding1 = fragment.binding as LoginPhoneBinding?
                        val tips = binding1?.tvTips
                        if (tips != null) {
                            AppUtils.gone(tips)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            1 -> {
                val activity = owner as LoginPwdActivity
                // Because && short-circuits, checkInput is called only when loginRequest is set.
                if (activity.loginRequest != null && activity.checkInput()) {
                    val decor = activity.binding
                    val nextButton = decor.etPwd
                    nextButton.isCanClickNext
                }
                // The tip is hidden on every edit, whatever the check above returned.
                activity.binding.tvTips.visibility = 8
                val pwdEditText = target as LoginPhonePwdBinding
                if (!original.isNullOrEmpty()) {
                    pwdEditText.btnClear.visibility = 0
                } else {
                    pwdEditText.btnClear.visibility = 8
                }
            }
            2 -> {
                // Null text counts as length 0, so the counter and colours below still update.
                val length = if (original != null) original.length else 0
                val activity = owner as FeedbackActivity
                // The counter text comes from the feedback_max_len string filled with the current
                // length.
                val limitText = activity.getString(com.transsion.fm.me.R.string.feedback_max_len, length)
                val decor = target as ActivityFeedbackBinding
                decor.queNumTV.text = limitText
                // At length 499 the counter takes previewLazy's colour; from 500 upward it takes
                // tipsLazy's.
                if (length < 500) {
                    decor.queNumTV.setTextColor(activity.previewLazy.value)
                } else {
                    decor.queNumTV.setTextColor(activity.tipsLazy.value)
                }
                // The opposite rule applies here: with 5 characters the tip is coloured with
                // tipsLazy and the field is marked selected, while 6 or more restores previewLazy
                // and clears the selection.
                if (length < 6) {
                    decor.queTipsTV.setTextColor(activity.tipsLazy.value)
                } else {
                    decor.queTipsTV.setTextColor(activity.previewLazy.value)
                }
                decor.questionET.isSelected = if (length < 6) {
                    true
                } else {
                    false
                }
                // Called after the views reflect the new length, so the submit state follows this
                // edit.
                activity.updateSubmitState()
            }
            else -> {
                val activity = owner as LoginEmailPwdActivity
                // The tip is hidden only when isFormValid returns true; an invalid form leaves the
                // tip as it was.
                val valid = if (activity.isFormValid()) {
                    true
                } else {
                    false
                }
                if (valid) {
                    (activity.binding as LoginEmailPwdBinding).tvTips.visibility = 8
                }
                val pwdEditText = target as LoginEmailPwdBinding
                if (!original.isNullOrEmpty()) {
                    pwdEditText.btnClear.visibility = 0
                } else {
                    pwdEditText.btnClear.visibility = 8
                }
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
