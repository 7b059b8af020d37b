/*
 * Inflates the country selection layout and gives callers its root ConstraintLayout and four
 * required children: btnBack, a plain View named line, a RecyclerView and a SideBar. The static
 * inflate methods fetch each child by ID in a fixed order. The first null ends the call with an
 * exception naming that ID, so callers never get a partly filled binding.
 */
package app.login.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.transsion.fm.login.R;
import com.transsion.fm.login.country.widget.SideBar;

import androidx.viewbinding.ViewBinding;
import ads.util.AdUtils;

public final class LoginSelCountryBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView btnBack;

    @NonNull
    public final View line;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SideBar sideBar;

    /**
     * Assigns the fields as passed; the null checks happen only in inflate.
     */
    public LoginSelCountryBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView btnBack,
            @NonNull View line, @NonNull RecyclerView recyclerView, @NonNull SideBar sideBar) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.line = line;
        this.recyclerView = recyclerView;
        this.sideBar = sideBar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LoginSelCountryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoginSelCountryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates detached from the parent; when attachToParent is true, the root is added by a
        // separate call, which needs a non-null parent.
        View root = inflater.inflate(R.layout.login_activity_sel_country, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Every child below is required; the first one missing is reported by its ID.
        int id;
        // id tracks the lookup under way. For example, if btn_back and line are found but
        // recycler_view is not, the break leaves id at R.id.recycler_view, and side_bar is never
        // looked up.
        missingId: {
            id = R.id.btn_back;
            AppCompatImageView btnBack = (AppCompatImageView) AdUtils.findViewByIdDeep(id, root);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.line;
            View line = AdUtils.findViewByIdDeep(id, root);
            if (line == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = (RecyclerView) AdUtils.findViewByIdDeep(id, root);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.side_bar;
            SideBar sideBar = (SideBar) AdUtils.findViewByIdDeep(id, root);
            if (sideBar == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout here, not LinearLayout as in the login
            // bindings, so the layout's top element must be a ConstraintLayout or a subclass.
            return new LoginSelCountryBinding((ConstraintLayout) root, btnBack, line, recyclerView, sideBar);
        }
        // Converts the failing ID to its resource name so the thrown message names the absent
        // view.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
