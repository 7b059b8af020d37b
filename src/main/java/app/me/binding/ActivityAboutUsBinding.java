/*
 * Inflates the about-us layout and resolves its child views into final fields, stopping with an
 * error as soon as an expected view is absent. Callers use inflate, then getRoot for the view to
 * display. The constructor sets the six fields once and never changes them.
 */
package app.me.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.transsion.base.widgets.TitleLayout;
import com.transsion.fm.me.R;

import ads.util.AdUtils;

/**
 * Holds the root ConstraintLayout and five child views; when built through inflate, every field is
 * non-null.
 */
public final class ActivityAboutUsBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout meAboutUsAgreement;

    @NonNull
    public final AppCompatImageView meAboutUsLogo;

    @NonNull
    public final LinearLayout meAboutUsPrivacy;

    @NonNull
    public final AppCompatTextView meAboutUsVersion;

    @NonNull
    public final LinearLayout testAdEntrance;

    public ActivityAboutUsBinding(@NonNull ConstraintLayout constraintLayout, @NonNull LinearLayout linearLayout, @NonNull AppCompatImageView appCompatImageView, @NonNull LinearLayout linearLayout2, @NonNull AppCompatTextView appCompatTextView, @NonNull LinearLayout linearLayout3) {
        this.rootView = constraintLayout;
        this.meAboutUsAgreement = linearLayout;
        this.meAboutUsLogo = appCompatImageView;
        this.meAboutUsPrivacy = linearLayout2;
        this.meAboutUsVersion = appCompatTextView;
        this.testAdEntrance = linearLayout3;
    }

    @NonNull
    public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent, the root gets no layout params from a container and is not attached.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Passing the parent with attach set to false lets the inflater build layout params from
        // it. Attaching happens explicitly below, and only when z is true.
        View inflate = layoutInflater.inflate(R.layout.activity_about_us, viewGroup, false);
        // When z is true, viewGroup must be non-null.
        if (z) {
            viewGroup.addView(inflate);
        }
        // i holds the ID of the lookup in progress, so when a lookup returns null the exception
        // below names that view.
        int i = R.id.me_about_us_agreement;
        LinearLayout linearLayout = (LinearLayout) AdUtils.findViewByIdDeep(i, inflate);
        if (linearLayout != null) {
            i = R.id.me_about_us_logo;
            AppCompatImageView appCompatImageView = (AppCompatImageView) AdUtils.findViewByIdDeep(i, inflate);
            if (appCompatImageView != null) {
                // The menu, name and toolbar views are checked for presence only. The binding
                // keeps no field for them, yet inflation fails without them.
                i = R.id.me_about_us_menu_liner;
                LinearLayout linearLayout2 = (LinearLayout) AdUtils.findViewByIdDeep(i, inflate);
                if (linearLayout2 != null) {
                    i = R.id.me_about_us_name;
                    AppCompatTextView appCompatTextView = (AppCompatTextView) AdUtils.findViewByIdDeep(i, inflate);
                    if (appCompatTextView != null) {
                        i = R.id.me_about_us_privacy;
                        LinearLayout linearLayout3 = (LinearLayout) AdUtils.findViewByIdDeep(i, inflate);
                        if (linearLayout3 != null) {
                            i = R.id.me_about_us_toolbar;
                            TitleLayout titleLayout = (TitleLayout) AdUtils.findViewByIdDeep(i, inflate);
                            if (titleLayout != null) {
                                i = R.id.me_about_us_version;
                                AppCompatTextView appCompatTextView2 = (AppCompatTextView) AdUtils.findViewByIdDeep(i, inflate);
                                if (appCompatTextView2 != null) {
                                    i = R.id.test_ad_entrance;
                                    LinearLayout linearLayout4 = (LinearLayout) AdUtils.findViewByIdDeep(i, inflate);
                                    if (linearLayout4 != null) {
                                        // The root must be a ConstraintLayout or this cast throws
                                        // ClassCastException. Note that privacy maps to
                                        // linearLayout3 and version to appCompatTextView2, since
                                        // the name view is skipped.
                                        return new ActivityAboutUsBinding((ConstraintLayout) inflate, linearLayout, appCompatImageView, linearLayout3, appCompatTextView2, linearLayout4);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null. For example, a missing version view leaves i
        // at R.id.me_about_us_version, so its resource name appears in the message.
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
