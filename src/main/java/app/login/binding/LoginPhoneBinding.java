/*
 * Inflates the phone-number login layout and gives callers its required child views as final
 * fields, so they need no lookups of their own. Callers go through one of the two static inflate
 * methods, and the constructor only stores what it is handed. Each child is fetched by ID under
 * the inflated root in a fixed order. The first null result ends the call with an exception naming
 * that ID, so a binding returned by inflate has no null field. getRoot returns the root
 * LinearLayout that callers place on screen.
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

import com.transsion.fm.login.R;

import androidx.viewbinding.ViewBinding;
import ads.util.AdUtils;

public final class LoginPhoneBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView btnBack;

    @NonNull
    public final AppCompatImageButton btnClear;

    @NonNull
    public final AppCompatButton btnEmail;

    @NonNull
    public final AppCompatButton btnLogin;

    @NonNull
    public final AppCompatEditText etPhone;

    @NonNull
    public final AppCompatTextView tvPhoneCountryCode;

    @NonNull
    public final AppCompatTextView tvPrivacy;

    @NonNull
    public final AppCompatTextView tvTips;

    public LoginPhoneBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView btnBack,
            @NonNull AppCompatImageButton btnClear, @NonNull AppCompatButton btnEmail,
            @NonNull AppCompatButton btnLogin, @NonNull AppCompatEditText etPhone,
            @NonNull AppCompatTextView tvPhoneCountryCode, @NonNull AppCompatTextView tvPrivacy,
            @NonNull AppCompatTextView tvTips) {
        // Stores the views as given without checking them; the null checks happen in inflate
        // before this constructor is reached.
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnClear = btnClear;
        this.btnEmail = btnEmail;
        this.btnLogin = btnLogin;
        this.etPhone = etPhone;
        this.tvPhoneCountryCode = tvPhoneCountryCode;
        this.tvPrivacy = tvPrivacy;
        this.tvTips = tvTips;
    }

    @Override
    @NonNull
    public View getRoot() {
        // This is the same LinearLayout the binding was built from, not a copy or wrapper.
        return rootView;
    }

    @NonNull
    public static LoginPhoneBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and false, the root gets no layout params from a parent and stays
        // detached, so the caller must add getRoot() to a view tree itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoginPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here, so the parent only supplies layout params and the
        // return value is the layout's own root rather than the parent; attaching is done
        // separately just below.
        View root = inflater.inflate(R.layout.login_fragment_phone, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent fails here with a NullPointerException, so
            // callers that attach must pass a parent.
            parent.addView(root);
        }
        // Every child below is required; the first one missing is reported by its ID.
        int id;
        // id is reassigned before each lookup, so a break still holds the ID that failed. For
        // example, if btn_back is found but btn_clear is not, id is left at R.id.btn_clear and the
        // message names it. Views after the failing one are never looked up.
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
            AppCompatButton btnEmail = (AppCompatButton) AdUtils.findViewByIdDeep(id, root);
            if (btnEmail == null) {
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

            id = R.id.ll_input;
            LinearLayout llInput = (LinearLayout) AdUtils.findViewByIdDeep(id, root);
            if (llInput == null) {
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

            // The root is cast to LinearLayout, so a layout whose top element has another type
            // fails here with a ClassCastException, not with the missing-view message.
            return new LoginPhoneBinding((LinearLayout) root, btnBack, btnClear, btnEmail, btnLogin, etPhone,
                    tvPhoneCountryCode, tvPrivacy, tvTips);
        }
        // getResourceName turns the numeric ID into its package:type/name form for the message.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
