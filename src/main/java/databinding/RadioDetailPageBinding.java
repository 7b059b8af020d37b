/*
 * Turns the detail page layout into one object whose final fields point at its views. It is rooted
 * in a CoordinatorLayout holding an AppBarLayout, a CollapsingToolbarLayout with a Toolbar, image
 * and text views, a HorizontalScrollView, a MagicIndicator and a ViewPager2. Only the
 * three-argument inflate does real work: it inflates the layout, attaches it when asked, then
 * resolves 31 child IDs in a fixed order and passes 30 of them, plus the root, to the constructor.
 * The constructor only stores its arguments, so the views it receives must already belong to one
 * inflated tree. Any absent ID aborts with a NullPointerException that names it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.transsion.fm.radio.detail.R;

import androidx.viewbinding.ViewBindings;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * 广播详情页布局绑定类。
 *
 * 包含 ViewPager2，用于展示子 Tab 页。
 */
public final class RadioDetailPageBinding implements androidx.viewbinding.ViewBinding {

    /**
     * The same object getRoot returns. Inflate obtains it by casting the inflated root, so the
     * layout's top element has to be a CoordinatorLayout or a ClassCastException is thrown.
     */
    @NonNull
    public final CoordinatorLayout rootLayout;

    /**
     * header 区域的 AppBarLayout
     */
    @NonNull
    public final AppBarLayout appBarLayout;

    /**
     * 返回按钮
     */
    @NonNull
    public final ImageView backButton;

    /**
     * 收缩状态下返回按钮
     */
    @NonNull
    public final ImageView collapsedBackButton;

    /**
     * 收藏按钮
     */
    @NonNull
    public final LinearLayout favoriteButton;

    /**
     * 收缩状态标题栏（Toolbar）
     */
    @NonNull
    public final Toolbar collapsedTitleBar;

    /**
     * 收缩标题栏的折叠容器
     */
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    /**
     * header 容器
     */
    @NonNull
    public final FrameLayout headerContainer;

    /**
     * header 渐变背景
     */
    @NonNull
    public final View headerGradientBg;

    /**
     * header 渐变遮罩层
     */
    @NonNull
    public final View headerGradientOverlay;

    /**
     * 收缩状态收藏图标
     */
    @NonNull
    public final ImageView ivCollapsedFavorite;

    /**
     * 主状态收藏图标
     */
    @NonNull
    public final ImageView ivFavorite;

    /**
     * 圆角电台 logo
     */
    @NonNull
    public final ShapeableImageView ivRadioLogo;

    /**
     * 已收藏信息布局
     */
    @NonNull
    public final LinearLayout layoutFavorited;

    /**
     * 收听信息布局
     */
    @NonNull
    public final LinearLayout layoutTunedIn;

    /**
     * 收缩状态收藏容器
     */
    @NonNull
    public final LinearLayout llCollapsedFavorite;

    /**
     * Tab 容器
     */
    @NonNull
    public final FrameLayout tabContainer;

    /**
     * Tab 容器遮罩
     */
    @NonNull
    public final View tabContainerMask;

    /**
     * Tab 分隔线
     */
    @NonNull
    public final View tabDivider;

    /**
     * MagicIndicator Tab 指示器
     */
    @NonNull
    public final MagicIndicator tabLayout;

    /**
     * 子页承载容器
     */
    @NonNull
    public final ViewPager2 tabViewPager;

    /**
     * 标签容器
     */
    @NonNull
    public final LinearLayout tagContainer;

    /**
     * 标签横向滚动容器
     */
    @NonNull
    public final HorizontalScrollView tagScroll;

    /**
     * 收缩状态标题
     */
    @NonNull
    public final TextView tvCollapsedTitle;

    /**
     * 广播描述文字
     */
    @NonNull
    public final TextView tvDescription;

    /**
     * 收藏按钮文字
     */
    @NonNull
    public final TextView tvFavorite;

    /**
     * 已收藏文字
     */
    @NonNull
    public final TextView tvFavorited;

    /**
     * 收藏单位
     */
    @NonNull
    public final TextView tvFavoritedUnit;

    /**
     * 广播名称标题
     */
    @NonNull
    public final TextView tvRadioName;

    /**
     * 收听文字
     */
    @NonNull
    public final TextView tvTunedIn;

    /**
     * 收听单位
     */
    @NonNull
    public final TextView tvTunedInUnit;

    /**
     * Assigns each argument to its field with no checks, so anyone building a binding by hand must
     * pass views in exactly this parameter order. Arguments of the same type, such as the many
     * TextViews, can be swapped without any compile error.
     */
    public RadioDetailPageBinding(
            @NonNull CoordinatorLayout rootLayout,
            @NonNull AppBarLayout appBarLayout,
            @NonNull ImageView backButton,
            @NonNull ImageView collapsedBackButton,
            @NonNull LinearLayout favoriteButton,
            @NonNull Toolbar collapsedTitleBar,
            @NonNull CollapsingToolbarLayout collapsingToolbar,
            @NonNull FrameLayout headerContainer,
            @NonNull View headerGradientBg,
            @NonNull View headerGradientOverlay,
            @NonNull ImageView ivCollapsedFavorite,
            @NonNull ImageView ivFavorite,
            @NonNull ShapeableImageView ivRadioLogo,
            @NonNull LinearLayout layoutFavorited,
            @NonNull LinearLayout layoutTunedIn,
            @NonNull LinearLayout llCollapsedFavorite,
            @NonNull FrameLayout tabContainer,
            @NonNull View tabContainerMask,
            @NonNull View tabDivider,
            @NonNull MagicIndicator tabLayout,
            @NonNull ViewPager2 tabViewPager,
            @NonNull LinearLayout tagContainer,
            @NonNull HorizontalScrollView tagScroll,
            @NonNull TextView tvCollapsedTitle,
            @NonNull TextView tvDescription,
            @NonNull TextView tvFavorite,
            @NonNull TextView tvFavorited,
            @NonNull TextView tvFavoritedUnit,
            @NonNull TextView tvRadioName,
            @NonNull TextView tvTunedIn,
            @NonNull TextView tvTunedInUnit
    ) {
        this.rootLayout = rootLayout;
        this.appBarLayout = appBarLayout;
        this.backButton = backButton;
        this.collapsedBackButton = collapsedBackButton;
        this.favoriteButton = favoriteButton;
        this.collapsedTitleBar = collapsedTitleBar;
        this.collapsingToolbar = collapsingToolbar;
        this.headerContainer = headerContainer;
        this.headerGradientBg = headerGradientBg;
        this.headerGradientOverlay = headerGradientOverlay;
        this.ivCollapsedFavorite = ivCollapsedFavorite;
        this.ivFavorite = ivFavorite;
        this.ivRadioLogo = ivRadioLogo;
        this.layoutFavorited = layoutFavorited;
        this.layoutTunedIn = layoutTunedIn;
        this.llCollapsedFavorite = llCollapsedFavorite;
        this.tabContainer = tabContainer;
        this.tabContainerMask = tabContainerMask;
        this.tabDivider = tabDivider;
        this.tabLayout = tabLayout;
        this.tabViewPager = tabViewPager;
        this.tagContainer = tagContainer;
        this.tagScroll = tagScroll;
        this.tvCollapsedTitle = tvCollapsedTitle;
        this.tvDescription = tvDescription;
        this.tvFavorite = tvFavorite;
        this.tvFavorited = tvFavorited;
        this.tvFavoritedUnit = tvFavoritedUnit;
        this.tvRadioName = tvRadioName;
        this.tvTunedIn = tvTunedIn;
        this.tvTunedInUnit = tvTunedInUnit;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the CoordinatorLayout itself, the outermost view of the inflated tree, never the
        // parent passed to inflate.
        return rootLayout;
    }

    /**
     * 不附加到父节点的充气入口。
     */
    @NonNull
    public static RadioDetailPageBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach, so the root gets no layout params from a
        // container and the caller must add it to a view tree itself.
        return inflate(inflater, null, false);
    }

    /**
     * 充气入口（支持父节点指定与是否 attach）。
     */
    @NonNull
    public static RadioDetailPageBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        final View root = inflater.inflate(R.layout.radio_detail_page, parent, false);
        // The layout was inflated with attachToParent false, so inflate returns the layout's own
        // root rather than parent, while parent still supplies layout params. Adding it here keeps
        // the return value castable. When the flag is true, parent must be non-null or addView
        // throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        int id;

        // All lookups share this labeled block. Each writes its ID into id first, and any null
        // result breaks straight to the error path, skipping the constructor, so no binding with a
        // null field can exist. ViewBindings.findChildViewById searches below root and returns
        // null when nothing matches.
        missingId:
        {
            // The order of these blocks decides which ID is reported when several views are
            // absent; app_bar_layout is checked first.
            id = R.id.app_bar_layout;
            AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(root, id);
            if (appBarLayout == null) break missingId;

            id = R.id.btn_back;
            ImageView backButton = (ImageView) ViewBindings.findChildViewById(root, id);
            if (backButton == null) break missingId;

            id = R.id.btn_collapsed_back;
            ImageView collapsedBackButton = (ImageView) ViewBindings.findChildViewById(root, id);
            if (collapsedBackButton == null) break missingId;

            id = R.id.btn_favorite;
            LinearLayout favoriteButton = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (favoriteButton == null) break missingId;

            id = R.id.collapsed_title_bar;
            // The local is named toolbar but fills the collapsedTitleBar parameter. Like every
            // cast here, it trusts the layout: a view of another class under this ID fails with
            // ClassCastException, not the missing-view error.
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(root, id);
            if (toolbar == null) break missingId;

            id = R.id.collapsing_toolbar;
            CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) ViewBindings.findChildViewById(root, id);
            if (collapsingToolbar == null) break missingId;

            id = R.id.header_container;
            FrameLayout headerContainer = (FrameLayout) ViewBindings.findChildViewById(root, id);
            if (headerContainer == null) break missingId;

            id = R.id.header_gradient_bg;
            // No cast here. header_gradient_bg, header_gradient_overlay, tab_container_mask and
            // tab_divider are kept as plain View, so the layout may declare any view class for
            // them.
            View headerGradientBg = ViewBindings.findChildViewById(root, id);
            if (headerGradientBg == null) break missingId;

            id = R.id.header_gradient_overlay;
            View headerGradientOverlay = ViewBindings.findChildViewById(root, id);
            if (headerGradientOverlay == null) break missingId;

            id = R.id.iv_collapsed_favorite;
            ImageView ivCollapsedFavorite = (ImageView) ViewBindings.findChildViewById(root, id);
            if (ivCollapsedFavorite == null) break missingId;

            id = R.id.iv_favorite;
            ImageView ivFavorite = (ImageView) ViewBindings.findChildViewById(root, id);
            if (ivFavorite == null) break missingId;

            id = R.id.iv_radio_logo;
            // A Material ShapeableImageView is required here; a plain ImageView under this ID
            // would pass the lookup and then fail the cast.
            ShapeableImageView ivRadioLogo = (ShapeableImageView) ViewBindings.findChildViewById(root, id);
            if (ivRadioLogo == null) break missingId;

            id = R.id.layout_favorited;
            LinearLayout layoutFavorited = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (layoutFavorited == null) break missingId;

            id = R.id.layout_tuned_in;
            LinearLayout layoutTunedIn = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (layoutTunedIn == null) break missingId;

            id = R.id.ll_collapsed_favorite;
            LinearLayout llCollapsedFavorite = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (llCollapsedFavorite == null) break missingId;

            // stats_container must exist for inflate to succeed, but the result is neither stored
            // in a field nor passed on, so removing it from the layout breaks inflation even
            // though nothing reads it through this binding.
            id = R.id.stats_container;
            LinearLayout statsContainer = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (statsContainer == null) break missingId;

            id = R.id.tab_container;
            FrameLayout tabContainer = (FrameLayout) ViewBindings.findChildViewById(root, id);
            if (tabContainer == null) break missingId;

            id = R.id.tab_container_mask;
            View tabContainerMask = ViewBindings.findChildViewById(root, id);
            if (tabContainerMask == null) break missingId;

            id = R.id.tab_divider;
            View tabDivider = ViewBindings.findChildViewById(root, id);
            if (tabDivider == null) break missingId;

            id = R.id.tab_layout;
            // MagicIndicator comes from the net.lucode.hackware.magicindicator library, and the
            // class declared under tab_layout must match it for the cast to succeed.
            MagicIndicator tabLayout = (MagicIndicator) ViewBindings.findChildViewById(root, id);
            if (tabLayout == null) break missingId;

            id = R.id.tab_view_pager;
            // tab_view_pager is looked up after tab_layout, so when both are absent the error
            // reports tab_layout, the earlier one.
            ViewPager2 tabViewPager = (ViewPager2) ViewBindings.findChildViewById(root, id);
            if (tabViewPager == null) break missingId;

            id = R.id.tag_container;
            LinearLayout tagContainer = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (tagContainer == null) break missingId;

            id = R.id.tag_scroll;
            HorizontalScrollView tagScroll = (HorizontalScrollView) ViewBindings.findChildViewById(root, id);
            if (tagScroll == null) break missingId;

            id = R.id.tv_collapsed_title;
            TextView tvCollapsedTitle = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvCollapsedTitle == null) break missingId;

            id = R.id.tv_description;
            TextView tvDescription = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvDescription == null) break missingId;

            id = R.id.tv_favorite;
            TextView tvFavorite = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvFavorite == null) break missingId;

            id = R.id.tv_favorited;
            TextView tvFavorited = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvFavorited == null) break missingId;

            id = R.id.tv_favorited_unit;
            TextView tvFavoritedUnit = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvFavoritedUnit == null) break missingId;

            id = R.id.tv_radio_name;
            TextView tvRadioName = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvRadioName == null) break missingId;

            id = R.id.tv_tuned_in;
            TextView tvTunedIn = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvTunedIn == null) break missingId;

            id = R.id.tv_tuned_in_unit;
            TextView tvTunedInUnit = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvTunedInUnit == null) break missingId;

            // The arguments line up one to one with the constructor's parameters. The root is cast
            // to CoordinatorLayout here, and stats_container is left out.
            return new RadioDetailPageBinding(
                    (CoordinatorLayout) root,
                    appBarLayout,
                    backButton,
                    collapsedBackButton,
                    favoriteButton,
                    toolbar,
                    collapsingToolbar,
                    headerContainer,
                    headerGradientBg,
                    headerGradientOverlay,
                    ivCollapsedFavorite,
                    ivFavorite,
                    ivRadioLogo,
                    layoutFavorited,
                    layoutTunedIn,
                    llCollapsedFavorite,
                    tabContainer,
                    tabContainerMask,
                    tabDivider,
                    tabLayout,
                    tabViewPager,
                    tagContainer,
                    tagScroll,
                    tvCollapsedTitle,
                    tvDescription,
                    tvFavorite,
                    tvFavorited,
                    tvFavoritedUnit,
                    tvRadioName,
                    tvTunedIn,
                    tvTunedInUnit
            );
        }

        // Reached only by a break, when id holds the first ID whose lookup returned null. For
        // example, if every view up to tab_divider is found but tab_layout is not, id equals the
        // tab_layout ID. The message is then the fixed prefix followed by getResourceName for that
        // ID, its full package:type/entry name.
        final String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
