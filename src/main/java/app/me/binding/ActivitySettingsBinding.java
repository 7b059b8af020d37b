/*
 * Inflates the settings layout, checks that seventeen child views exist in a fixed order, and
 * keeps six of them plus the root in final fields. The static inflate does the checking: each
 * lookup sets i to the ID being resolved, and the first null ends the nested chain. It then throws
 * a NullPointerException naming that ID. The other views, such as the titles, descriptions and
 * progress bar, are required by inflate but cannot be reached through the binding.
 */
package app.me.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.transsion.base.widgets.TitleLayout;
import com.transsion.base.widgets.button.SwitchButton;
import com.transsion.fm.me.R;

import ads.util.AdUtils;

/**
 * Each field is final, assigned once, and non-null when the instance comes from inflate.
 */
public final class ActivitySettingsBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout aiCharacterContainer;

    /**
     * bgView is bound as a plain View, so no cast is applied to it during lookup.
     */
    @NonNull
    public final View bgView;

    @NonNull
    public final ConstraintLayout checkUpdate;

    @NonNull
    public final LinearLayout todaySelectionContainer;

    @NonNull
    public final SwitchButton todaySelectionSwitch;

    @NonNull
    public final AppCompatTextView tvTips;

    /**
     * The two SwitchButton parameters share a type, as do the two LinearLayout and two
     * ConstraintLayout parameters, so position decides which view lands in which field. The second
     * SwitchButton becomes todaySelectionSwitch.
     */
    public ActivitySettingsBinding(@NonNull ConstraintLayout constraintLayout, @NonNull LinearLayout linearLayout, @NonNull SwitchButton switchButton, @NonNull View view, @NonNull ConstraintLayout constraintLayout2, @NonNull LinearLayout linearLayout2, @NonNull SwitchButton switchButton2, @NonNull AppCompatTextView appCompatTextView) {
        this.rootView = constraintLayout;
        this.aiCharacterContainer = linearLayout;
        this.bgView = view;
        this.checkUpdate = constraintLayout2;
        this.todaySelectionContainer = linearLayout2;
        this.todaySelectionSwitch = switchButton2;
        this.tvTips = appCompatTextView;
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent, the root gets no container layout params and stays detached.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot is false, so the parent only shapes layout params. The addView below
        // attaches the root when z is true, which requires a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.activity_settings, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        // i is reassigned before every lookup so the error path can report whichever ID was being
        // resolved when a lookup came back null.
        int i = R.id.aiCharacterContainer;
        LinearLayout linearLayout = (LinearLayout) AdUtils.findViewByIdDeep(i, inflate);
        if (linearLayout != null) {
            i = R.id.aiCharacterDesc;
            TextView textView = (TextView) AdUtils.findViewByIdDeep(i, inflate);
            if (textView != null) {
                i = R.id.aiCharacterSwitch;
                SwitchButton switchButton = (SwitchButton) AdUtils.findViewByIdDeep(i, inflate);
                if (switchButton != null) {
                    i = R.id.aiCharacterTitle;
                    TextView textView2 = (TextView) AdUtils.findViewByIdDeep(i, inflate);
                    if (textView2 != null) {
                        i = R.id.bgView;
                        // No cast is needed because the field type is View; a null result still
                        // ends the chain like the others.
                        View findViewByIdDeep = AdUtils.findViewByIdDeep(i, inflate);
                        if (findViewByIdDeep != null) {
                            i = R.id.checkUpdate;
                            ConstraintLayout constraintLayout = (ConstraintLayout) AdUtils.findViewByIdDeep(i, inflate);
                            if (constraintLayout != null) {
                                // iv_arrow, preferencesLabel, progress_bar and settingsTitle are
                                // checked for presence only and are not stored.
                                i = R.id.iv_arrow;
                                AppCompatImageView appCompatImageView = (AppCompatImageView) AdUtils.findViewByIdDeep(i, inflate);
                                if (appCompatImageView != null) {
                                    i = R.id.preferencesLabel;
                                    TextView textView3 = (TextView) AdUtils.findViewByIdDeep(i, inflate);
                                    if (textView3 != null) {
                                        i = R.id.progress_bar;
                                        ProgressBar progressBar = (ProgressBar) AdUtils.findViewByIdDeep(i, inflate);
                                        if (progressBar != null) {
                                            i = R.id.settingsTitle;
                                            TitleLayout titleLayout = (TitleLayout) AdUtils.findViewByIdDeep(i, inflate);
                                            if (titleLayout != null) {
                                                i = R.id.todaySelectionContainer;
                                                LinearLayout linearLayout2 = (LinearLayout) AdUtils.findViewByIdDeep(i, inflate);
                                                if (linearLayout2 != null) {
                                                    i = R.id.todaySelectionDesc;
                                                    TextView textView4 = (TextView) AdUtils.findViewByIdDeep(i, inflate);
                                                    if (textView4 != null) {
                                                        i = R.id.todaySelectionSwitch;
                                                        SwitchButton switchButton2 = (SwitchButton) AdUtils.findViewByIdDeep(i, inflate);
                                                        if (switchButton2 != null) {
                                                            i = R.id.todaySelectionTitle;
                                                            TextView textView5 = (TextView) AdUtils.findViewByIdDeep(i, inflate);
                                                            if (textView5 != null) {
                                                                // tv_content and tv_title, on either side of
                                                                // tv_tips, are also required but not kept; only
                                                                // tv_tips becomes the tvTips field.
                                                                i = R.id.tv_content;
                                                                AppCompatTextView appCompatTextView = (AppCompatTextView) AdUtils.findViewByIdDeep(i, inflate);
                                                                if (appCompatTextView != null) {
                                                                    i = R.id.tv_tips;
                                                                    AppCompatTextView appCompatTextView2 = (AppCompatTextView) AdUtils.findViewByIdDeep(i, inflate);
                                                                    if (appCompatTextView2 != null) {
                                                                        i = R.id.tv_title;
                                                                        AppCompatTextView appCompatTextView3 = (AppCompatTextView) AdUtils.findViewByIdDeep(i, inflate);
                                                                        if (appCompatTextView3 != null) {
                                                                            // The root cast requires a ConstraintLayout top
                                                                            // view. The checkUpdate ConstraintLayout is a
                                                                            // separate child passed as its own argument.
                                                                            return new ActivitySettingsBinding((ConstraintLayout) inflate, linearLayout, switchButton, findViewByIdDeep, constraintLayout, linearLayout2, switchButton2, appCompatTextView2);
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
                            }
                        }
                    }
                }
            }
        }
        // Worked case: with todaySelectionSwitch missing, the chain stops at the thirteenth lookup
        // with i equal to R.id.todaySelectionSwitch. getResourceName turns that ID into the end of
        // the message.
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Returns the ConstraintLayout cast from the inflated view.
        return this.rootView;
    }
}
