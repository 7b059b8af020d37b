/*
 * View binding for the history fragment layout. inflate creates the view, looks up nine required
 * children one after another and stores each in a final field, with the ConstraintLayout root as
 * getRoot. Each lookup runs only if the previous one succeeded, so the first missing view stops
 * the chain. The method then throws a NullPointerException naming that view's resource.
 */
package ui.history.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.transsion.base.widgets.TitleLayout;
import com.transsion.base.widgets.view.ButtonBrandTextView;
import com.transsion.fm.history.R;

import ads.util.AdUtils;

import androidx.viewbinding.ViewBinding;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentHistoryBinding implements ViewBinding {
    /**
     * This is the inflated root itself, not a looked-up child, so getRoot returns the view passed
     * to inflate.
     */
    public final ConstraintLayout rootLayout;
    public final FrameLayout fragmentContainer;
    public final View bottomDivider;
    public final ConstraintLayout bottomLayout;
    public final TextView editCancel;
    public final ButtonBrandTextView editConfirm;
    public final MagicIndicator tabs;
    public final TitleLayout titleLayout;
    public final ViewPager2 viewPager;
    public final View tabDivider;

    /**
     * Parameter order differs from field order: both dividers come first, and two
     * ConstraintLayouts are adjacent. Swapping same-typed arguments at a call site would still
     * compile.
     */
    public FragmentHistoryBinding(View bottomDivider, View tabDivider, FrameLayout fragmentContainer, TextView editCancel, ConstraintLayout rootLayout, ConstraintLayout bottomLayout, ViewPager2 viewPager, TitleLayout titleLayout, ButtonBrandTextView editConfirm, MagicIndicator tabs) {
        this.rootLayout = rootLayout;
        this.fragmentContainer = fragmentContainer;
        this.bottomDivider = bottomDivider;
        this.bottomLayout = bottomLayout;
        this.editCancel = editCancel;
        this.editConfirm = editConfirm;
        this.tabs = tabs;
        this.titleLayout = titleLayout;
        this.viewPager = viewPager;
        this.tabDivider = tabDivider;
    }

    @NonNull
    public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false; when attachToParent is true the view is added by hand, which
        // needs a non-null parent.
        final View view = inflater.inflate(R.layout.fragment_history, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        // id tracks the view that is looked up last, so a missing one can be reported
        int id = R.id.fragment_container;
        // A null result is treated as a missing view, and the nested ifs fall through to the
        // exception at the end.
        FrameLayout fragmentContainer = (FrameLayout) AdUtils.findChildViewById(id, view);
        if (fragmentContainer != null) {
            id = R.id.history_bottom_divider;
            View bottomDivider = AdUtils.findChildViewById(id, view);
            if (bottomDivider != null) {
                id = R.id.history_bottom_linear;
                ConstraintLayout bottomLayout = (ConstraintLayout) AdUtils.findChildViewById(id, view);
                if (bottomLayout != null) {
                    id = R.id.history_edit_cancel;
                    TextView editCancel = (TextView) AdUtils.findChildViewById(id, view);
                    if (editCancel != null) {
                        id = R.id.history_edit_confirm;
                        ButtonBrandTextView editConfirm = (ButtonBrandTextView) AdUtils.findChildViewById(id, view);
                        if (editConfirm != null) {
                            id = R.id.history_tabs;
                            MagicIndicator tabs = (MagicIndicator) AdUtils.findChildViewById(id, view);
                            if (tabs != null) {
                                id = R.id.history_title_layout;
                                TitleLayout titleLayout = (TitleLayout) AdUtils.findChildViewById(id, view);
                                if (titleLayout != null) {
                                    id = R.id.history_view_pager;
                                    ViewPager2 viewPager = (ViewPager2) AdUtils.findChildViewById(id, view);
                                    if (viewPager != null) {
                                        id = R.id.tab_divider;
                                        View tabDivider = AdUtils.findChildViewById(id, view);
                                        if (tabDivider != null) {
                                            // Reached only when all nine lookups returned
                                            // non-null. The root is cast to ConstraintLayout, so a
                                            // layout with a different root type throws
                                            // ClassCastException here.
                                            return new FragmentHistoryBinding(bottomDivider, tabDivider, fragmentContainer, editCancel, (ConstraintLayout) view, bottomLayout, viewPager, titleLayout, editConfirm, tabs);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the lookup that failed. For example, if history_tabs is absent, the
        // earlier five lookups succeeded, id equals R.id.history_tabs, and the message ends with
        // "id/history_tabs".
        final String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
