/*
 * Inflates the login_activity_like layout and binds eight of its child views plus the LinearLayout
 * root. inflate checks nine ids in a fixed order, rl_login among them, and throws naming the first
 * absent one. rl_login must therefore be present, even though the binding keeps no field for it.
 */
package app.login.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.transsion.fm.login.R;

import androidx.viewbinding.ViewBinding;

import ads.util.AdUtils;

public final class LoginLikeBinding implements ViewBinding {

    public final FrameLayout btnEmailLogin;

    public final FrameLayout btnGpLogin;

    public final AppCompatImageView llClose;

    public final AppCompatTextView tvPrivacy;

    public final LinearLayout rootView;

    /**
     * Typed View and bound without a cast, so view_blank can be any view class.
     */
    public final View viewBlank;

    /**
     * The parameter order differs from the field declaration order. The three fields declared at
     * the end of the class are assigned here like the rest.
     */
    public LoginLikeBinding(LinearLayout rootView, FrameLayout btnEmailLogin, FrameLayout btnGpLogin, AppCompatImageView llClose, View loginBottomNavigation, AppCompatTextView tvLogIn, AppCompatTextView tvPrivacy, AppCompatTextView tvTitle, View viewBlank) {
        this.rootView = rootView;
        this.btnEmailLogin = btnEmailLogin;
        this.btnGpLogin = btnGpLogin;
        this.llClose = llClose;
        this.loginBottomNavigation = loginBottomNavigation;
        this.tvLogIn = tvLogIn;
        this.tvPrivacy = tvPrivacy;
        this.tvTitle = tvTitle;
        this.viewBlank = viewBlank;
    }

    @NonNull
    public static LoginLikeBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Delegates with no parent and without attaching.
        return inflate(layoutInflater, null, false);
    }

    @Override // d6.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LoginLikeBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The view is inflated detached and added to viewGroup by hand only when z is true. That
        // happens before the lookups, so a failed lookup leaves it attached. A null viewGroup with
        // z true throws NullPointerException.
        View inflate = layoutInflater.inflate(R.layout.login_activity_like, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        // id always holds the last id tried. For example, if tv_title is missing, the seven
        // lookups before it succeed and id is R.id.tv_title when the throw runs.
        int id = R.id.btn_email_login;
        FrameLayout btnEmailLogin = (FrameLayout) AdUtils.findViewByIdDeep(id, inflate);
        if (btnEmailLogin != null) {
            id = R.id.btn_gp_login;
            FrameLayout btnGpLogin = (FrameLayout) AdUtils.findViewByIdDeep(id, inflate);
            if (btnGpLogin != null) {
                id = R.id.ll_close;
                AppCompatImageView llClose = (AppCompatImageView) AdUtils.findViewByIdDeep(id, inflate);
                if (llClose != null) {
                    id = R.id.login_bottom_navigation;
                    // Kept as a plain View, so login_bottom_navigation may be any view class.
                    View loginBottomNavigation = AdUtils.findViewByIdDeep(id, inflate);
                    if (loginBottomNavigation != null) {
                        id = R.id.rl_login;
                        // rl_login must be a LinearLayout for this cast. Its result only decides
                        // whether the chain continues.
                        LinearLayout rlLogin = (LinearLayout) AdUtils.findViewByIdDeep(id, inflate);
                        if (rlLogin != null) {
                            id = R.id.tv_log_in;
                            AppCompatTextView tvLogIn = (AppCompatTextView) AdUtils.findViewByIdDeep(id, inflate);
                            if (tvLogIn != null) {
                                id = R.id.tv_privacy;
                                AppCompatTextView tvPrivacy = (AppCompatTextView) AdUtils.findViewByIdDeep(id, inflate);
                                if (tvPrivacy != null) {
                                    id = R.id.tv_title;
                                    AppCompatTextView tvTitle = (AppCompatTextView) AdUtils.findViewByIdDeep(id, inflate);
                                    if (tvTitle != null) {
                                        id = R.id.view_blank;
                                        View viewBlank = AdUtils.findViewByIdDeep(id, inflate);
                                        if (viewBlank != null) {
                                            // The cast fails with ClassCastException if the layout
                                            // root is not a LinearLayout.
                                            return new LoginLikeBinding((LinearLayout) inflate, btnEmailLogin, btnGpLogin, llClose, loginBottomNavigation, tvLogIn, tvPrivacy, tvTitle, viewBlank);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message joins the fixed prefix to the resource name of the id that failed.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }

    /**
     * Declared after the methods. Java field order has no effect here, and the constructor assigns
     * this field.
     */
    public final AppCompatTextView tvLogIn;

    public final AppCompatTextView tvTitle;

    public final View loginBottomNavigation;
}
