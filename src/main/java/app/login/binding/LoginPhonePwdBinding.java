/*
 * Inflates the phone login layout that adds a password field, and gives callers its required
 * children as final fields. It follows the same flow as the phone binding: a static inflate builds
 * the view tree, each child is fetched by ID under the root in a fixed order, and the first null
 * ends the call with an exception naming that ID. Beyond the phone screen's fields it carries
 * btnEye, etPwd, tvForgetPwd and vLine. Here btnEmail is typed as a text view rather than a
 * button.
 */
package app.login.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.transsion.fm.login.R;
import com.transsion.fm.login.phone.widget.LoginPwdEditText;

import androidx.viewbinding.ViewBinding;
import ads.util.AdUtils;

public final class LoginPhonePwdBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView btnBack;

    @NonNull
    public final AppCompatImageButton btnClear;

    /**
     * This is an AppCompatTextView here, unlike the AppCompatButton of the same name in
     * LoginPhoneBinding, so code shared by both screens cannot assume either type.
     */
    @NonNull
    public final AppCompatTextView btnEmail;

    @NonNull
    public final AppCompatImageView btnEye;

    @NonNull
    public final AppCompatButton btnLogin;

    @NonNull
    public final AppCompatEditText etPhone;

    /**
     * The view under et_pwd must be a LoginPwdEditText or a subclass of it, or the cast in inflate
     * throws a ClassCastException.
     */
    @NonNull
    public final LoginPwdEditText etPwd;

    @NonNull
    public final AppCompatTextView tvForgetPwd;

    @NonNull
    public final AppCompatTextView tvPhoneCountryCode;

    @NonNull
    public final AppCompatTextView tvPrivacy;

    @NonNull
    public final AppCompatTextView tvTips;

    /**
     * Typed as plain View, so any view class under v_line is accepted and no cast is made.
     */
    @NonNull
    public final View vLine;

    public LoginPhonePwdBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView btnBack,
            @NonNull AppCompatImageButton btnClear, @NonNull AppCompatTextView btnEmail,
            @NonNull AppCompatImageView btnEye, @NonNull AppCompatButton btnLogin,
            @NonNull AppCompatEditText etPhone, @NonNull LoginPwdEditText etPwd,
            @NonNull AppCompatTextView tvForgetPwd, @NonNull AppCompatTextView tvPhoneCountryCode,
            @NonNull AppCompatTextView tvPrivacy, @NonNull AppCompatTextView tvTips, @NonNull View vLine) {
        // Assigns the fields without checks; the nulls are caught in inflate before this runs.
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnClear = btnClear;
        this.btnEmail = btnEmail;
        this.btnEye = btnEye;
        this.btnLogin = btnLogin;
        this.etPhone = etPhone;
        this.etPwd = etPwd;
        this.tvForgetPwd = tvForgetPwd;
        this.tvPhoneCountryCode = tvPhoneCountryCode;
        this.tvPrivacy = tvPrivacy;
        this.tvTips = tvTips;
        this.vLine = vLine;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LoginPhonePwdBinding inflate(@NonNull LayoutInflater inflater) {
        // Gives a detached root with no parent layout params; the caller must add getRoot() to a
        // view tree.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoginPhonePwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false keeps the returned view as the layout's own root; when
        // attaching, the parent still supplies layout params.
        View root = inflater.inflate(R.layout.login_activity_phone_pwd, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true, or this call throws a
            // NullPointerException.
            parent.addView(root);
        }
        // Every child below is required; the first one missing is reported by its ID.
        int id;
        // Because id is set before each lookup, a break carries the failing ID. For example, if
        // every view up to et_phone is found but et_pwd is not, id stays R.id.et_pwd and no later
        // view is looked up.
        missingId: {
            id = R.id.btn_back;
            AppCompatImageView btnBack = (AppCompatImageView) AdUtils.findViewByIdDeep(id, root);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btn_clear;
            AppCompatImageButton btnClear = (AppCompatImageButton) AdUtils.findViewByIdDeep(id, root);
            if (btnClear == null) {
                break missingId;
            }

            id = R.id.btn_email;
            AppCompatTextView btnEmail = (AppCompatTextView) AdUtils.findViewByIdDeep(id, root);
            if (btnEmail == null) {
                break missingId;
            }

            id = R.id.btn_eye;
            AppCompatImageView btnEye = (AppCompatImageView) AdUtils.findViewByIdDeep(id, root);
            if (btnEye == null) {
                break missingId;
            }

            id = R.id.btn_login;
            AppCompatButton btnLogin = (AppCompatButton) AdUtils.findViewByIdDeep(id, root);
            if (btnLogin == null) {
                break missingId;
            }

            id = R.id.et_phone;
            AppCompatEditText etPhone = (AppCompatEditText) AdUtils.findViewByIdDeep(id, root);
            if (etPhone == null) {
                break missingId;
            }

            id = R.id.et_pwd;
            LoginPwdEditText etPwd = (LoginPwdEditText) AdUtils.findViewByIdDeep(id, root);
            if (etPwd == null) {
                break missingId;
            }

            id = R.id.iv_arrow;
            AppCompatImageView ivArrow = (AppCompatImageView) AdUtils.findViewByIdDeep(id, root);
            if (ivArrow == null) {
                break missingId;
            }

            id = R.id.ll_input;
            ConstraintLayout llInput = (ConstraintLayout) AdUtils.findViewByIdDeep(id, root);
            if (llInput == null) {
                break missingId;
            }

            id = R.id.tv_forget_pwd;
            AppCompatTextView tvForgetPwd = (AppCompatTextView) AdUtils.findViewByIdDeep(id, root);
            if (tvForgetPwd == null) {
                break missingId;
            }

            id = R.id.tv_phone_country_code;
            AppCompatTextView tvPhoneCountryCode = (AppCompatTextView) AdUtils.findViewByIdDeep(id, root);
            if (tvPhoneCountryCode == null) {
                break missingId;
            }

            id = R.id.tv_privacy;
            AppCompatTextView tvPrivacy = (AppCompatTextView) AdUtils.findViewByIdDeep(id, root);
            if (tvPrivacy == null) {
                break missingId;
            }

            id = R.id.tv_tips;
            AppCompatTextView tvTips = (AppCompatTextView) AdUtils.findViewByIdDeep(id, root);
            if (tvTips == null) {
                break missingId;
            }

            id = R.id.v_line;
            View vLine = AdUtils.findViewByIdDeep(id, root);
            if (vLine == null) {
                break missingId;
            }

            // Casting the root to LinearLayout means the layout's top element must be a
            // LinearLayout or a subclass, or a ClassCastException is thrown here.
            return new LoginPhonePwdBinding((LinearLayout) root, btnBack, btnClear, btnEmail, btnEye, btnLogin,
                    etPhone, etPwd, tvForgetPwd, tvPhoneCountryCode, tvPrivacy, tvTips, vLine);
        }
        // Resolves the numeric ID to its package:type/name resource name so the exception says
        // which view was absent.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
