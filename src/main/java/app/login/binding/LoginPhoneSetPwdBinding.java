/*
 * Inflates the set-password layout and gives callers its root LinearLayout and five required
 * children as final fields. Only the static inflate methods check the views. Each is fetched by ID
 * in a fixed order, and the first null stops the call with an exception naming that ID. The
 * binding uses the names btnEye, btnLogin, etPwd and tvTips, as the password login binding does,
 * but builds from its own layout resource.
 */
package app.login.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.transsion.fm.login.R;
import com.transsion.fm.login.phone.widget.LoginPwdEditText;

import androidx.viewbinding.ViewBinding;
import ads.util.AdUtils;

public final class LoginPhoneSetPwdBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView btnEye;

    @NonNull
    public final AppCompatButton btnLogin;

    @NonNull
    public final LoginPwdEditText etPwd;

    @NonNull
    public final AppCompatTextView tvTips;

    @NonNull
    public final AppCompatTextView tvWelcome;

    /**
     * Stores the references unchecked; a binding built here directly instead of through inflate
     * can hold nulls despite the annotations.
     */
    public LoginPhoneSetPwdBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView btnEye,
            @NonNull AppCompatButton btnLogin, @NonNull LoginPwdEditText etPwd, @NonNull AppCompatTextView tvTips,
            @NonNull AppCompatTextView tvWelcome) {
        this.rootView = rootView;
        this.btnEye = btnEye;
        this.btnLogin = btnLogin;
        this.etPwd = etPwd;
        this.tvTips = tvTips;
        this.tvWelcome = tvWelcome;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LoginPhoneSetPwdBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent, so the root is detached and gets no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoginPhoneSetPwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root itself; attaching, if
        // asked for, is a separate addView on the parent, which must then be non-null.
        View root = inflater.inflate(R.layout.login_activity_phone_set_pwd, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Every child below is required; the first one missing is reported by its ID.
        int id;
        // The last ID assigned before a break is the one reported. For example, if all views but
        // tv_welcome are found, id ends as R.id.tv_welcome, and that name goes into the exception.
        missingId: {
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

            id = R.id.et_pwd;
            LoginPwdEditText etPwd = (LoginPwdEditText) AdUtils.findViewByIdDeep(id, root);
            if (etPwd == null) {
                break missingId;
            }

            id = R.id.tv_tips;
            AppCompatTextView tvTips = (AppCompatTextView) AdUtils.findViewByIdDeep(id, root);
            if (tvTips == null) {
                break missingId;
            }

            id = R.id.tv_welcome;
            AppCompatTextView tvWelcome = (AppCompatTextView) AdUtils.findViewByIdDeep(id, root);
            if (tvWelcome == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws a ClassCastException instead of
            // the missing-view exception.
            return new LoginPhoneSetPwdBinding((LinearLayout) root, btnEye, btnLogin, etPwd, tvTips, tvWelcome);
        }
        // Builds the message from the resource name of the ID that failed, in package:type/name
        // form.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
