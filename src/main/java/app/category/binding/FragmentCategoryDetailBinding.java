/*
 * Inflates fragment_category_detail and binds thirteen required children under a ConstraintLayout
 * root. They are an app bar, five FrameLayout containers, a collapsed header with its arrow and
 * text, a loading bar, a content list, a title and a plain View. Each child is found through
 * AdUtils.findChildViewById in one fixed nested order. A binding is returned only when all are
 * present. Otherwise inflate throws with the resource name of the first child that was missing.
 */
package app.category.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.transsion.base.widgets.TitleLayout;
import com.transsion.fm.content.category.R;

import ads.util.AdUtils;

import androidx.viewbinding.ViewBinding;

/**
 * Every field is public and final and is set once by the constructor, so the view references stay
 * fixed for the binding's lifetime.
 */
public final class FragmentCategoryDetailBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AppBarLayout appBar;
    public final FrameLayout collapsingContainer;
    public final FrameLayout emptyView;
    public final FrameLayout expandedFilterContainer;
    public final FrameLayout filterOverlay;
    public final FrameLayout filterPanelContainer;
    public final ImageView collapsedHeaderArrow;
    /**
     * A child ConstraintLayout found by ID, separate from the root ConstraintLayout above.
     */
    public final ConstraintLayout collapsedHeader;
    public final ProgressBar loadingBar;
    public final RecyclerView contentList;
    public final TitleLayout titleLayout;
    public final TextView collapsedHeaderText;
    /**
     * Bound as a plain View, so its lookup result is stored without a cast.
     */
    public final View filterOverlayDim;

    /**
     * Parameters are assigned to fields one for one. inflate passes the found views in exactly
     * this order, so any reordering here must be matched at the call in inflate.
     */
    public FragmentCategoryDetailBinding(ConstraintLayout rootView, AppBarLayout appBarLayout, FrameLayout collapsingContainerLayout, FrameLayout emptyViewLayout, FrameLayout expandedFilterLayout, FrameLayout filterOverlayLayout, FrameLayout filterPanelLayout, ImageView imageView, ConstraintLayout constraintLayout, ProgressBar progressBar, RecyclerView recyclerView, TitleLayout titleLayout, TextView textView, View view) {
        this.root = rootView;
        this.appBar = appBarLayout;
        this.collapsingContainer = collapsingContainerLayout;
        this.emptyView = emptyViewLayout;
        this.expandedFilterContainer = expandedFilterLayout;
        this.filterOverlay = filterOverlayLayout;
        this.filterPanelContainer = filterPanelLayout;
        this.collapsedHeaderArrow = imageView;
        this.collapsedHeader = constraintLayout;
        this.loadingBar = progressBar;
        this.contentList = recyclerView;
        this.titleLayout = titleLayout;
        this.collapsedHeaderText = textView;
        this.filterOverlayDim = view;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    @NonNull
    public static FragmentCategoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and attachToParent false, so the returned root is not added to any
        // view group.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCategoryDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is given to the inflater for layout parameters, but the inflater never attaches
        // the view. Attachment, when requested, happens in the next step.
        View root = inflater.inflate(R.layout.fragment_category_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // id tracks the ID being looked up at each failure point. Starting it at the app bar ID
        // covers the case where the very first lookup fails.
        int id = R.id.appBarCategoryDetail;
        // Every lookup searches beneath the inflated root. Each cast assumes the layout declares
        // that ID with the matching widget type. A mismatch surfaces as a ClassCastException
        // rather than the missing-view message.
        AppBarLayout appBarLayout = (AppBarLayout) AdUtils.findChildViewById(id, root);
        if (appBarLayout != null) {
            int collapsingContainerId = R.id.flCategoryDetailCollapsingContainer;
            FrameLayout collapsingContainerLayout = (FrameLayout) AdUtils.findChildViewById(collapsingContainerId, root);
            if (collapsingContainerLayout != null) {
                int emptyViewId = R.id.flCategoryDetailEmptyView;
                FrameLayout emptyViewLayout = (FrameLayout) AdUtils.findChildViewById(emptyViewId, root);
                if (emptyViewLayout != null) {
                    int expandedFilterContainerId = R.id.flCategoryDetailExpandedFilterContainer;
                    FrameLayout expandedFilterLayout = (FrameLayout) AdUtils.findChildViewById(expandedFilterContainerId, root);
                    if (expandedFilterLayout != null) {
                        int filterOverlayId = R.id.flCategoryDetailFilterOverlay;
                        FrameLayout filterOverlayLayout = (FrameLayout) AdUtils.findChildViewById(filterOverlayId, root);
                        if (filterOverlayLayout != null) {
                            int filterPanelContainerId = R.id.flCategoryDetailFilterPanelContainer;
                            FrameLayout filterPanelLayout = (FrameLayout) AdUtils.findChildViewById(filterPanelContainerId, root);
                            if (filterPanelLayout != null) {
                                int collapsedHeaderArrowId = R.id.ivCategoryDetailCollapsedHeaderArrow;
                                ImageView imageView = (ImageView) AdUtils.findChildViewById(collapsedHeaderArrowId, root);
                                if (imageView != null) {
                                    int collapsedHeaderId = R.id.llCategoryDetailCollapsedHeader;
                                    ConstraintLayout constraintLayout = (ConstraintLayout) AdUtils.findChildViewById(collapsedHeaderId, root);
                                    if (constraintLayout != null) {
                                        int loadingId = R.id.pbCategoryDetailLoading;
                                        ProgressBar progressBar = (ProgressBar) AdUtils.findChildViewById(loadingId, root);
                                        if (progressBar != null) {
                                            int contentId = R.id.rvCategoryDetailContent;
                                            RecyclerView recyclerView = (RecyclerView) AdUtils.findChildViewById(contentId, root);
                                            if (recyclerView != null) {
                                                int titleId = R.id.tlCategoryDetail;
                                                TitleLayout titleLayout = (TitleLayout) AdUtils.findChildViewById(titleId, root);
                                                if (titleLayout != null) {
                                                    int collapsedHeaderTextId = R.id.tvCategoryDetailCollapsedHeaderText;
                                                    TextView textView = (TextView) AdUtils.findChildViewById(collapsedHeaderTextId, root);
                                                    if (textView != null) {
                                                        int filterOverlayDimId = R.id.vCategoryDetailFilterOverlayDim;
                                                        // This is the last of the thirteen lookups, so
                                                        // reaching it means the other twelve views were
                                                        // found.
                                                        View filterOverlayDimView = AdUtils.findChildViewById(filterOverlayDimId, root);
                                                        if (filterOverlayDimView != null) {
                                                            // The root is cast to ConstraintLayout only here,
                                                            // after all thirteen lookups succeed.
                                                            return new FragmentCategoryDetailBinding((ConstraintLayout) root, appBarLayout, collapsingContainerLayout, emptyViewLayout, expandedFilterLayout, filterOverlayLayout, filterPanelLayout, imageView, constraintLayout, progressBar, recyclerView, titleLayout, textView, filterOverlayDimView);
                                                        }
                                                        // Each else branch records the ID of the lookup that
                                                        // just failed, unwinding from the innermost branch
                                                        // to the outermost.
                                                        id = filterOverlayDimId;
                                                    } else {
                                                        id = collapsedHeaderTextId;
                                                    }
                                                } else {
                                                    id = titleId;
                                                }
                                            } else {
                                                id = contentId;
                                            }
                                        } else {
                                            // Example: the first eight views are found and
                                            // pbCategoryDetailLoading is absent. Control lands
                                            // here, id becomes loadingId, and the exception
                                            // reports that name. The list, title, text and dim
                                            // lookups are never attempted.
                                            id = loadingId;
                                        }
                                    } else {
                                        id = collapsedHeaderId;
                                    }
                                } else {
                                    id = collapsedHeaderArrowId;
                                }
                            } else {
                                id = filterPanelContainerId;
                            }
                        } else {
                            id = filterOverlayId;
                        }
                    } else {
                        id = expandedFilterContainerId;
                    }
                } else {
                    id = emptyViewId;
                }
            } else {
                id = collapsingContainerId;
            }
        }
        // Thrown only when some lookup returned null. getResourceName converts the recorded
        // integer ID into the resource name used in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
