/*
 * Acts as one TextWatcher for many account, login, search and save screens: the mode `a` picks the
 * branch in each of the three callbacks, and `b` is cast to that mode's screen, view, binding or
 * holder. A `b` of any other type throws ClassCastException the first time its branch runs. Modes
 * 14 and 15 span two callbacks: beforeTextChanged stores the old text length in the input's
 * inputType, and afterTextChanged reads it back to get how much the text grew. Most branches
 * re-check every field on the screen, not just the text that changed, and then set error views and
 * button states to match.
 */
package com.google.android.material.search

import app.account2.AccountEncoder
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AccountDialogHolder
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.TextChecks
import com.cloud.tornetra.sdk.NicknameDialogParts
import com.transsion.fm.login.phone.LoginPhoneCodeActivity
import com.transsion.fm.login.phone.widget.LoginPwdEditText
import com.transsion.fm.radio.view.SaveDialog
import com.transsion.widgetslib.dialog.AlertDialogWrapper
import com.transsion.widgetslib.dialog.PromptDialog
import com.transsion.xuanniao.account.R
import com.transsion.xuanniao.account.bind.contact.view.BindingEmergencyContactActivity
import com.transsion.xuanniao.account.bind.email.view.BindingEmailActivity
import com.transsion.xuanniao.account.bind.phone.view.BindingPhoneActivity
import com.transsion.xuanniao.account.center.view.EditAddressActivity
import com.transsion.xuanniao.account.comm.widget.AccountIdInput
import com.transsion.xuanniao.account.comm.widget.AccountInput
import com.transsion.xuanniao.account.comm.widget.EmailInput
import com.transsion.xuanniao.account.comm.widget.FormatView
import com.transsion.xuanniao.account.comm.widget.NickNameInput
import com.transsion.xuanniao.account.login.view.LoginActivity
import com.transsion.xuanniao.account.pwd.view.SetPwdActivity
import com.transsion.xuanniao.account.pwd.view.VerifyPwdActivity
import com.transsion.xuanniao.account.verify.view.VerifyAccountActivity
import com.transsion.xuanniao.account.verify.view.VerifyEmailActivity
import com.transsion.xuanniao.account.verify.view.VerifyPhoneActivity
import app.login.binding.LoginEmailBinding
import app.login.binding.LoginPhoneCodeBinding
import app.me.binding.ActivityFeedbackBinding
import app.me.binding.DialogMeLabPwdBinding
import account.ui2.PersonInfoViews
import app.utils.AppUtils
import java.lang.ref.WeakReference
import java.util.Locale

// One TextWatcher shared by many screens; `a` picks the behaviour, `b` is the object it acts on.
class MultiTextWatcher(
    @JvmField var b: Any?, @JvmField val a: Int
) : TextWatcher {

    /**
     * Mode 5 with a null `b`. `b` must be set to a WeakReference before the first
     * afterTextChanged, because casting null to WeakReference<*> throws.
     */
    constructor() : this(null, 5)

    override fun afterTextChanged(editable: Editable?) {
        // Mode 0 does nothing after the change.
        when (a) {
            0 -> return
            else -> handleAfter(editable)
        }
    }

    /**
     * Any mode that has no branch here, including numbers above 26, falls to the else branch and
     * is treated as the nickname dialog.
     */
    private fun handleAfter(editable: Editable?) {
        when (a) {
            1 -> {
                // Mode 1 reads the code from the binding, not from `editable`. Typing the sixth
                // character sets codeFilled and submits at once with a null view. Any other length
                // clears codeFilled and does not submit.
                val activity = b as LoginPhoneCodeActivity?
                val code = (activity!!.binding as LoginPhoneCodeBinding).etCode.text
                activity.codeFilled = code != null && code.length == 6
                if (activity.codeFilled) {
                    activity.submitCode(null as android.view.View?)
                }
                return
            }
            2 -> {
                // Mode 2 only turns the password error off once the field is emptied. A non-empty
                // password leaves the error state as it is.
                val binding = b as DialogMeLabPwdBinding
                val pwd = binding.etPwd.text
                if (pwd == null || pwd.length == 0) {
                    binding.tilPwd.isErrorEnabled = false
                }
                return
            }
            3 -> {
                // A null editable is checked as "", so TextChecks.a decides the empty case.
                val text = if (editable != null) editable.toString() else ""
                val isValid = TextChecks.a(text)
                val binding = b as ActivityFeedbackBinding
                // 8 is View.GONE and 0 is View.VISIBLE. The tip hides and the field is deselected
                // only when TextChecks.a accepts the text.
                binding.emailTipsTV.setVisibility(if (isValid) 8 else 0)
                binding.emailET.setSelected(!isValid)
                return
            }
            // Mode 4 does all its work in onTextChanged.
            4 -> return
            5 -> {
                // The dialog is held weakly, so this watcher does not keep it alive. If the dialog
                // has been collected, the change is ignored.
                val dialogWrapper = (b as WeakReference<*>).get() as AlertDialogWrapper?
                if (dialogWrapper == null) {
                    return
                }
                // -1 is DialogInterface.BUTTON_POSITIVE. It is enabled only for non-empty text,
                // and a null editable throws here.
                if ((dialogWrapper.holder.dialog as PromptDialog).getButton(-1) != null) {
                    (dialogWrapper.holder.dialog as PromptDialog).getButton(-1)
                        .setEnabled(!editable!!.toString().isEmpty())
                }
                // Typing clears a hint only while it is visible, so an error shown in the hint
                // goes away as soon as the user edits.
                val hint = dialogWrapper.hintView
                if (hint != null && hint.getVisibility() == android.view.View.VISIBLE) {
                    dialogWrapper.updateHint("")
                }
                return
            }
            6 -> {
                b as com.transsion.widgetslib.widget.SearchBar
                return
            }
            7 -> {
                (b as AccountDialogHolder).a()
                return
            }
            8 -> {
                // Bind is enabled when the contact name is not blank and either the phone is 6 to
                // 15 ASCII digits or the trimmed email matches. For example, "12345" has too few
                // digits, and "+8612345678" fails because of the plus sign. trim { it <= ' ' }
                // strips spaces and control characters from both ends.
                val activity = b as BindingEmergencyContactActivity?
                activity!!.findViewById<View>(R.id.bindBtn).setEnabled(
                    activity.contactInput.text.trim { it <= ' ' }.length > 0 && (activity.phoneInput.text.matches(
                        "^[0-9]{6,15}$".toRegex()
                    ) || activity.emailInput.text.trim { it <= ' ' }.matches(
                        "^([A-Za-z0-9_\\-.])+@([A-Za-z0-9_\\-])+\\.(([A-Za-z])+\\.)?([A-Za-z]{2,6})$".toRegex()
                    ))
                )
                return
            }
            9 -> {
                val activity = b as BindingEmailActivity?
                // Show the error view while any input still equals the value tagged on it, or while the countdown runs.
                var hasError = activity!!.captchaInput.getText() == activity.errorView.getTag(R.id.captchaInput) || activity.emailInput.getText() == activity.errorView.getTag(
                    R.id.phoneInput
                ) || activity.smsCodeInput.getText() == activity.errorView.getTag(R.id.smsCodeInput)
                // A null countdown timer counts as not running. A running one keeps the error view
                // shown even when no input matches its tag.
                val presenter = activity.presenter
                hasError = hasError or (presenter.countdownTimer?.isRunning == true)
                activity.errorView.setVisibility(if (hasError) 0 else 8)
                // This runs after the error view is updated and before the bind button is set.
                BindingEmailActivity.updateGetCodeState(activity)
                activity.findViewById<View>(R.id.bindBtn).setEnabled(
                    activity.emailInput.getText().matches(
                        "^([A-Za-z0-9_\\-.])+@([A-Za-z0-9_\\-])+\\.(([A-Za-z])+\\.)?([A-Za-z]{2,6})$".toRegex()
                    ) && activity.smsCodeInput.getText()
                        .trim { it <= ' ' }.length >= 4
                )
                return
            }
            10 -> {
                // Mode 10 compares the full phone number, not the raw input, with the phone tag,
                // but it validates the raw input with isValidNumericCode to enable bind.
                val activity = b as BindingPhoneActivity?
                var hasError = activity!!.captchaInput.getText() == activity.errorView.getTag(R.id.captchaInput) || activity.fullPhoneNumber == activity.errorView.getTag(
                    R.id.phoneInput
                ) || activity.smsCodeInput.getText() == activity.errorView.getTag(R.id.smsCodeInput)
                val presenter = activity.presenter
                hasError = hasError or (presenter.countdownTimer?.isRunning == true)
                activity.errorView.setVisibility(if (hasError) 0 else 8)
                BindingPhoneActivity.updateGetCodeState(activity)
                activity.findViewById<View>(R.id.bindBtn).setEnabled(
                    AccountEncoder.isValidNumericCode(
                        activity.phoneInput.getText()
                    ) && activity.smsCodeInput.getText()
                        .trim { it <= ' ' }.length >= 4
                )
                return
            }
            11 -> {
                // The tip is hidden once the email is valid but never shown again here when it
                // becomes invalid. The clear button follows whether the field is empty.
                val text = if (editable != null) editable.toString() else ""
                val isValid = TextChecks.a(text)
                val binding = b as LoginEmailBinding
                if (isValid) {
                    AppUtils.setGone(binding.tvTips)
                }
                if (editable != null && editable.length != 0) {
                    AppUtils.setVisible(binding.btnClear)
                } else {
                    AppUtils.setGone(binding.btnClear)
                }
                return
            }
            12 -> {
                // INVISIBLE keeps each error view's space in the layout. The contact error is
                // hidden only while submitting is set, and the phone error only while dirty is
                // set.
                val activity = b as EditAddressActivity?
                if (activity!!.submitting) {
                    activity.contactError.setVisibility(android.view.View.INVISIBLE)
                }
                if (activity.dirty) {
                    activity.phoneError.setVisibility(android.view.View.INVISIBLE)
                }
                return
            }
            13 -> {
                // The counter divides the input's current length by a fixed 50, for example "12 /
                // 50". Locale.getDefault() lets digits follow the device locale.
                val input = b as AccountIdInput
                input.numText.setText(
                    java.lang.String.format(
                        Locale.getDefault(),
                        "%d / %d",
                        input.getText().length,
                        50
                    )
                )
                return
            }
            14 -> {
                // inputType holds the length stored in beforeTextChanged, so the argument is the
                // growth. Pasting 2 characters into 3 gives updateStyle(2), and deleting 1 gives
                // -1.
                val activity = b as AccountInput?
                val newLength = editable!!.length
                activity!!.updateStyle(newLength - activity.inputType)
                return
            }
            15 -> {
                // The popup opens when the focused field grew by at most one character. Typing one
                // character (1), deleting (negative) and same-length replacement (0) all open it;
                // pasting 5 characters does not.
                val emailInput = b as EmailInput?
                val newLength = editable!!.length
                if (newLength - emailInput!!.inputType <= 1 && emailInput.edit.hasFocus()) {
                    emailInput.showAssociationPopup()
                }
                return
            }
            // The counter counts the edited text. A null editable throws.
            16 -> {
                (b as NickNameInput).findViewById<TextView>(R.id.num).setText(
                    java.lang.String.format(
                        Locale.getDefault(),
                        "%d / %d",
                        java.lang.Integer.valueOf(editable!!.toString().length),
                        java.lang.Integer.valueOf(50)
                    )
                )
                return
            }
            17 -> {
                (b as PersonInfoViews).hintText.setText(
                    java.lang.String.format(
                        Locale.getDefault(),
                        "%d / %d",
                        java.lang.Integer.valueOf(editable!!.toString().length),
                        java.lang.Integer.valueOf(50)
                    )
                )
                return
            }
            18 -> {
                // When holder.b's text equals holder.f, the format view shows error 0 and holder.d
                // is disabled.
                val holder = b as AccountDialogHolder
                if ((holder.b as AccountIdInput).text == holder.f as String?) {
                    (holder.e as FormatView).setError(0)
                    (holder.d as Button).isEnabled = false
                } else {
                    val newText = (holder.b as AccountIdInput).text
                    // Otherwise the strength code goes to the format view, and holder.d is enabled
                    // only for -1 with text that differs from holder.g.
                    val errorCode = AccountEncoder.checkPasswordStrength(newText)
                    (holder.e as FormatView).setError(errorCode)
                    (holder.d as Button).isEnabled =
                        errorCode == -1 && !TextUtils.equals(
                            newText,
                            holder.g as String?
                        )
                }
                return
            }
            19 -> {
                ((b as androidx.compose.runtime.FullNameDialogViews).e as TextView).text =
                    java.lang.String.format(
                        Locale.getDefault(),
                        "%d / %d",
                        java.lang.Integer.valueOf(editable!!.toString().length),
                        java.lang.Integer.valueOf(50)
                    )
                return
            }
            20 -> {
                // Unlike modes 3 and 11, a null editable is passed on as null.
                val text = if (editable != null) editable.toString() else null
                (b as LoginPwdEditText).autoCheckStatus(text)
                return
            }
            21 -> {
                // The error views are updated first, then the get-code button, then the login
                // button.
                val activity = b as LoginActivity?
                activity!!.updateErrorViews()
                activity.updateGetCodeButton()
                activity.updateLoginButton()
                return
            }
            22 -> {
                val activity = b as SetPwdActivity?
                val errorCode: Int
                // Error code 0 is used when the new password equals pendingPassword. Otherwise the
                // code depends on length: "abc" gives 0, or 1 when pwdChange is set, and "abcd"
                // gives -1.
                if (activity!!.newPwdInput.getText() == activity.pendingPassword) {
                    errorCode = 0
                } else {
                    val newPwd = activity.newPwdInput.getText()
                    // -1 means the new password has an accepted length (4 to 16)
                    var code = if (!TextUtils.isEmpty(newPwd) && newPwd.length >= 4 && newPwd.length <= 16) -1 else 0
                    // With the "pwdChange" extra (the screen's pwdChange) the format list starts one
                    // rule earlier, so a length failure is rule 1 there. An accepted length stays -1.
                    if (code != -1 && activity.intent.getBooleanExtra("pwdChange", false)) {
                        code++
                    }
                    errorCode = code
                }
                activity.formatView.setError(errorCode)
                // A mismatch is shown only while passwordSet is true. Any edit that clears the
                // mismatch also resets passwordSet, so later mismatches stay hidden until it is
                // set again.
                if (SetPwdActivity.hasMismatchedPasswords(activity) && activity.passwordSet) {
                    activity.errorView.setVisibility(android.view.View.VISIBLE)
                    activity.errorView.setErrorText(activity.getString(R.string.xn_pwd_not_same))
                    activity.findViewById<View>(R.id.savePwdBtn).setEnabled(false)
                } else {
                    if (activity.passwordSet) {
                        activity.passwordSet = false
                    }
                    activity.errorView.setVisibility(android.view.View.GONE)
                    // Save needs an accepted format (-1) and a non-empty confirmation. Whether the
                    // two passwords match is checked only in the branch above.
                    activity.findViewById<View>(R.id.savePwdBtn).setEnabled(
                        errorCode == -1 && !TextUtils.isEmpty(
                            activity.confirmPwdInput.getText()
                        )
                    )
                }
                return
            }
            23 -> {
                (b as VerifyPwdActivity).updateNextButton()
                return
            }
            24 -> {
                // Next needs a non-blank account and an SMS code of at least 4 characters after
                // trimming. A null presenter countdown counts as not running.
                val activity = b as VerifyAccountActivity?
                var hasError = activity!!.captchaInput.getText() == activity.errorView.getTag(R.id.captchaInput) || activity.accountInput.getText() == activity.errorView.getTag(
                    R.id.accountInput
                ) || activity.smsCodeInput.getText() == activity.errorView.getTag(R.id.smsCodeInput)
                val presenter = activity.presenter
                hasError = hasError or (presenter.countdown?.isRunning == true)
                activity.errorView.setVisibility(if (hasError) 0 else 8)
                VerifyAccountActivity.updateGetCodeState(activity)
                activity.findViewById<View>(R.id.next).setEnabled(
                    activity.accountInput.getText()
                        .trim { it <= ' ' }.length > 0 && activity.smsCodeInput.getText()
                        .trim { it <= ' ' }.length >= 4
                )
                return
            }
            25 -> {
                // Mode 25 trims the SMS code before comparing it with its tag, unlike modes 24 and
                // 26. Next also needs a matching email and a captcha of at least 4 untrimmed
                // characters.
                val activity = b as VerifyEmailActivity?
                var hasError =
                    activity!!.getCaptchaText() == activity.errorView.getTag(R.id.captchaCodeInput) || activity.getEmailText() == activity.errorView.getTag(
                        R.id.emailInput
                    ) || activity.smsCodeInput.getText()
                    .trim { it <= ' ' } == activity.errorView.getTag(R.id.smsCodeInput)
                val presenter = activity.presenter
                hasError = hasError or (presenter.countdown?.isRunning == true)
                activity.errorView.setVisibility(if (hasError) 0 else 8)
                VerifyEmailActivity.updateGetCodeState(activity)
                activity.findViewById<View>(R.id.next).setEnabled(
                    activity.getEmailText().matches(
                        "^([A-Za-z0-9_\\-.])+@([A-Za-z0-9_\\-])+\\.(([A-Za-z])+\\.)?([A-Za-z]{2,6})$".toRegex()
                    ) && activity.getCaptchaText()
                        .length >= 4 && activity.smsCodeInput.getText()
                        .trim { it <= ' ' }.length >= 4
                )
                return
            }
            26 -> {
                // The SMS code length is not trimmed here, so "  12" counts as 4 characters.
                val activity = b as VerifyPhoneActivity?
                var hasError =
                    activity!!.getCaptchaText() == activity.errorView.getTag(R.id.captchaInput) || activity.getPhoneText() == activity.errorView.getTag(
                        R.id.phoneInput
                    ) || activity.smsCodeInput.getText() == activity.errorView.getTag(R.id.smsCodeInput)
                val presenter = activity.presenter
                hasError = hasError or (presenter.countdown?.isRunning == true)
                activity.errorView.setVisibility(if (hasError) 0 else 8)
                VerifyPhoneActivity.updateGetCodeState(activity)
                activity.findViewById<View>(R.id.next).setEnabled(
                    activity.getPhoneText().matches("^[0-9]{6,15}$".toRegex()) && activity.getCaptchaText()
                        .length >= 4 && activity.smsCodeInput.getText().length >= 4
                )
                return
            }
            else -> {
                // The button is enabled for any non-empty nickname without trimming, so a single
                // space enables it.
                val fragment = b as NicknameDialogParts?
                (fragment!!.d as Button).setEnabled(
                    (fragment.c as NickNameInput).text.length > 0
                )
                return
            }
        }
    }

    /**
     * Only modes 14 and 15 act here. Each stores the length before the change, which
     * afterTextChanged subtracts from the new length.
     */
    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
        when (a) {
            0, 1, 2, 3, 4, 5 -> return
            6 -> {
                b as com.transsion.widgetslib.widget.SearchBar
                return
            }
            14 -> {
                val activity = b as AccountInput?
                activity!!.inputType = activity.text.length
                return
            }
            7, 8, 9, 10, 11, 12, 13 -> return
            15 -> {
                val emailInput = b as EmailInput?
                emailInput!!.inputType = emailInput.text.length
                return
            }
            else -> return
        }
    }

    /**
     * Modes 0, 4, 6, 13, 16, 17 and 19 act on every keystroke here. All other modes return.
     */
    override fun onTextChanged(sequence: CharSequence, start: Int, before: Int, count: Int) {
        when (a) {
            // In mode 0, `b` is a SearchView, and its clear button is GONE (8) while the text is
            // empty and VISIBLE (0) otherwise.
            0 -> {
                (b as SearchView).findViewById<View>(com.google.android.material.R.id.search_view_clear_button).setVisibility(if (sequence.length <= 0) 8 else 0)
                return
            }
            1, 2, 3 -> return
            4 -> {
                // Any change marks the name as edited. A name is rejected when it is empty after
                // trimming, starts with a dot, or contains / \ : * ? " < > | or a tab. ".mp3"
                // disables save silently, while "a/b" also shows a toast.
                val saveDialog = b as SaveDialog?
                saveDialog!!.nameEdited = true
                val name = sequence.toString().trim { it <= ' ' }
                if (name.length <= 0 || name.startsWith(".") || name.matches(
                        ".*[/\\\\:*?\"<>|\t].*".toRegex()
                    )
                ) {
                    if (name.matches(".*[/\\\\:*?\"<>|\t].*".toRegex())) {
                        ToastUtils.showShort(
                            saveDialog.activity!!.resources.getString(com.transsion.fm.radio.R.string.invalid_char_prompt)
                        )
                    }
                    saveDialog.saveButton.setEnabled(false)
                } else {
                    saveDialog.saveButton.setEnabled(true)
                }
                // The trimmed name is read from nameInput and stored even when save was just
                // disabled.
                saveDialog.fileName = saveDialog.nameInput.text.toString().trim { it <= ' ' }
                return
            }
            5 -> return
            // The text state is updated before the buttons.
            6 -> {
                val searchBar = b as com.transsion.widgetslib.widget.SearchBar?
                searchBar!!.updateTextState()
                searchBar.updateButtons()
                return
            }
            7, 8, 9, 10, 11, 12 -> return
            13 -> {
                val activity = b as AccountIdInput
                // The delete-all button is hidden for blank text but keeps its space (INVISIBLE).
                if (count < 0 || sequence.toString().trim { it <= ' ' }.length <= 0) {
                    activity.deleteAllButton.setVisibility(android.view.View.INVISIBLE)
                } else {
                    activity.deleteAllButton.setVisibility(android.view.View.VISIBLE)
                }
                return
            }
            14, 15 -> return
            16 -> {
                val activity = b as NickNameInput
                if (count < 0 || sequence.toString().trim { it <= ' ' }.length <= 0) {
                    activity.deleteAllView.setVisibility(android.view.View.INVISIBLE)
                } else {
                    activity.deleteAllView.setVisibility(android.view.View.VISIBLE)
                }
                return
            }
            17 -> {
                val views = b as PersonInfoViews
                if (count < 0 || sequence.toString().trim { it <= ' ' }.length <= 0) {
                    // 4 is View.INVISIBLE and 0 is View.VISIBLE, so the mask shows only for
                    // non-blank text.
                    views.maskView.setVisibility(4)
                } else {
                    views.maskView.setVisibility(0)
                }
                return
            }
            18 -> return
            19 -> {
                val compose = b as androidx.compose.runtime.FullNameDialogViews
                // compose.g follows the same rule as the views above: hidden for blank text, shown
                // otherwise.
                if (count < 0 || sequence.toString().trim { it <= ' ' }.length <= 0) {
                    (compose.g as View).setVisibility(4)
                } else {
                    (compose.g as View).setVisibility(0)
                }
                return
            }
            else -> return
        }
    }
}
