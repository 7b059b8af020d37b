/*
 * Inflates the login_activity_phone_code layout and binds six required child views plus the
 * LinearLayout root. inflate checks the ids in one fixed order and throws with the resource name
 * of the first absent id, so a returned binding has no null field.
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
import androidx.appcompat.widget.AppCompatTextView;

import com.transsion.fm.login.R;

import androidx.viewbinding.ViewBinding;

import ads.util.AdUtils;

public final class LoginPhoneCodeBinding implements ViewBinding {

    public final TextView btnLogin;

    public final AppCompatTextView btnResend;

    /**
     * Bound to the tv_code_tips id, not to an id matching its own name.
     */
    public final AppCompatTextView codeTipsText;

    public final AppCompatEditText etCode;

    public final FrameLayout llInput;

    public final LinearLayout rootView;

    public final AppCompatTextView tvTips;

    /**
     * Stores the arguments as given with no null checks. Only the inflate path verifies that each
     * view exists.
     */
    public LoginPhoneCodeBinding(LinearLayout rootView, TextView btnLogin, AppCompatTextView btnResend, AppCompatEditText etCode, FrameLayout llInput, AppCompatTextView codeTipsText, AppCompatTextView tvTips) {
        this.rootView = rootView;
        this.btnLogin = btnLogin;
        this.btnResend = btnResend;
        this.etCode = etCode;
        this.llInput = llInput;
        this.codeTipsText = codeTipsText;
        this.tvTips = tvTips;
    }

    @NonNull
    public static LoginPhoneCodeBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // d6.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LoginPhoneCodeBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The view is inflated detached and added to viewGroup by hand only when z is true. That
        // happens before the lookups, so a failed lookup leaves it attached. A null viewGroup with
        // z true throws NullPointerException.
        View inflate = layoutInflater.inflate(R.layout.login_activity_phone_code, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        // id always holds the last id tried. For example, if ll_input is missing, btn_login,
        // btn_resend and et_code succeed, id is R.id.ll_input at the throw, and the message names
        // it.
        int id = R.id.btn_login;
        TextView btnLogin = (TextView) AdUtils.findViewByIdDeep(id, inflate);
        if (btnLogin != null) {
            id = R.id.btn_resend;
            AppCompatTextView btnResend = (AppCompatTextView) AdUtils.findViewByIdDeep(id, inflate);
            if (btnResend != null) {
                id = R.id.et_code;
                AppCompatEditText etCode = (AppCompatEditText) AdUtils.findViewByIdDeep(id, inflate);
                if (etCode != null) {
                    id = R.id.ll_input;
                    FrameLayout llInput = (FrameLayout) AdUtils.findViewByIdDeep(id, inflate);
                    if (llInput != null) {
                        id = R.id.tv_code_tips;
                        AppCompatTextView codeTipsText = (AppCompatTextView) AdUtils.findViewByIdDeep(id, inflate);
                        if (codeTipsText != null) {
                            id = R.id.tv_tips;
                            AppCompatTextView tvTips = (AppCompatTextView) AdUtils.findViewByIdDeep(id, inflate);
                            if (tvTips != null) {
                                // The cast fails with ClassCastException if the layout root is not
                                // a LinearLayout.
                                return new LoginPhoneCodeBinding((LinearLayout) inflate, btnLogin, btnResend, etCode, llInput, codeTipsText, tvTips);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id that failed into its full resource name for the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }
}
