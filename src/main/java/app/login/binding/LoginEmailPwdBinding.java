/*
 * Inflates the login_activity_email_pwd layout and binds eleven required child views plus the
 * LinearLayout root into final fields. inflate looks up each id in a fixed order and stops at the
 * first null result. It then throws with that id's resource name, so a binding it returns never
 * holds a null field.
 */
package app.login.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.transsion.fm.login.R;
import com.transsion.fm.login.phone.widget.LoginPwdEditText;

import androidx.viewbinding.ViewBinding;

import ads.util.AdUtils;

public final class LoginEmailPwdBinding implements ViewBinding {

    public final AppCompatImageView btnBack;

    public final AppCompatImageButton btnClear;

    public final AppCompatImageView btnEye;

    public final TextView btnLogin;

    public final AppCompatTextView btnPhoneLogin;

    public final AppCompatEditText etMail;

    /**
     * Typed LoginPwdEditText rather than a plain edit text. The et_pwd element in the layout must
     * be that class or a subclass, or the cast in inflate fails.
     */
    public final LoginPwdEditText etPwd;

    /**
     * ll_input must be a FrameLayout or a subclass for the cast in inflate to succeed.
     */
    public final FrameLayout llInput;

    public final LinearLayout rootView;

    public final AppCompatTextView tvForgetPwd;

    public final AppCompatTextView tvPrivacy;

    public final AppCompatTextView tvTips;

    /**
     * Stores the arguments as given with no null checks. Only the inflate path verifies that each
     * view exists.
     */
    public LoginEmailPwdBinding(LinearLayout rootView, AppCompatImageView btnBack, AppCompatImageButton btnClear, AppCompatImageView btnEye, TextView btnLogin, AppCompatTextView btnPhoneLogin, AppCompatEditText etMail, LoginPwdEditText etPwd, FrameLayout llInput, AppCompatTextView tvForgetPwd, AppCompatTextView tvPrivacy, AppCompatTextView tvTips) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnClear = btnClear;
        this.btnEye = btnEye;
        this.btnLogin = btnLogin;
        this.btnPhoneLogin = btnPhoneLogin;
        this.etMail = etMail;
        this.etPwd = etPwd;
        this.llInput = llInput;
        this.tvForgetPwd = tvForgetPwd;
        this.tvPrivacy = tvPrivacy;
        this.tvTips = tvTips;
    }

    @NonNull
    public static LoginEmailPwdBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Delegates with no parent and without attaching.
        return inflate(layoutInflater, null, false);
    }

    @Override // d6.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LoginEmailPwdBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The view is inflated detached, so the returned view is the layout root that the
        // LinearLayout cast needs. It is added to viewGroup by hand only when z is true, and a
        // null viewGroup with z true throws NullPointerException.
        View inflate = layoutInflater.inflate(R.layout.login_activity_email_pwd, viewGroup, false);
        if (z) {
            // The view is added before the lookups, so if a required view is missing, the throw
            // leaves the inflated view attached to viewGroup.
            viewGroup.addView(inflate);
        }
        // The eleven lookups run from btn_back to tv_tips, and id always holds the last one tried.
        // For example, if btn_login is absent, btn_back, btn_clear and btn_eye succeed, id is
        // R.id.btn_login at the throw, and the message names it.
        int id = R.id.btn_back;
        AppCompatImageView btnBack = (AppCompatImageView) AdUtils.findViewByIdDeep(id, inflate);
        if (btnBack != null) {
            id = R.id.btn_clear;
            AppCompatImageButton btnClear = (AppCompatImageButton) AdUtils.findViewByIdDeep(id, inflate);
            if (btnClear != null) {
                id = R.id.btn_eye;
                AppCompatImageView btnEye = (AppCompatImageView) AdUtils.findViewByIdDeep(id, inflate);
                if (btnEye != null) {
                    id = R.id.btn_login;
                    TextView btnLogin = (TextView) AdUtils.findViewByIdDeep(id, inflate);
                    if (btnLogin != null) {
                        id = R.id.btn_phone_login;
                        AppCompatTextView btnPhoneLogin = (AppCompatTextView) AdUtils.findViewByIdDeep(id, inflate);
                        if (btnPhoneLogin != null) {
                            id = R.id.et_mail;
                            AppCompatEditText etMail = (AppCompatEditText) AdUtils.findViewByIdDeep(id, inflate);
                            if (etMail != null) {
                                id = R.id.et_pwd;
                                LoginPwdEditText etPwd = (LoginPwdEditText) AdUtils.findViewByIdDeep(id, inflate);
                                if (etPwd != null) {
                                    id = R.id.ll_input;
                                    FrameLayout llInput = (FrameLayout) AdUtils.findViewByIdDeep(id, inflate);
                                    if (llInput != null) {
                                        id = R.id.tv_forget_pwd;
                                        AppCompatTextView tvForgetPwd = (AppCompatTextView) AdUtils.findViewByIdDeep(id, inflate);
                                        if (tvForgetPwd != null) {
                                            id = R.id.tv_privacy;
                                            AppCompatTextView tvPrivacy = (AppCompatTextView) AdUtils.findViewByIdDeep(id, inflate);
                                            if (tvPrivacy != null) {
                                                id = R.id.tv_tips;
                                                AppCompatTextView tvTips = (AppCompatTextView) AdUtils.findViewByIdDeep(id, inflate);
                                                if (tvTips != null) {
                                                    // The cast fails with ClassCastException if the
                                                    // layout root is not a LinearLayout.
                                                    return new LoginEmailPwdBinding((LinearLayout) inflate, btnBack, btnClear, btnEye, btnLogin, btnPhoneLogin, etMail, etPwd, llInput, tvForgetPwd, tvPrivacy, tvTips);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message joins the fixed prefix to the resource name found through the inflated
        // view's Resources.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }
}
