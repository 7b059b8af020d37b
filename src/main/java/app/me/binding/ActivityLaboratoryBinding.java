/*
 * Inflates the laboratory layout and binds its back button and ten text views into final fields.
 * The static inflate looks up all eleven children in order, keeping the ID of the current lookup
 * in i. It stops at the first null and throws a NullPointerException naming that ID. Every view it
 * checks is also stored, so the required set and the field set match exactly.
 */
package app.me.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.transsion.fm.me.R;

import ads.util.AdUtils;

/**
 * The root is a LinearLayout; all eleven child fields are non-null when built via inflate.
 */
public final class ActivityLaboratoryBinding implements ViewBinding {

    /**
     * Top view of the inflated layout, also exposed through getRoot.
     */
    @NonNull
    public final LinearLayout rootView;

    /**
     * The back button, the only child here that is not a text view.
     */
    @NonNull
    public final AppCompatImageButton btnBack;

    @NonNull
    public final AppCompatTextView tvAppInfo;

    @NonNull
    public final AppCompatTextView tvChannel;

    @NonNull
    public final AppCompatTextView tvHttpHost;

    @NonNull
    public final AppCompatTextView tvIso;

    @NonNull
    public final AppCompatTextView tvKillApp;

    @NonNull
    public final AppCompatTextView tvLane;

    @NonNull
    public final AppCompatTextView tvPushTest;

    @NonNull
    public final AppCompatTextView tvSelectBrand;

    @NonNull
    public final AppCompatTextView tvTestAd;

    @NonNull
    public final AppCompatTextView tvTestRadioLink;

    /**
     * The ten AppCompatTextView parameters are assigned by position to tvAppInfo through
     * tvTestRadioLink. Since they share a type, a wrong argument order compiles but binds the
     * wrong views.
     */
    public ActivityLaboratoryBinding(@NonNull LinearLayout linearLayout, @NonNull AppCompatImageButton appCompatImageButton, @NonNull AppCompatTextView appCompatTextView, @NonNull AppCompatTextView appCompatTextView2, @NonNull AppCompatTextView appCompatTextView3, @NonNull AppCompatTextView appCompatTextView4, @NonNull AppCompatTextView appCompatTextView5, @NonNull AppCompatTextView appCompatTextView6, @NonNull AppCompatTextView appCompatTextView7, @NonNull AppCompatTextView appCompatTextView8, @NonNull AppCompatTextView appCompatTextView9, @NonNull AppCompatTextView appCompatTextView10) {
        this.rootView = linearLayout;
        this.btnBack = appCompatImageButton;
        this.tvAppInfo = appCompatTextView;
        this.tvChannel = appCompatTextView2;
        this.tvHttpHost = appCompatTextView3;
        this.tvIso = appCompatTextView4;
        this.tvKillApp = appCompatTextView5;
        this.tvLane = appCompatTextView6;
        this.tvPushTest = appCompatTextView7;
        this.tvSelectBrand = appCompatTextView8;
        this.tvTestAd = appCompatTextView9;
        this.tvTestRadioLink = appCompatTextView10;
    }

    @NonNull
    public static ActivityLaboratoryBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent: no layout params from a container and no attachment.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityLaboratoryBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot is false. The parent, if any, only shapes layout params, and the addView
        // below attaches the root when z is true, which needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.activity_laboratory, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        // i is overwritten before each lookup, so on failure it still holds the ID that was being
        // resolved.
        int i = R.id.btn_back;
        AppCompatImageButton appCompatImageButton = (AppCompatImageButton) AdUtils.findViewByIdDeep(i, inflate);
        if (appCompatImageButton != null) {
            i = R.id.tv_app_info;
            AppCompatTextView appCompatTextView = (AppCompatTextView) AdUtils.findViewByIdDeep(i, inflate);
            if (appCompatTextView != null) {
                i = R.id.tvChannel;
                AppCompatTextView appCompatTextView2 = (AppCompatTextView) AdUtils.findViewByIdDeep(i, inflate);
                if (appCompatTextView2 != null) {
                    i = R.id.tvHttpHost;
                    AppCompatTextView appCompatTextView3 = (AppCompatTextView) AdUtils.findViewByIdDeep(i, inflate);
                    if (appCompatTextView3 != null) {
                        i = R.id.tvIso;
                        AppCompatTextView appCompatTextView4 = (AppCompatTextView) AdUtils.findViewByIdDeep(i, inflate);
                        if (appCompatTextView4 != null) {
                            i = R.id.tvKillApp;
                            AppCompatTextView appCompatTextView5 = (AppCompatTextView) AdUtils.findViewByIdDeep(i, inflate);
                            if (appCompatTextView5 != null) {
                                i = R.id.tv_lane;
                                AppCompatTextView appCompatTextView6 = (AppCompatTextView) AdUtils.findViewByIdDeep(i, inflate);
                                if (appCompatTextView6 != null) {
                                    i = R.id.tvPushTest;
                                    AppCompatTextView appCompatTextView7 = (AppCompatTextView) AdUtils.findViewByIdDeep(i, inflate);
                                    if (appCompatTextView7 != null) {
                                        i = R.id.tv_select_brand;
                                        AppCompatTextView appCompatTextView8 = (AppCompatTextView) AdUtils.findViewByIdDeep(i, inflate);
                                        if (appCompatTextView8 != null) {
                                            i = R.id.tvTestAd;
                                            AppCompatTextView appCompatTextView9 = (AppCompatTextView) AdUtils.findViewByIdDeep(i, inflate);
                                            if (appCompatTextView9 != null) {
                                                i = R.id.tvTestRadioLink;
                                                AppCompatTextView appCompatTextView10 = (AppCompatTextView) AdUtils.findViewByIdDeep(i, inflate);
                                                if (appCompatTextView10 != null) {
                                                    // The root must be a LinearLayout for this cast.
                                                    // Another root type throws ClassCastException, even
                                                    // after all lookups have succeeded.
                                                    return new ActivityLaboratoryBinding((LinearLayout) inflate, appCompatImageButton, appCompatTextView, appCompatTextView2, appCompatTextView3, appCompatTextView4, appCompatTextView5, appCompatTextView6, appCompatTextView7, appCompatTextView8, appCompatTextView9, appCompatTextView10);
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
        // Worked case: if tvIso is absent, the chain stops at the fifth child with i equal to
        // R.id.tvIso, and the message ends with that ID's full resource name.
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Returns the LinearLayout passed to the constructor.
        return this.rootView;
    }
}
