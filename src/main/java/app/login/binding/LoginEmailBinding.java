/*
 * Inflates the login_activity_email layout and binds its five required child views plus the
 * LinearLayout root. The lookups run in a fixed chain, each only after the previous one succeeded.
 * The first lookup that returns null aborts with an exception naming that resource id, so every
 * field of a returned binding is non-null.
 */
package app.login.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.transsion.fm.login.R;

import androidx.viewbinding.ViewBinding;

import ads.util.AdUtils;

public final class LoginEmailBinding implements ViewBinding {

    public final AppCompatImageButton btnClear;

    public final TextView btnNext;

    public final AppCompatEditText etEmail;

    public final LinearLayout rootView;

    public final AppCompatTextView tvPrivacy;

    public final AppCompatTextView tvTips;

    public LoginEmailBinding(LinearLayout rootView, AppCompatImageButton btnClear, TextView btnNext, AppCompatEditText etEmail, AppCompatTextView tvPrivacy, AppCompatTextView tvTips) {
        this.rootView = rootView;
        this.btnClear = btnClear;
        this.btnNext = btnNext;
        this.etEmail = etEmail;
        this.tvPrivacy = tvPrivacy;
        this.tvTips = tvTips;
    }

    @NonNull
    public static LoginEmailBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // d6.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LoginEmailBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot is false, so the returned view is the layout root itself, which the
        // LinearLayout cast relies on.
        View inflate = layoutInflater.inflate(R.layout.login_activity_email, viewGroup, false);
        // The view is added before the lookups, so if a required view is missing, the throw leaves
        // it attached to viewGroup. A null viewGroup with z true throws NullPointerException.
        if (z) {
            viewGroup.addView(inflate);
        }
        // id always holds the id last looked up, so it names the missing view when the chain
        // breaks. For example, if et_email is absent, btn_clear and btn_next succeed and id is
        // R.id.et_email at the throw.
        int id = R.id.btn_clear;
        AppCompatImageButton btnClear = (AppCompatImageButton) AdUtils.findViewByIdDeep(id, inflate);
        if (btnClear != null) {
            id = R.id.btn_next;
            TextView btnNext = (TextView) AdUtils.findViewByIdDeep(id, inflate);
            if (btnNext != null) {
                id = R.id.et_email;
                AppCompatEditText etEmail = (AppCompatEditText) AdUtils.findViewByIdDeep(id, inflate);
                if (etEmail != null) {
                    id = R.id.tv_privacy;
                    AppCompatTextView tvPrivacy = (AppCompatTextView) AdUtils.findViewByIdDeep(id, inflate);
                    if (tvPrivacy != null) {
                        id = R.id.tv_tips;
                        AppCompatTextView tvTips = (AppCompatTextView) AdUtils.findViewByIdDeep(id, inflate);
                        if (tvTips != null) {
                            // The cast fails with ClassCastException if the layout root is not a
                            // LinearLayout.
                            return new LoginEmailBinding((LinearLayout) inflate, btnClear, btnNext, etEmail, tvPrivacy, tvTips);
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }
}
