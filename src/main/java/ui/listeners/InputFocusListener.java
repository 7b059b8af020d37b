/*
 * Handles focus changes for the account screens' input widgets. The kind value picks which widget
 * type target is cast to, and each branch colors a line or background view with xn_line_s while
 * focused and xn_line otherwise. Several branches also tint a logo, close a suggestion popup when
 * focus is lost, copy the focus state into the owning activity, or send an analytics event when a
 * filled field loses focus. A target whose type does not match kind throws ClassCastException on
 * the first focus change.
 */
package ui.listeners;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.compose.runtime.FullNameDialogViews;

import accountui.SetPwdListener;

import account.login.LoginPresenter;
import account.login.LoginView;
import account.login.ui.LoginEventListener;
import account.login.ui.LoginStateListener;
import account.ui2.EditAddressCallback;
import account.ui2.EditAddressListener;
import account.ui2.PersonInfoViews;

import app.analytics3.SoundDownloadingAdTracker;

import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.center.view.PersonInfoActivity;
import com.transsion.xuanniao.account.comm.mvpbase.BaseActivity;
import com.transsion.xuanniao.account.comm.widget.AccountIdInput;
import com.transsion.xuanniao.account.comm.widget.AccountInput;
import com.transsion.xuanniao.account.comm.widget.CaptchaCodeInput;
import com.transsion.xuanniao.account.comm.widget.ContactInput;
import com.transsion.xuanniao.account.comm.widget.EmailInput;
import com.transsion.xuanniao.account.comm.widget.NickNameInput;
import com.transsion.xuanniao.account.comm.widget.NormalInput;
import com.transsion.xuanniao.account.comm.widget.PasswordInput;
import com.transsion.xuanniao.account.comm.widget.PhoneInput;
import com.transsion.xuanniao.account.comm.widget.SmsCodeInput;
import com.transsion.xuanniao.account.login.view.LoginActivity;
import com.transsion.xuanniao.account.pwd.view.SetPwdActivity;

public final class InputFocusListener implements View.OnFocusChangeListener {
    /**
     * The widget or view holder whose focus is tracked, and its runtime type must match the branch
     * that kind selects.
     */
    public final Object target;
    /**
     * Values 0 to 10 name specific widget types, and any other value uses the FullNameDialogViews
     * branch.
     */
    public final int kind;

    public InputFocusListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Runs on both focus gain and focus loss. The hasFocus flag picks the colors and gates the
     * work that happens only on loss.
     */
    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // Each case casts target again and keeps no state between calls.
        switch(kind) {
            case 0: {
                View line = ((AccountIdInput)target).findViewById(R.id.line);
                int color = hasFocus ? R.color.xn_line_s : R.color.xn_line;
                line.setBackgroundColor(((AccountIdInput) target).getResources().getColor(color));
                break;
            }
            case 1: {
                View line = ((AccountInput)target).findViewById(R.id.line);
                int color = hasFocus ? R.color.xn_line_s : R.color.xn_line;
                line.setBackgroundColor(((AccountInput)target).getResources().getColor(color));
                // The account input has a second underline, line1, which takes the same color as
                // the first.
                View line1 = ((AccountInput)target).findViewById(R.id.line1);
                line1.setBackgroundColor(((AccountInput)target).getResources().getColor(color));

                // On focus loss, a non-empty field is reported as account_fill_cl when usernames
                // are not supported, carrying Phone or Mail by isPhoneNumber plus the text length.
                // For example, an 11-character entry accepted as a phone gives Phone and 11. The
                // suggestion popup closes on every focus loss, whatever the content.
                if(!hasFocus){
                    if (!((AccountInput)target).supportUserName && !TextUtils.isEmpty(((AccountInput)target).getText())) {
                        String loginType = ((AccountInput)target).isPhoneNumber(((AccountInput)target).getText()) ? "Phone" : "Mail";
                        SoundDownloadingAdTracker tracker = SoundDownloadingAdTracker.getInstance(((AccountInput)target).getContext());
                        int length = ((AccountInput)target).getText().length();
                        Bundle bundle = new Bundle();
                        bundle.putString("login_type", loginType);
                        bundle.putInt("length", length);
                        tracker.sendEvent(bundle, "account_fill_cl");
                    }
                    ((AccountInput)target).dismissPopup();
                }

                ((AccountInput)target).setLogoColor(hasFocus);

                // When a listener is attached, it must be a LoginEventListener. The presenter's
                // lastSendTime is then set to the current time on every focus change, whether
                // focus is gained or lost.
                AccountEditFocusListener editFocusListener = ((AccountInput)target).editFocusListener;
                if (editFocusListener != null) {
                    ((LoginEventListener)editFocusListener).activity.presenter.lastSendTime = System.currentTimeMillis();
                }

                break;
            }
            case 2: {
                // After the underline, the captchaLogo drawable is tinted with
                // xn_input_logo_color_s while focused or xn_input_logo_color otherwise, resolved
                // with no theme.
                View line = ((CaptchaCodeInput)target).findViewById(R.id.line);
                int color = hasFocus ? R.color.xn_line_s : R.color.xn_line;
                line.setBackgroundColor(((CaptchaCodeInput)target).getResources().getColor(color));

                ((AppCompatImageView) (((CaptchaCodeInput)target).findViewById(R.id.captchaLogo)))  // logo
                  .getDrawable().setTint(((CaptchaCodeInput)target).getResources().getColor(hasFocus ? R.color.xn_input_logo_color_s : R.color.xn_input_logo_color, null));
                break;
            }
            case 3: {
                View line = ((ContactInput)target).findViewById(R.id.line);
                int color = hasFocus ? R.color.xn_line_s : R.color.xn_line;
                line.setBackgroundColor(((ContactInput)target).getResources().getColor(color));

                ((AppCompatImageView) (((ContactInput)target).findViewById(R.id.startLogo)))  // logo
                  .getDrawable().setTint(((ContactInput)target).getResources().getColor(hasFocus ? R.color.xn_input_logo_color_s : R.color.xn_input_logo_color, null));

                // An attached listener must be an EditAddressListener, and the activity's
                // contactFocused flag mirrors hasFocus.
                ContactEditFocusListener editFocusListener = ((ContactInput)target).editFocusListener;
                if (editFocusListener != null) {
                    ((EditAddressListener)editFocusListener).activity.contactFocused = hasFocus;
                }
                break;
            }
            case 4: {
                View line = ((EmailInput)target).findViewById(R.id.line);
                int color = hasFocus ? R.color.xn_line_s : R.color.xn_line;
                line.setBackgroundColor(((EmailInput)target).getResources().getColor(color));

                // The email suggestion popup closes only when focus is lost, and focus gain leaves
                // it as it is.
                if(!hasFocus){
                    ((EmailInput)target).dismissPopup();
                }

                ((AppCompatImageView) (((EmailInput)target).findViewById(R.id.logo)))  // logo
                  .getDrawable().setTint(((EmailInput)target).getResources().getColor(hasFocus ? R.color.xn_input_logo_color_s : R.color.xn_input_logo_color, null));
                break;
            }
            case 5: {
                // Nickname and normal inputs change only the underline color, with no logo or
                // listener work.
                View line = ((NickNameInput)target).findViewById(R.id.line);
                int color = hasFocus ? R.color.xn_line_s : R.color.xn_line;
                line.setBackgroundColor(((NickNameInput)target).getResources().getColor(color));

                break;
            }
            case 6: {
                View line = ((NormalInput)target).findViewById(R.id.line);
                int color = hasFocus ? R.color.xn_line_s : R.color.xn_line;
                line.setBackgroundColor(((NormalInput)target).getResources().getColor(color));
                break;
            }
            case 7: {
                View line = ((PasswordInput)target).findViewById(R.id.line);
                int color = hasFocus ? R.color.xn_line_s : R.color.xn_line;
                line.setBackgroundColor(((PasswordInput)target).getResources().getColor(color));
                // With a SetPwdListener attached and a password already set, the entries are
                // compared on each focus change. A mismatch shows xn_pwd_not_same and disables
                // savePwdBtn, while a match only hides the error and leaves the button's enabled
                // state unchanged.
                listeners.FocusChangeListener focusChange = ((PasswordInput)target).focusChange;
                if (focusChange != null) {
                    SetPwdActivity setPwdActivity = ((SetPwdListener)focusChange).activity;
                    if (setPwdActivity.passwordSet) {
                        if (SetPwdActivity.hasMismatchedPasswords(setPwdActivity)) {
                            setPwdActivity.errorView.setVisibility(View.VISIBLE);
                            setPwdActivity.errorView.setErrorText(setPwdActivity.getString(R.string.xn_pwd_not_same));
                            setPwdActivity.findViewById(R.id.savePwdBtn).setEnabled(false);
                        } else {
                            setPwdActivity.errorView.setVisibility(View.GONE);
                        }
                    }
                }
                ((PasswordInput)target).pwdLogoView.getDrawable()
                  .setTint(((PasswordInput)target).getResources().getColor(hasFocus ? R.color.xn_input_logo_color_s : R.color.xn_input_logo_color, null));

                ((PasswordInput)target).eyeView.getDrawable()
                  .setTint(((PasswordInput)target).getResources().getColor(hasFocus ? R.color.xn_input_logo_color_s : R.color.xn_input_logo_color, null));
                break;
            }
            case 8: {
                View line = ((PhoneInput)target).findViewById(R.id.line);
                // The phone input also has a country-code underline, ccLine, colored like the main
                // line.
                View ccLine = ((PhoneInput)target).findViewById(R.id.ccLine);
                int color = hasFocus ? R.color.xn_line_s : R.color.xn_line;
                line.setBackgroundColor(((PhoneInput)target).getResources().getColor(color));
                ccLine.setBackgroundColor(((PhoneInput)target).getResources().getColor(color));

                // An attached listener must be an EditAddressCallback that receives phoneFocused.
                // After that, the country-code text switches to font_black_14 when focused and
                // font_black_14_t40 otherwise.
                listeners.EditFocusListener editFocus = ((PhoneInput)target).editFocus;
                if (editFocus != null) {
                    ((EditAddressCallback)editFocus).activity.phoneFocused = hasFocus;
                }

                ((PhoneInput)target).ccView.setTextAppearance(hasFocus ? R.style.font_black_14 : R.style.font_black_14_t40);
                break;
            }
            case 9: {
                // The SMS input's underline is smsLine rather than line, and its logo is smsLogo.
                View line = ((SmsCodeInput)target).findViewById(R.id.smsLine);
                int color = hasFocus ? R.color.xn_line_s : R.color.xn_line;
                line.setBackgroundColor(((SmsCodeInput)target).getResources().getColor(color));

                ((AppCompatImageView) (((SmsCodeInput)target).findViewById(R.id.smsLogo)))  // logo
                  .getDrawable().setTint(((SmsCodeInput)target).getResources().getColor(hasFocus ? R.color.xn_input_logo_color_s : R.color.xn_input_logo_color, null));

                // The sms_fill_end event is sent only when a LoginStateListener is attached, focus
                // is lost and the activity's SMS code field is non-empty. It carries login_type
                // and the presenter's sms_cnt.
                EditFocusListener editFocusListener = ((SmsCodeInput)target).editFocusListener;
                if (editFocusListener != null) {
                    LoginStateListener loginStateListener = (LoginStateListener)editFocusListener;
                    if (!hasFocus) {
                        LoginActivity loginActivity = loginStateListener.activity;
                        if (!TextUtils.isEmpty(loginActivity.smsCodeInput.getText())) {
                            LoginPresenter loginPresenter = loginActivity.presenter;
                            SoundDownloadingAdTracker tracker = SoundDownloadingAdTracker.getInstance(loginPresenter.getLoginActivity());
                            // The presenter's view is cast down to LoginActivity to read the
                            // account input type. Type 3 maps to Phone and any other type to Mail,
                            // so type 1 gives Mail.
                            String accountType = ((LoginActivity)((LoginView)((BaseActivity)loginPresenter.b))).accountInput.getType() == 3 ? "Phone" : "Mail";
                            int smsCount = loginPresenter.smsCount;
                            Bundle bundle = new Bundle();
                            bundle.putString("login_type", accountType);
                            bundle.putInt("sms_cnt", smsCount);
                            tracker.sendEvent(bundle, "sms_fill_end");
                        }
                    }
                }
                break;
            }
          case 10: {
              int color = hasFocus ? R.color.xn_line_s : R.color.xn_line;
              PersonInfoViews personInfoViews = (PersonInfoViews)target;
              // The person-info row colors its content view's background, resolving the color
              // through the activity's resources.
              personInfoViews.contentView.setBackgroundColor(personInfoViews.activity.getResources().getColor(color));
              break;
          }
          // Any other kind: target must be an FullNameDialogViews whose f casts to View and whose h casts to
          // PersonInfoActivity.
          default: {
              int color = hasFocus ? R.color.xn_line_s : R.color.xn_line;
              FullNameDialogViews holder = (FullNameDialogViews)target;
              ((View)holder.f).setBackgroundColor(((PersonInfoActivity)holder.h).getResources().getColor(color));
              break;
          }
        }
    }
}
