/*
 * Inflates the feedback layout and checks that seventeen child views exist, in a fixed order,
 * before wrapping twelve of them plus the root in final fields. Only inflate verifies the views;
 * the constructor stores whatever it is given. The first lookup that returns null ends the nested
 * chain and throws a NullPointerException naming that view's resource. As a result, getRoot and
 * the fields are only available on a complete layout.
 */
package app.me.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.transsion.base.widgets.TitleLayout;
import com.transsion.fm.me.R;

import ads.util.AdUtils;

/**
 * Every field is final and set once by the constructor; through inflate, none of them is null.
 */
public final class ActivityFeedbackBinding implements ViewBinding {

    /**
     * The inflated top view, also returned by getRoot.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final CheckBox emailCB;

    @NonNull
    public final AppCompatEditText emailET;

    @NonNull
    public final AppCompatTextView emailTipsTV;

    @NonNull
    public final ComposeView feedbackIssueCompose;

    @NonNull
    public final LinearLayout feedbackIssueLinear;

    @NonNull
    public final AppCompatTextView issuesTipsTV;

    @NonNull
    public final AppCompatTextView queNumTV;

    @NonNull
    public final AppCompatTextView queTipsTV;

    @NonNull
    public final AppCompatEditText questionET;

    @NonNull
    public final RecyclerView screenRV;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final TextView submitTV;

    /**
     * Parameter order matters. The three AppCompatTextView arguments after the LinearLayout go to
     * issuesTipsTV, queNumTV and queTipsTV in that order. Because their types match, passing them
     * in the wrong order would compile but attach the wrong views to those fields.
     */
    public ActivityFeedbackBinding(@NonNull ConstraintLayout constraintLayout, @NonNull CheckBox checkBox, @NonNull AppCompatEditText appCompatEditText, @NonNull AppCompatTextView appCompatTextView, @NonNull ComposeView composeView, @NonNull LinearLayout linearLayout, @NonNull AppCompatTextView appCompatTextView2, @NonNull AppCompatTextView appCompatTextView3, @NonNull AppCompatTextView appCompatTextView4, @NonNull AppCompatEditText appCompatEditText2, @NonNull RecyclerView recyclerView, @NonNull ScrollView scrollView, @NonNull TextView textView) {
        this.rootView = constraintLayout;
        this.emailCB = checkBox;
        this.emailET = appCompatEditText;
        this.emailTipsTV = appCompatTextView;
        this.feedbackIssueCompose = composeView;
        this.feedbackIssueLinear = linearLayout;
        this.issuesTipsTV = appCompatTextView2;
        this.queNumTV = appCompatTextView3;
        this.queTipsTV = appCompatTextView4;
        this.questionET = appCompatEditText2;
        this.screenRV = recyclerView;
        this.scrollView = scrollView;
        this.submitTV = textView;
    }

    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Same as inflating with no parent: the root gets no container layout params and is left
        // detached.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot is false, so the inflater only borrows layout params from viewGroup. The
        // explicit addView below attaches the root when z is true, which requires a non-null
        // viewGroup.
        View inflate = layoutInflater.inflate(R.layout.activity_feedback, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        // The Space is only checked for presence and is not stored. i is reassigned before each
        // lookup so the error at the end reports the last ID tried.
        int i = R.id.bottom;
        Space space = (Space) AdUtils.findViewByIdDeep(i, inflate);
        if (space != null) {
            i = R.id.emailCB;
            CheckBox checkBox = (CheckBox) AdUtils.findViewByIdDeep(i, inflate);
            if (checkBox != null) {
                // emailDesTV, feedback_title, screenDesTV and screenTipsTV are likewise required
                // but not kept. Removing one from the layout breaks inflation even though nothing
                // reads it through this binding.
                i = R.id.emailDesTV;
                AppCompatTextView appCompatTextView = (AppCompatTextView) AdUtils.findViewByIdDeep(i, inflate);
                if (appCompatTextView != null) {
                    i = R.id.emailET;
                    AppCompatEditText appCompatEditText = (AppCompatEditText) AdUtils.findViewByIdDeep(i, inflate);
                    if (appCompatEditText != null) {
                        // This result, appCompatTextView2, becomes emailTipsTV. The local names
                        // run one behind the field order because emailDesTV took
                        // appCompatTextView.
                        i = R.id.emailTipsTV;
                        AppCompatTextView appCompatTextView2 = (AppCompatTextView) AdUtils.findViewByIdDeep(i, inflate);
                        if (appCompatTextView2 != null) {
                            i = R.id.feedbackIssueCompose;
                            ComposeView composeView = (ComposeView) AdUtils.findViewByIdDeep(i, inflate);
                            if (composeView != null) {
                                i = R.id.feedbackIssueLinear;
                                LinearLayout linearLayout = (LinearLayout) AdUtils.findViewByIdDeep(i, inflate);
                                if (linearLayout != null) {
                                    i = R.id.feedback_title;
                                    TitleLayout titleLayout = (TitleLayout) AdUtils.findViewByIdDeep(i, inflate);
                                    if (titleLayout != null) {
                                        i = R.id.issuesTipsTV;
                                        // appCompatTextView3 to appCompatTextView5 become
                                        // issuesTipsTV, queNumTV and queTipsTV, each checked in
                                        // turn before the next lookup.
                                        AppCompatTextView appCompatTextView3 = (AppCompatTextView) AdUtils.findViewByIdDeep(i, inflate);
                                        if (appCompatTextView3 != null) {
                                            i = R.id.queNumTV;
                                            AppCompatTextView appCompatTextView4 = (AppCompatTextView) AdUtils.findViewByIdDeep(i, inflate);
                                            if (appCompatTextView4 != null) {
                                                i = R.id.queTipsTV;
                                                AppCompatTextView appCompatTextView5 = (AppCompatTextView) AdUtils.findViewByIdDeep(i, inflate);
                                                if (appCompatTextView5 != null) {
                                                    i = R.id.questionET;
                                                    AppCompatEditText appCompatEditText2 = (AppCompatEditText) AdUtils.findViewByIdDeep(i, inflate);
                                                    if (appCompatEditText2 != null) {
                                                        i = R.id.screenDesTV;
                                                        AppCompatTextView appCompatTextView6 = (AppCompatTextView) AdUtils.findViewByIdDeep(i, inflate);
                                                        if (appCompatTextView6 != null) {
                                                            i = R.id.screenRV;
                                                            RecyclerView recyclerView = (RecyclerView) AdUtils.findViewByIdDeep(i, inflate);
                                                            if (recyclerView != null) {
                                                                i = R.id.screenTipsTV;
                                                                AppCompatTextView appCompatTextView7 = (AppCompatTextView) AdUtils.findViewByIdDeep(i, inflate);
                                                                if (appCompatTextView7 != null) {
                                                                    i = R.id.scrollView;
                                                                    ScrollView scrollView = (ScrollView) AdUtils.findViewByIdDeep(i, inflate);
                                                                    if (scrollView != null) {
                                                                        i = R.id.submitTV;
                                                                        TextView textView = (TextView) AdUtils.findViewByIdDeep(i, inflate);
                                                                        if (textView != null) {
                                                                            // The root is cast to ConstraintLayout. A layout
                                                                            // whose top view has another type throws
                                                                            // ClassCastException here, not the missing-view
                                                                            // error.
                                                                            return new ActivityFeedbackBinding((ConstraintLayout) inflate, checkBox, appCompatEditText, appCompatTextView2, composeView, linearLayout, appCompatTextView3, appCompatTextView4, appCompatTextView5, appCompatEditText2, recyclerView, scrollView, textView);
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
        // Reached only after a null lookup. For example, if screenRV is absent, i still equals
        // R.id.screenRV and the message ends with that ID's resource name.
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Returns the same root view that inflate created, typed as a plain View to satisfy the
        // ViewBinding interface.
        return this.rootView;
    }
}
