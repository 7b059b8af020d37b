/*
 * Shows a horizontally scrolling bar of tabs: each Tab in tabs is paired with a TabView that sits,
 * at the same index, inside tabStrip, which is the only direct child. Tabs come from newTab plus
 * addTab, from TabItem children routed through the addView overrides, or from a PagerAdapter.
 * Removed Tab and TabView objects are reset and returned to pools that newTab draws from again.
 * Selecting a tab updates selectedTab, marks the matching view selected, scrolls the bar and moves
 * the strip's indicator, either at once through setScrollPosition or animated through
 * smoothScrollToTab, then calls onTabSelected on every listener. A linked ViewPager gets page,
 * tab-selected and adapter listeners registered with it. Mode and gravity decide whether tabs
 * share the width by weight or wrap their content.
 */
package com.transsion.widgetslib.widget.tablayout;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pools;
import androidx.core.view.MarginLayoutParamsCompat;
import androidx.core.view.PointerIconCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.badge.BadgeUtils;
import com.google.android.material.internal.ViewUtils;
import com.google.android.material.shape.MaterialShapeUtils;
import com.transsion.audio.floating.mediasession.NotificationHelper;
import com.transsion.widgetslib.R;
import com.transsion.widgetslib.view.BadgeView;

import animation.AnimationDefaults;
import display.DisplayUtils;
import resource.PlayReporter;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Annotated as a ViewPager decor view, so a ViewPager can hold it as a child; onAttachedToWindow
 * then links to that parent pager automatically. Every addView override sends the child to
 * addTabItem, so the only real child added directly is tabStrip, and it is added through
 * super.addView.
 */
@ViewPager.DecorView
public class TabLayout extends HorizontalScrollView {
    /**
     * Default style handed to obtainStyledAttributes; it supplies values the attribute set and
     * theme style leave unset.
     */
    private static final int DEF_STYLE_RES = R.style.OSTablayout;
    /**
     * Values for tabGravity, read by applyModeAndGravity and by the width and weight rules in
     * addTab and updateTabLayoutParams.
     */
    public static final int GRAVITY_CENTER = 1;
    public static final int GRAVITY_FILL = 0;
    public static final int GRAVITY_START = 2;
    /**
     * Values stored in indicatorGravity by setSelectedTabIndicatorGravity, which invalidates the
     * strip when the value changes.
     */
    public static final int INDICATOR_GRAVITY_BOTTOM = 0;
    public static final int INDICATOR_GRAVITY_CENTER = 1;
    public static final int INDICATOR_GRAVITY_STRETCH = 3;
    public static final int INDICATOR_GRAVITY_TOP = 2;
    /**
     * Values for tabMode: scrollable and auto both give tabs scrollableMinWidth and a centring
     * scroll offset from calculateScrollX, while fixed gives a scroll offset of 0 and, with
     * GRAVITY_FILL, equal weighted widths.
     */
    public static final int MODE_AUTO = 2;
    public static final int MODE_FIXED = 1;
    public static final int MODE_SCROLLABLE = 0;
    public static final int TAB_LABEL_VISIBILITY_LABELED = 1;
    public static final int TAB_LABEL_VISIBILITY_UNLABELED = 0;
    /**
     * Static, so one pool of up to 16 recycled Tab objects serves every TabLayout instance.
     * Removal clears a tab's fields and sets its position to -1 before release, so newTab always
     * hands out a tab with position -1.
     */
    public static final Pools.SynchronizedPool tabPool = new Pools.SynchronizedPool(16);
    /**
     * Created once by setupViewPagerInternal and reused for every later pager; its populate flag
     * is refreshed on each link.
     */
    public PagerAdapterChangeListener adapterChangeListener;
    /**
     * True only when the pager link came from onAttachedToWindow, so onDetachedFromWindow undoes
     * only a link it made itself.
     */
    public boolean autoSetupViewPager;
    /**
     * Slot for the deprecated single-listener setter; that listener is also kept in
     * onTabSelectedListeners, and the slot tells the setter which entry to remove next time.
     */
    public BaseOnTabSelectedListener selectedListener;
    /**
     * Listeners without duplicates, in registration order; selectTab walks them from last to
     * first.
     */
    public final ArrayList onTabSelectedListeners;
    /**
     * Created fresh for each linked pager and removed from onTabSelectedListeners before any
     * relink, so at most one pager listener is registered at a time.
     */
    public ViewPagerTabSelectedListener pagerTabSelectedListener;
    /**
     * Created lazily by ensureScrollAnimator and reused; setScrollPosition cancels it so an
     * immediate jump is not overwritten by a running animation.
     */
    public ValueAnimator scrollAnimator;
    public ViewPager viewPager;
    public PagerAdapter pagerAdapter;
    public PagerAdapterObserver pagerAdapterObserver;
    public PageChangeListener viewPagerPageChangeListener;
    /**
     * Per-instance pool of up to 12 TabViews, filled by removeTabView and drained by newTab.
     */
    public final Pools.SimplePool tabViewPool;
    /**
     * Each entry's position equals its index here; addTab and removeTabAt renumber the entries
     * after the changed index to keep that true.
     */
    public final ArrayList tabs;
    /**
     * Null when nothing is selected, in which case getSelectedTabPosition returns -1.
     */
    public Tab selectedTab;
    /**
     * Holds one TabView per Tab in the same order as tabs, so a list index can be used directly as
     * a child index.
     */
    public final SlidingTabStrip tabStrip;
    public int tabGravity;
    public int tabMode;
    /**
     * Single-line and multi-line text sizes set by isFirstLevelTab; TabView.onMeasure chooses
     * between them by the text view's line count.
     */
    public float textSize;
    public float multiLineTextSize;
    public int indicatorGravity;
    public boolean inlineLabel;
    public final boolean unboundedRipple;
    /**
     * Chooses the default height (56 or 54 before dp conversion) and which dimension resources
     * isFirstLevelTab loads.
     */
    public boolean firstLevelTab;
    public ColorStateList tabTextColors;
    public Drawable selectedIndicator;
    public boolean indicatorFullWidth;
    public OSTabLayout osTabLayout;
    public final ColorStateList tabRippleColor;
    public final int tabScrollDuration;
    public final RectF indicatorBounds;
    /**
     * Stays -1 when the attribute is unset; onMeasure then derives maxTabWidth from its own width
     * instead.
     */
    public final int tabMaxWidthAttr;
    /**
     * Resource id of a per-tab background that TabLayout.onDraw paints behind each tab; 0 means
     * none.
     */
    public final int tabBackgroundResId;
    public final int scrollableMinWidth;
    /**
     * -1 means unset, which makes getTabMinWidth fall through to the mode-based minimum.
     */
    public final int fixedTabMinWidth = -1;
    /**
     * Integer.MAX_VALUE until onMeasure sees a width spec that is not UNSPECIFIED;
     * TabView.onMeasure caps each tab's width at this value.
     */
    public int maxTabWidth;
    /**
     * Padding for each new TabView, copied into the view only when it is built; tabPadding seeds
     * all four sides and the per-side attributes override them.
     */
    public int paddingStart;
    public int paddingTop;
    public int paddingEnd;
    public int paddingBottom;

    public TabLayout(@NonNull Context context) {
        this(context, null);
    }

    public TabLayout(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Builds tabStrip before reading attributes because indicator height and colour are written
     * straight into the strip; mode and gravity are applied last, once every attribute is known.
     */
    public TabLayout(@NonNull Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        indicatorBounds = new RectF();
        maxTabWidth = Integer.MAX_VALUE;
        tabs = new ArrayList();
        onTabSelectedListeners = new ArrayList();
        tabViewPool = new Pools.SimplePool(12);
        // Switches to the view's own context, which is the one used for styling and for the strip.
        context = getContext();
        setHorizontalScrollBarEnabled(false);
        tabStrip = new SlidingTabStrip(this, context);
        // Calls super.addView because this class's addView overrides accept only TabItem views;
        // the strip wraps its content in width and matches this view's height.
        super.addView(tabStrip, 0, new FrameLayout.LayoutParams(-2, -1));
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.TabLayout, i, DEF_STYLE_RES);
        // Reuses i for the indicator height; -1 when the attribute is missing, and the strip is
        // only invalidated when the value actually changes.
        i = typedArray.getDimensionPixelSize(R.styleable.TabLayout_tabIndicatorHeight, -1);
        if (tabStrip.indicatorHeight != i) {
            tabStrip.indicatorHeight = i;
            ViewCompat.postInvalidateOnAnimation(tabStrip);
        }
        int indicatorColor = typedArray.getColor(R.styleable.TabLayout_tabIndicatorColor, 0);
        Paint indicatorPaint = tabStrip.indicatorPaint;
        if (indicatorPaint.getColor() != indicatorColor) {
            indicatorPaint.setColor(indicatorColor);
            ViewCompat.postInvalidateOnAnimation(tabStrip);
        }
        // The indicator drawable is resolved through PlayReporter.getDrawable, then
        // setSelectedTabIndicator invalidates the strip only when the drawable differs.
        setSelectedTabIndicator(PlayReporter.getDrawable(context, typedArray, R.styleable.TabLayout_tabIndicator));
        setSelectedTabIndicatorGravity(typedArray.getInt(R.styleable.TabLayout_tabIndicatorGravity, 0));
        setTabIndicatorFullWidth(typedArray.getBoolean(R.styleable.TabLayout_tabIndicatorFullWidth, true));
        // Worked example: tabPadding 12 with tabPaddingStart 16 and no other side attributes gives
        // start 16 and top, end and bottom 12.
        i = typedArray.getDimensionPixelSize(R.styleable.TabLayout_tabPadding, 0);
        paddingBottom = i;
        paddingTop = i;
        paddingEnd = i;
        paddingStart = i;
        paddingStart = typedArray.getDimensionPixelSize(R.styleable.TabLayout_tabPaddingStart, i);
        paddingTop = typedArray.getDimensionPixelSize(R.styleable.TabLayout_tabPaddingTop, paddingTop);
        paddingEnd = typedArray.getDimensionPixelSize(R.styleable.TabLayout_tabPaddingEnd, paddingEnd);
        paddingBottom = typedArray.getDimensionPixelSize(R.styleable.TabLayout_tabPaddingBottom, paddingBottom);
        tabRippleColor = PlayReporter.getColorStateList(context, typedArray, R.styleable.TabLayout_tabRippleColor);
        // Fixed 300 ms duration, shared by the scroll animator and by the indicator animation
        // started in smoothScrollToTab.
        tabScrollDuration = 300;
        tabMaxWidthAttr = typedArray.getDimensionPixelSize(R.styleable.TabLayout_tabMaxWidth, -1);
        tabBackgroundResId = typedArray.getResourceId(R.styleable.TabLayout_tabBackground, 0);
        // Defaults to MODE_FIXED when the attribute is absent; gravity defaults to 0, which is
        // GRAVITY_FILL.
        tabMode = typedArray.getInt(R.styleable.TabLayout_tabMode, MODE_FIXED);
        tabGravity = typedArray.getInt(R.styleable.TabLayout_tabGravity, 0);
        inlineLabel = typedArray.getBoolean(R.styleable.TabLayout_tabInlineLabel, true);
        unboundedRipple = typedArray.getBoolean(R.styleable.TabLayout_tabUnboundedRipple, false);
        typedArray.recycle();
        // Minimum tab width that getTabMinWidth applies in scrollable and auto modes.
        scrollableMinWidth = getResources().getDimensionPixelSize(R.dimen.design_tab_scrollable_min_width);
        // No tabs exist yet, so this only sets the strip's padding and gravity; the layout-param
        // loop inside has no children to visit.
        applyModeAndGravity();
    }

    /**
     * Keeps one OSTabLayout; addTab calls its onTabAdded after every insertion.
     */
    public void bindOSTabLayout(OSTabLayout oSTabLayout) {
        osTabLayout = oSTabLayout;
    }

    /**
     * Base height before onMeasure passes it through ViewUtils.dpToPx. It is 72 when any tab has both icon
     * and text and labels stack under icons. Otherwise it is 56 for first-level tabs and 54 for
     * the rest.
     */
    private int getDefaultHeight() {
        boolean z = false;
        int size = tabs.size();
        for (int i = 0; i < size; i++) {
            Tab tab = (Tab) tabs.get(i);
            // One tab with both an icon and non-empty text is enough, so the loop stops at the
            // first match.
            if (tab != null && tab.icon != null && !TextUtils.isEmpty(tab.text)) {
                z = true;
                break;
            }
        }
        if (z && !inlineLabel) {
            return 72;
        }
        if (firstLevelTab) {
            return 56;
        }
        return 54;
    }

    /**
     * Returns fixedTabMinWidth when it is set; otherwise scrollable and auto modes get
     * scrollableMinWidth, and fixed mode gets 0 so weights alone decide widths.
     */
    private int getTabMinWidth() {
        int i = fixedTabMinWidth;
        if (i != -1) {
            return i;
        }
        int i2 = tabMode;
        if (i2 == 0 || i2 == 2) {
            return scrollableMinWidth;
        }
        return 0;
    }

    /**
     * Scroll distance available: strip width minus this view's inner width, never below 0.
     * Example: strip 1200, view 400, paddings 0 gives 800; a strip that fits gives 0.
     */
    private int getTabScrollRange() {
        return Math.max(0, tabStrip.getWidth() - getWidth() - getPaddingLeft() - getPaddingRight());
    }

    /**
     * An index at or past the child count leaves every view unchanged; a negative index such as -1
     * clears selected and activated on every child.
     */
    private void setSelectedTabView(int i) {
        SlidingTabStrip slidingTabStrip = tabStrip;
        int childCount = slidingTabStrip.getChildCount();
        if (i < childCount) {
            int i2 = 0;
            while (i2 < childCount) {
                View childAt = slidingTabStrip.getChildAt(i2);
                boolean z = true;
                // Selected and activated are always kept equal on each tab view.
                childAt.setSelected(i2 == i);
                if (i2 != i) {
                    z = false;
                }
                childAt.setActivated(z);
                i2++;
            }
        }
    }

    /**
     * Copies a TabItem's text, icon, custom layout and content description into a fresh Tab, then
     * appends it; through addTab(tab) the tab is selected only when the list was empty. Any other
     * view type throws.
     */
    public final void addTabItem(View view) {
        if (view instanceof TabItem) {
            TabItem tabItem = (TabItem) view;
            Tab tab = newTab();
            CharSequence charSequence = tabItem.text;
            if (charSequence != null) {
                // The text becomes the content description only when the tab has none of its own.
                if (TextUtils.isEmpty(tab.contentDesc) && !TextUtils.isEmpty(charSequence)) {
                    tab.view.setContentDescription(charSequence);
                }
                tab.text = charSequence;
                TabView tabView = tab.view;
                if (tabView != null) {
                    tabView.updateTabView();
                }
            }
            Drawable drawable = tabItem.icon;
            if (drawable != null) {
                tab.icon = drawable;
                TabLayout parent = tab.parent;
                // A new icon can change tab sizes, so centre gravity and auto mode refresh every
                // tab's layout params.
                if (parent.tabGravity == GRAVITY_CENTER || parent.tabMode == MODE_AUTO) {
                    parent.updateTabLayoutParams(true);
                }
                TabView tabView = tab.view;
                if (tabView != null) {
                    tabView.updateTabView();
                }
            }
            int i = tabItem.customLayout;
            if (i != 0) {
                // Inflated with the tab view as parent for layout params but not attached;
                // updateTabView attaches it.
                tab.customView = LayoutInflater.from(tab.view.getContext()).inflate(i, tab.view, false);
                TabView tabView = tab.view;
                if (tabView != null) {
                    tabView.updateTabView();
                }
            }
            if (!TextUtils.isEmpty(tabItem.getContentDescription())) {
                tab.contentDesc = tabItem.getContentDescription();
                TabView tabView = tab.view;
                if (tabView != null) {
                    tabView.updateTabView();
                }
            }
            addTab(tab);
            return;
        }
        throw new IllegalArgumentException("Only TabItem instances can be added to TabLayout");
    }

    public void addOnTabSelectedListener(@NonNull TabSelectedListener tabSelectedListener) {
        addOnTabSelectedListener((BaseOnTabSelectedListener) tabSelectedListener);
    }

    /**
     * Selects the tab only when it is the first one added.
     */
    public void addTab(@NonNull Tab tab) {
        addTab(tab, tabs.isEmpty());
    }

    /**
     * All four addView overrides route here, so XML children become tabs and any non-TabItem child
     * throws IllegalArgumentException.
     */
    @Override
    public void addView(View view) {
        addTabItem(view);
    }

    /**
     * contains uses equals, so adding the same listener twice keeps a single entry.
     */
    @Deprecated
    public void addOnTabSelectedListener(@Nullable BaseOnTabSelectedListener listener) {
        ArrayList arrayList = onTabSelectedListeners;
        if (!arrayList.contains(listener)) {
            arrayList.add(listener);
        }
    }

    /**
     * Animates the bar and indicator to tab i; -1 is ignored. Before attach, before first layout,
     * or while some tab still has zero width, it falls back to an immediate setScrollPosition with
     * no animation.
     */
    public final void smoothScrollToTab(int i) {
        if (i != -1) {
            if (getWindowToken() != null && ViewCompat.isLaidOut(this)) {
                SlidingTabStrip slidingTabStrip = tabStrip;
                int childCount = slidingTabStrip.getChildCount();
                int i2 = 0;
                // Counts tabs from the start until one with width 0 is found; the count reaches
                // childCount only when every tab has a width.
                while (i2 < childCount) {
                    if (slidingTabStrip.getChildAt(i2).getWidth() > 0) {
                        i2++;
                    } else {
                        break;
                    }
                }
                // Animate only when every tab has already been laid out with a width.
                if (i2 >= childCount) {
                    int scrollX = getScrollX();
                    // Target offset for tab i with no fractional progress toward the next tab.
                    int calculateScrollX = calculateScrollX(i, 0.0f);
                    // The scroll animation is skipped when the bar is already at the target, but
                    // the indicator still animates.
                    if (scrollX != calculateScrollX) {
                        ensureScrollAnimator();
                        scrollAnimator.setIntValues(new int[]{scrollX, calculateScrollX});
                        scrollAnimator.start();
                    }
                    // A running indicator animation is cancelled first so the new one starts from
                    // the current indicator state.
                    ValueAnimator valueAnimator = slidingTabStrip.indicatorAnimator;
                    if (valueAnimator != null && valueAnimator.isRunning()) {
                        slidingTabStrip.indicatorAnimator.cancel();
                    }
                    slidingTabStrip.animateIndicatorToPosition(i, tabScrollDuration, true);
                    return;
                }
            }
            setScrollPosition(i, 0.0f, true);
        }
    }

    /**
     * Sets the strip's start padding and gravity for the current mode and gravity, then refreshes
     * every tab's layout params. Scrollable maps fill to start with a warning, centre to
     * centre-horizontal and start to start; fixed and auto always centre horizontally and warn
     * when start was asked for.
     */
    public final void applyModeAndGravity() {
        int max;
        int i = tabMode;
        if (i == MODE_SCROLLABLE || i == MODE_AUTO) {
            // Worked number: with paddingStart 12 this is max(0, -12) = 0, and the result is only
            // ever used as the strip's start padding.
            max = Math.max(0, 0 - paddingStart);
        } else {
            max = 0;
        }
        LinearLayout linearLayout = tabStrip;
        ViewCompat.setPaddingRelative(linearLayout, max, 0, 0, 0);
        if (i != MODE_SCROLLABLE) {
            if (i == MODE_FIXED || i == MODE_AUTO) {
                if (tabGravity == GRAVITY_START) {
                    Log.w("TabLayout", "GRAVITY_START is not supported with the current tab mode, GRAVITY_CENTER will be used instead");
                }
                linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            }
        } else {
            i = tabGravity;
            if (i != 0) {
                if (i == GRAVITY_CENTER) {
                    linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                } else if (i == GRAVITY_START) {
                    linearLayout.setGravity(Gravity.START);
                }
            } else {
                Log.w("TabLayout", "MODE_SCROLLABLE + GRAVITY_FILL is not supported, GRAVITY_START will be used instead");
                linearLayout.setGravity(Gravity.START);
            }
        }
        updateTabLayoutParams(true);
    }

    /**
     * Also drops any entries added by setupWithViewPager or setOnTabSelectedListener, while their
     * fields keep pointing at them.
     */
    public void clearOnTabSelectedListeners() {
        onTabSelectedListeners.clear();
    }

    /**
     * Scroll offset that centres tab i, moved toward the next tab by f of half their combined
     * widths; fixed mode always gets 0. The value is not clamped here, and
     * HorizontalScrollView.scrollTo clamps it to the scroll range.
     */
    public final int calculateScrollX(int i, float f) {
        int i2 = tabMode;
        int i3 = 0;
        View view;
        if (i2 != 0 && i2 != 2) {
            return 0;
        }
        ViewGroup viewGroup = tabStrip;
        View childAt = viewGroup.getChildAt(i);
        i++;
        if (i < viewGroup.getChildCount()) {
            view = viewGroup.getChildAt(i);
        } else {
            view = null;
        }
        int width = childAt != null ? childAt.getWidth() : 0;
        if (view != null) {
            i3 = view.getWidth();
        }
        // Worked example: tab left 300, width 200, next tab width 100, view width 400, f 0.5: base
        // 100 + 300 - 200 = 200 and shift (200 + 100) * 0.5 * 0.5 = 75, giving 275 left to right
        // and 125 right to left.
        i = ((width / 2) + childAt.getLeft()) - (getWidth() / 2);
        i2 = (int) (((float) (width + i3)) * 0.5f * f);
        // Layout direction 0 is left-to-right, where the shift adds; right-to-left subtracts it.
        if (ViewCompat.getLayoutDirection(this) == 0) {
            return i + i2;
        }
        return i - i2;
    }

    /**
     * Builds the single scroll animator on first use; each animated value is applied as a
     * horizontal scrollTo.
     */
    public final void ensureScrollAnimator() {
        if (scrollAnimator == null) {
            ValueAnimator valueAnimator = new ValueAnimator();
            scrollAnimator = valueAnimator;
            valueAnimator.setInterpolator(AnimationDefaults.DEFAULT_INTERPOLATOR);
            scrollAnimator.setDuration((long) tabScrollDuration);
            scrollAnimator.addUpdateListener(animation -> scrollTo((Integer) animation.getAnimatedValue(), 0));
        }
    }

    /**
     * Rebuilds all tabs from pagerAdapter, one per page and titled by getPageTitle, adding each
     * without selecting it. A null adapter leaves the layout with no tabs. Because removeAllTabs
     * cleared the selection, the pager's current item is then selected whenever it is within
     * range; for example, current item 0 compares against -1 and gets selected.
     */
    public final void populateFromPagerAdapter() {
        removeAllTabs();
        PagerAdapter pagerAdapter2 = pagerAdapter;
        if (pagerAdapter2 != null) {
            int count = pagerAdapter2.getCount();
            int i = 0;
            while (i < count) {
                Tab newTab = newTab();
                CharSequence pageTitle = pagerAdapter.getPageTitle(i);
                // Page titles become content descriptions unless the tab already has one.
                if (TextUtils.isEmpty(newTab.contentDesc) && !TextUtils.isEmpty(pageTitle)) {
                    newTab.view.setContentDescription(pageTitle);
                }
                newTab.text = pageTitle;
                TabView tabView = newTab.view;
                if (tabView != null) {
                    tabView.updateTabView();
                }
                addTab(newTab, false);
                i++;
            }
            ViewPager viewPager2 = viewPager;
            if (viewPager2 != null && count > 0) {
                i = viewPager2.getCurrentItem();
                if (i != getSelectedTabPosition() && i < getTabCount()) {
                    selectTab(getTabAt(i));
                }
            }
        }
    }

    /**
     * Removes the strip child at i, unbinds it from its tab, clears its selected state and returns
     * it to tabViewPool for newTab to reuse.
     */
    public final void removeTabView(int i) {
        ViewGroup viewGroup = tabStrip;
        TabView tabView = (TabView) viewGroup.getChildAt(i);
        viewGroup.removeViewAt(i);
        if (tabView != null) {
            tabView.setTab(null);
            tabView.setSelected(false);
            tabViewPool.release(tabView);
        }
        requestLayout();
    }

    public int getSelectedTabPosition() {
        Tab tab = selectedTab;
        if (tab != null) {
            return tab.position;
        }
        return -1;
    }

    /**
     * Returns null for any index outside 0 to getTabCount() - 1.
     */
    @Nullable
    public Tab getTabAt(int i) {
        if (i < 0 || i >= getTabCount()) {
            return null;
        }
        return (Tab) tabs.get(i);
    }

    public int getTabCount() {
        return tabs.size();
    }

    public int getTabGravity() {
        return tabGravity;
    }

    public int getTabIndicatorGravity() {
        return indicatorGravity;
    }

    public int getTabMaxWidth() {
        return maxTabWidth;
    }

    public int getTabMode() {
        return tabMode;
    }

    @Nullable
    public ColorStateList getTabTextColors() {
        return tabTextColors;
    }

    /**
     * Unregisters the observer from the previous adapter, registers it with the new one only when
     * z is true, and always repopulates, so a null adapter empties the tabs. The observer is
     * created once and reused across adapters.
     */
    public final void setPagerAdapterInternal(PagerAdapter pagerAdapter2, boolean z) {
        PagerAdapter pagerAdapter3 = pagerAdapter;
        if (!(pagerAdapter3 == null || pagerAdapterObserver == null)) {
            pagerAdapter3.unregisterDataSetObserver(pagerAdapterObserver);
        }
        pagerAdapter = pagerAdapter2;
        if (z && pagerAdapter2 != null) {
            if (pagerAdapterObserver == null) {
                pagerAdapterObserver = new PagerAdapterObserver(this);
            }
            pagerAdapter2.registerDataSetObserver(pagerAdapterObserver);
        }
        populateFromPagerAdapter();
    }

    public boolean hasUnboundedRipple() {
        return unboundedRipple;
    }

    /**
     * Order matters: listeners are removed from the old pager and the old tab-selected listener is
     * dropped before anything attaches to the new pager, so two pagers are never driven at once. z
     * decides whether adapter data changes are observed; z2 marks a link made on attach.
     */
    public final void setupViewPagerInternal(ViewPager viewPager2, boolean z, boolean z2) {
        ViewPager viewPager3 = viewPager;
        if (viewPager3 != null) {
            PageChangeListener pageChangeListener = viewPagerPageChangeListener;
            if (pageChangeListener != null) {
                viewPager3.removeOnPageChangeListener(pageChangeListener);
            }
            PagerAdapterChangeListener changeListener = adapterChangeListener;
            if (changeListener != null) {
                viewPager.removeOnAdapterChangeListener(changeListener);
            }
        }
        ViewPagerTabSelectedListener tabSelectedListener = pagerTabSelectedListener;
        if (tabSelectedListener != null) {
            removeOnTabSelectedListener((BaseOnTabSelectedListener) tabSelectedListener);
            pagerTabSelectedListener = null;
        }
        if (viewPager2 != null) {
            viewPager = viewPager2;
            if (viewPagerPageChangeListener == null) {
                viewPagerPageChangeListener = new PageChangeListener(this);
            }
            PageChangeListener pageChangeListener2 = viewPagerPageChangeListener;
            // Scroll states on the reused page listener are reset so state from a previous pager
            // does not carry over.
            pageChangeListener2.scrollState = 0;
            pageChangeListener2.previousScrollState = 0;
            viewPager2.addOnPageChangeListener(pageChangeListener2);
            ViewPagerTabSelectedListener tabSelectedListener2 = new ViewPagerTabSelectedListener(viewPager2);
            pagerTabSelectedListener = tabSelectedListener2;
            addOnTabSelectedListener((BaseOnTabSelectedListener) tabSelectedListener2);
            PagerAdapter adapter = viewPager2.getAdapter();
            if (adapter != null) {
                // Without an adapter the current tabs stay as they are until the adapter change
                // listener is called.
                setPagerAdapterInternal(adapter, z);
            }
            if (adapterChangeListener == null) {
                adapterChangeListener = new PagerAdapterChangeListener(this);
            }
            PagerAdapterChangeListener changeListener2 = adapterChangeListener;
            // Passes z on to the adapter change listener through its populate field.
            changeListener2.populate = z;
            viewPager2.addOnAdapterChangeListener(changeListener2);
            // Jumps straight to the pager's current page and selects its view, with no animation.
            setScrollPosition(viewPager2.getCurrentItem(), 0.0f, true);
        } else {
            // Unlinking clears the adapter and empties the tabs through
            // setPagerAdapterInternal(null, false).
            viewPager = null;
            setPagerAdapterInternal(null, false);
        }
        autoSetupViewPager = z2;
    }

    /**
     * Loads text sizes and builds a two-state colour list for first-level or second-level tabs.
     * The selected colour comes from the os_platform_basic_color theme attribute, falling back to
     * a resource colour; every other state uses the secondary text list's default colour. Existing
     * tab views pick up the colours only on their next updateTabView, so calling this before
     * adding tabs applies it to all of them.
     */
    public void isFirstLevelTab(boolean z) {
        firstLevelTab = z;
        Resources.Theme theme = getContext().getTheme();
        if (firstLevelTab) {
            textSize = (float) getResources().getDimensionPixelOffset(R.dimen.os_tab_first_level_title_size);
            multiLineTextSize = (float) getResources().getDimensionPixelSize(R.dimen.os_tab_first_level_title_size);
            tabTextColors = getResources().getColorStateList(R.color.os_text_secondary_color, theme);
        } else {
            textSize = (float) getResources().getDimensionPixelOffset(R.dimen.os_tab_second_level_title_size);
            multiLineTextSize = (float) getResources().getDimensionPixelSize(R.dimen.os_tab_second_level_title_size);
            tabTextColors = getResources().getColorStateList(R.color.os_text_secondary_color, theme);
        }
        int[] iArr = new int[2];
        TypedArray typedArray = getContext().obtainStyledAttributes(new int[]{R.attr.os_platform_basic_color});
        iArr[0] = typedArray.getColor(0, getResources().getColor(R.color.os_platform_basic_color_hios));
        typedArray.recycle();
        iArr[1] = tabTextColors.getDefaultColor();
        // SELECTED_STATE_SET is listed first so a selected view matches it before reaching
        // EMPTY_STATE_SET, which matches any state.
        tabTextColors = new ColorStateList(new int[][]{SELECTED_STATE_SET, EMPTY_STATE_SET}, iArr);
    }

    public boolean isInlineLabel() {
        return inlineLabel;
    }

    public boolean isTabIndicatorFullWidth() {
        return indicatorFullWidth;
    }

    /**
     * With no pager linked yet and a ViewPager as parent, links to it with data observing on and
     * z2 true, so detaching will undo the link.
     */
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        MaterialShapeUtils.setParentAbsoluteElevation(this);
        if (viewPager == null) {
            ViewParent parent = getParent();
            if (parent instanceof ViewPager) {
                setupViewPagerInternal((ViewPager) parent, true, true);
            }
        }
    }

    /**
     * Only an automatic link is undone; a link made through setupWithViewPager survives detach.
     */
    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (autoSetupViewPager) {
            setupWithViewPager(null);
            autoSetupViewPager = false;
        }
    }

    /**
     * Paints each TabView's tabBackground onto this view's canvas at the tab's own left, top,
     * right and bottom before super.onDraw draws the children, so backgrounds stay behind tab
     * content.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        int i = 0;
        while (true) {
            SlidingTabStrip slidingTabStrip = tabStrip;
            if (i < slidingTabStrip.getChildCount()) {
                View childAt = slidingTabStrip.getChildAt(i);
                if (childAt instanceof TabView) {
                    TabView tabView = (TabView) childAt;
                    Drawable drawable = tabView.tabBackground;
                    if (drawable != null) {
                        drawable.setBounds(tabView.getLeft(), tabView.getTop(), tabView.getRight(), tabView.getBottom());
                        tabView.tabBackground.draw(canvas);
                    }
                }
                i++;
            } else {
                super.onDraw(canvas);
                return;
            }
        }
    }

    /**
     * Reports one row with one column per tab, not hierarchical, and single selection (mode 1).
     */
    @Override
    public void onInitializeAccessibilityNodeInfo(@NonNull AccessibilityNodeInfo accessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(accessibilityNodeInfo);
        AccessibilityNodeInfoCompat.wrap(accessibilityNodeInfo).setCollectionInfo(AccessibilityNodeInfoCompat.CollectionInfoCompat.obtain(1, getTabCount(), false, 1));
    }

    /**
     * Height: an UNSPECIFIED spec (0) becomes EXACTLY the default height plus vertical padding,
     * for example 56 dp at density 3 with no padding gives 168 px; an AT_MOST spec
     * (Integer.MIN_VALUE) with room for the default height makes it the strip's minimum height; an
     * EXACTLY spec is left alone.
     */
    @Override
    public final void onMeasure(int i, int i2) {
        int round = Math.round(ViewUtils.dpToPx(getContext(), getDefaultHeight()));
        int mode = MeasureSpec.getMode(i2);
        if (mode != Integer.MIN_VALUE) {
            if (mode == 0) {
                i2 = MeasureSpec.makeMeasureSpec(getPaddingBottom() + (getPaddingTop() + round), 1073741824);
            }
        } else if (getChildCount() == 1 && MeasureSpec.getSize(i2) >= round) {
            getChildAt(0).setMinimumHeight(round);
        }
        int size = MeasureSpec.getSize(i);
        // Any width spec except UNSPECIFIED sets maxTabWidth: the tabMaxWidth attribute when
        // positive, else width minus 56 dp, for example 1080 - 168 = 912 at density 3.
        if (MeasureSpec.getMode(i) != 0) {
            int i3 = tabMaxWidthAttr;
            if (i3 > 0) {
                this.maxTabWidth = i3;
            } else {
                this.maxTabWidth = (int) (((float) size) - ViewUtils.dpToPx(getContext(), 56));
            }
        }
        super.onMeasure(i, i2);
        // After the normal pass the strip is measured again at exactly this view's width: in
        // scrollable and auto modes only when it came out narrower, in fixed mode whenever the
        // widths differ.
        if (getChildCount() == 1) {
            View childAt = getChildAt(0);
            boolean remeasure;
            switch (tabMode) {
                case MODE_SCROLLABLE:
                case MODE_AUTO:
                    remeasure = childAt.getMeasuredWidth() < getMeasuredWidth();
                    break;
                case MODE_FIXED:
                    remeasure = childAt.getMeasuredWidth() != getMeasuredWidth();
                    break;
                default:
                    return;
            }
            if (remeasure) {
                int paddingTop = getPaddingTop();
                // The strip's height spec comes from this view's height spec minus vertical
                // padding and the strip's own layout height.
                int childMeasureSpec = ViewGroup.getChildMeasureSpec(i2, getPaddingBottom() + paddingTop, childAt.getLayoutParams().height);
                childAt.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), 1073741824), childMeasureSpec);
            }
        }
    }

    /**
     * Tab views are removed from last to first so each index stays valid while children shift.
     * Every Tab is reset and returned to tabPool, and the selection is cleared without calling any
     * listener.
     */
    public void removeAllTabs() {
        for (int childCount = tabStrip.getChildCount() - 1; childCount >= 0; childCount--) {
            removeTabView(childCount);
        }
        Iterator it = tabs.iterator();
        while (it.hasNext()) {
            Tab tab = (Tab) it.next();
            it.remove();
            tab.parent = null;
            tab.view = null;
            tab.icon = null;
            tab.text = null;
            tab.contentDesc = null;
            tab.position = -1;
            tab.customView = null;
            tabPool.release(tab);
        }
        selectedTab = null;
    }

    public void removeOnTabSelectedListener(@NonNull TabSelectedListener tabSelectedListener) {
        removeOnTabSelectedListener((BaseOnTabSelectedListener) tabSelectedListener);
    }

    /**
     * Only tabs whose parent is this layout can be removed; any other tab throws.
     */
    public void removeTab(@NonNull Tab tab) {
        if (tab.parent == this) {
            removeTabAt(tab.position);
            return;
        }
        throw new IllegalArgumentException("Tab does not belong to this TabLayout.");
    }

    /**
     * Removes the view and the Tab at i, then renumbers later tabs. If the removed tab was
     * selected, its predecessor is selected, or the new first tab when i was 0, or null when none
     * remain. Example: tabs 0 to 3 with 2 selected; removing 2 selects the tab now at index 1.
     * With nothing selected the position is taken as 0, so removing index 0 selects the new first
     * tab.
     */
    public void removeTabAt(int i) {
        Tab currentTab = selectedTab;
        int selectedTabPosition;
        if (currentTab != null) {
            selectedTabPosition = currentTab.position;
        } else {
            selectedTabPosition = 0;
        }
        removeTabView(i);
        ArrayList arrayList = tabs;
        Tab tab = (Tab) arrayList.remove(i);
        if (tab != null) {
            tab.parent = null;
            tab.view = null;
            tab.icon = null;
            tab.text = null;
            tab.contentDesc = null;
            tab.position = -1;
            tab.customView = null;
            tabPool.release(tab);
        }
        int size = arrayList.size();
        // Later tabs move down by one so each position again equals its list index.
        for (int i2 = i; i2 < size; i2++) {
            ((Tab) arrayList.get(i2)).position = i2;
        }
        if (selectedTabPosition == i) {
            Tab tab2;
            if (arrayList.isEmpty()) {
                tab2 = null;
            } else {
                tab2 = (Tab) arrayList.get(Math.max(0, i - 1));
            }
            selectTab(tab2);
        }
    }

    /**
     * Selects with view and scroll updates enabled.
     */
    public void selectTab(@Nullable Tab tab) {
        selectTab(tab, true);
    }

    /**
     * Also passes the elevation to MaterialShapeUtils, which applies it to the background when
     * that is a Material shape drawable.
     */
    @Override
    public void setElevation(float f) {
        super.setElevation(f);
        MaterialShapeUtils.setElevation(this, f);
    }

    /**
     * Inline labels put the icon beside the text (horizontal orientation 0); otherwise the icon
     * stacks above the text (vertical 1). Each tab's margins are rebuilt for whichever views it
     * shows, custom ones first, then mode and gravity are reapplied to lay everything out again.
     */
    public void setInlineLabel(boolean z) {
        if (inlineLabel != z) {
            inlineLabel = z;
            int childCount = tabStrip.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = tabStrip.getChildAt(i);
                if (childAt instanceof TabView) {
                    TabView tabView = (TabView) childAt;
                    tabView.setOrientation(inlineLabel ? 0 : 1);
                    if (tabView.customTextView == null && tabView.customIconView == null) {
                        tabView.updateTextAndIcon(tabView.textView, tabView.iconView);
                    } else {
                        tabView.updateTextAndIcon(tabView.customTextView, tabView.customIconView);
                    }
                }
            }
            applyModeAndGravity();
        }
    }

    public void setInlineLabelResource(int i) {
        setInlineLabel(getResources().getBoolean(i));
    }

    @Deprecated
    public void setOnTabSelectedListener(@Nullable TabSelectedListener tabSelectedListener) {
        setOnTabSelectedListener((BaseOnTabSelectedListener) tabSelectedListener);
    }

    /**
     * Creates the animator if needed; listeners are only added, so repeated calls stack them.
     */
    public void setScrollAnimatorListener(Animator.AnimatorListener animatorListener) {
        ensureScrollAnimator();
        scrollAnimator.addListener(animatorListener);
    }

    /**
     * Updates the indicator as well as the scroll position.
     */
    public void setScrollPosition(int i, float f, boolean z) {
        setScrollPosition(i, f, z, true);
    }

    /**
     * An identical drawable is ignored, so no redundant invalidate is posted.
     */
    public void setSelectedTabIndicator(@Nullable Drawable drawable) {
        if (selectedIndicator != drawable) {
            selectedIndicator = drawable;
            ViewCompat.postInvalidateOnAnimation(tabStrip);
        }
    }

    public void setSelectedTabIndicatorColor(int i) {
        SlidingTabStrip slidingTabStrip = tabStrip;
        if (slidingTabStrip.indicatorPaint.getColor() != i) {
            slidingTabStrip.indicatorPaint.setColor(i);
            ViewCompat.postInvalidateOnAnimation(slidingTabStrip);
        }
    }

    public void setSelectedTabIndicatorGravity(int i) {
        if (indicatorGravity != i) {
            indicatorGravity = i;
            ViewCompat.postInvalidateOnAnimation(tabStrip);
        }
    }

    @Deprecated
    public void setSelectedTabIndicatorHeight(int i) {
        SlidingTabStrip slidingTabStrip = tabStrip;
        if (slidingTabStrip.indicatorHeight != i) {
            slidingTabStrip.indicatorHeight = i;
            ViewCompat.postInvalidateOnAnimation(slidingTabStrip);
        }
    }

    /**
     * Enables or disables every current tab's view; tabs added later are not affected.
     */
    public void setTabChildEnable(boolean z) {
        for (int i = 0; i < getTabCount(); i++) {
            Tab tabAt = getTabAt(i);
            if (tabAt != null) {
                View view = tabAt.view;
                if (view != null) {
                    view.setEnabled(z);
                }
            }
        }
    }

    /**
     * Reapplies layout only when the gravity actually changes.
     */
    public void setTabGravity(int i) {
        if (tabGravity != i) {
            tabGravity = i;
            applyModeAndGravity();
        }
    }

    /**
     * Always invalidates the strip, even when the value is unchanged.
     */
    public void setTabIndicatorFullWidth(boolean z) {
        indicatorFullWidth = z;
        ViewCompat.postInvalidateOnAnimation(tabStrip);
    }

    public void setTabMode(int i) {
        if (i != tabMode) {
            tabMode = i;
            applyModeAndGravity();
        }
    }

    /**
     * Pushes the new colours to every existing tab through updateTabView; a null list leaves each
     * text view with the colours it already had.
     */
    public void setTabTextColors(@Nullable ColorStateList colorStateList) {
        if (tabTextColors != colorStateList) {
            tabTextColors = colorStateList;
            int size = tabs.size();
            for (int i = 0; i < size; i++) {
                TabView tabView = ((Tab) tabs.get(i)).view;
                if (tabView != null) {
                    tabView.updateTabView();
                }
            }
        }
    }

    /**
     * Populates tabs from the adapter once, without observing its data changes.
     */
    @Deprecated
    public void setTabsFromPagerAdapter(@Nullable PagerAdapter pagerAdapter2) {
        setPagerAdapterInternal(pagerAdapter2, false);
    }

    /**
     * Replaces only the listener previously set through this method; listeners added with
     * addOnTabSelectedListener stay registered.
     */
    @Deprecated
    public void setOnTabSelectedListener(@Nullable BaseOnTabSelectedListener listener) {
        BaseOnTabSelectedListener previousListener = selectedListener;
        if (previousListener != null) {
            removeOnTabSelectedListener(previousListener);
        }
        selectedListener = listener;
        if (listener != null) {
            addOnTabSelectedListener(listener);
        }
    }

    /**
     * Links with adapter data observing turned on.
     */
    public void setupWithViewPager(@Nullable ViewPager viewPager2) {
        setupWithViewPager(viewPager2, true);
    }

    /**
     * Pressed feedback is delayed only when the tabs can scroll, so a touch that turns into a
     * scroll does not flash a tab.
     */
    @Override
    public boolean shouldDelayChildPressedState() {
        if (getTabScrollRange() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Mutates each tab's existing params in place: fixed mode with fill gravity gives width 0 and
     * weight 1 so tabs split the strip equally; any other combination wraps content with no
     * weight. The minimum width is reapplied as well, and z requests layout for each child.
     */
    public final void updateTabLayoutParams(boolean z) {
        LinearLayout.LayoutParams layoutParams;
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View childAt = tabStrip.getChildAt(i);
            childAt.setMinimumWidth(getTabMinWidth());
            layoutParams = (LinearLayout.LayoutParams) childAt.getLayoutParams();
            if (tabMode == MODE_FIXED && tabGravity == 0) {
                layoutParams.width = 0;
                layoutParams.weight = 1.0f;
            } else {
                layoutParams.width = -2;
                layoutParams.weight = 0.0f;
            }
            if (z) {
                childAt.requestLayout();
            }
        }
    }

    /**
     * Takes a Tab from the shared pool or creates one, owned by this layout, and pairs it with a
     * pooled or new TabView; setTab refreshes the view from the tab. The tab is not part of tabs
     * until addTab is called.
     */
    @NonNull
    public Tab newTab() {
        Tab tab = (Tab) tabPool.acquire();
        if (tab == null) {
            tab = new Tab();
            tab.position = -1;
        }
        tab.parent = this;
        Pools.SimplePool pool = tabViewPool;
        TabView tabView = pool != null ? (TabView) pool.acquire() : null;
        if (tabView == null) {
            tabView = new TabView(getContext());
        }
        tabView.setTab(tab);
        tabView.setFocusable(true);
        tabView.setMinimumWidth(getTabMinWidth());
        if (TextUtils.isEmpty(tab.contentDesc)) {
            tabView.setContentDescription(tab.text);
        } else {
            tabView.setContentDescription(tab.contentDesc);
        }
        tab.view = tabView;
        return tab;
    }

    /**
     * Inserts at index i and selects the tab only when the list was empty.
     */
    public void addTab(@NonNull Tab tab, int i) {
        addTab(tab, i, tabs.isEmpty());
    }

    @Override
    public void addView(View view, int i) {
        addTabItem(view);
    }

    /**
     * Appends at the end.
     */
    public void addTab(@NonNull Tab tab, boolean z) {
        addTab(tab, tabs.size(), z);
    }

    /**
     * XML layout attributes are ignored and default params are returned, since children are turned
     * into tabs by addTabItem anyway.
     */
    @Override
    public FrameLayout.LayoutParams generateLayoutParams(AttributeSet attributeSet) {
        return generateDefaultLayoutParams();
    }

    @Deprecated
    public void removeOnTabSelectedListener(@Nullable BaseOnTabSelectedListener listener) {
        onTabSelectedListeners.remove(listener);
    }

    /**
     * Inserts a tab that this layout created, at index i, renumbering the tabs after it; for
     * example, inserting X at 1 into A, B, C gives A, X, B, C with B at 2 and C at 3. The view
     * goes into the strip at the same index with cleared state and width rules matching
     * updateTabLayoutParams. A tab from another layout throws.
     */
    public void addTab(@NonNull Tab tab, int i, boolean z) {
        if (tab.parent == this) {
            tab.position = i;
            ArrayList arrayList = tabs;
            arrayList.add(i, tab);
            int size = arrayList.size();
            for (int i2 = i + 1; i2 < size; i2++) {
                ((Tab) arrayList.get(i2)).position = i2;
            }
            TabView tabView = tab.view;
            tabView.setSelected(false);
            tabView.setActivated(false);
            int position = tab.position;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -1);
            if (tabMode == MODE_FIXED && tabGravity == 0) {
                layoutParams.width = 0;
                layoutParams.weight = 1.0f;
            } else {
                layoutParams.width = -2;
                layoutParams.weight = 0.0f;
            }
            tabStrip.addView(tabView, position, layoutParams);
            // When z is true the tab is selected through its parent, which is this layout after
            // the ownership check.
            if (z) {
                TabLayout tabLayout = tab.parent;
                if (tabLayout != null) {
                    tabLayout.selectTab(tab);
                } else {
                    throw new IllegalArgumentException("Tab not attached to a TabLayout");
                }
            }
            OSTabLayout oSTabLayout = osTabLayout;
            if (oSTabLayout != null) {
                oSTabLayout.onTabAdded();
            }
            return;
        }
        throw new IllegalArgumentException("Tab belongs to a different TabLayout.");
    }

    @Override
    public void addView(View view, ViewGroup.LayoutParams layoutParams) {
        addTabItem(view);
    }

    @Override
    public void addView(View view, int i, ViewGroup.LayoutParams layoutParams) {
        addTabItem(view);
    }

    /**
     * A resource id of 0 clears the indicator drawable.
     */
    public void setSelectedTabIndicator(int i) {
        if (i != 0) {
            setSelectedTabIndicator(getResources().getDrawable(i));
        } else {
            setSelectedTabIndicator(null);
        }
    }

    /**
     * The first argument is the normal colour and the second the selected colour; the colour array
     * is reversed to line up with the selected state coming first.
     */
    public void setTabTextColors(int i, int i2) {
        setTabTextColors(new ColorStateList(new int[][]{SELECTED_STATE_SET, EMPTY_STATE_SET}, new int[]{i2, i}));
    }

    /**
     * z controls only the scroll, indicator and view-state updates; selectedTab and the listeners
     * change either way. Picking the current tab again scrolls it back into view.
     */
    public void selectTab(@Nullable Tab tab, boolean z) {
        Tab tab2 = selectedTab;
        ArrayList arrayList = onTabSelectedListeners;
        int i;
        if (tab2 == tab) {
            if (tab2 != null) {
                // Reselection has no listener callback; each listener is only null-checked.
                for (i = arrayList.size() - 1; i >= 0; i--) {
                    ((BaseOnTabSelectedListener) arrayList.get(i)).getClass();
                }
                smoothScrollToTab(tab.position);
            }
        } else {
            if (tab != null) {
                i = tab.position;
            } else {
                i = -1;
            }
            if (z) {
                // With no earlier selection, or an earlier tab already removed (position -1), the
                // bar jumps to the tab at once; otherwise it animates. A null tab gives -1, which
                // smoothScrollToTab ignores.
                if ((tab2 == null || tab2.position == -1) && i != -1) {
                    setScrollPosition(i, 0.0f, true);
                } else {
                    smoothScrollToTab(i);
                }
                if (i != -1) {
                    setSelectedTabView(i);
                }
            }
            // Stored before any listener runs, so listeners see the new tab through
            // getSelectedTabPosition.
            selectedTab = tab;
            if (tab2 != null) {
                // Unselection has no listener callback; each listener is only null-checked.
                for (int j = arrayList.size() - 1; j >= 0; j--) {
                    ((BaseOnTabSelectedListener) arrayList.get(j)).getClass();
                }
            }
            if (tab != null) {
                // Every registered listener is told of the selection.
                for (int j = arrayList.size() - 1; j >= 0; j--) {
                    ((BaseOnTabSelectedListener) arrayList.get(j)).onTabSelected(tab);
                }
            }
        }
    }

    /**
     * Positions the bar for page i plus fractional progress f. The rounded index must be a valid
     * tab, for example i 2 with f 0.6 rounds to 3; otherwise nothing happens. z2 moves the
     * indicator and z marks the rounded tab's view selected. A running scroll animation is
     * cancelled so it cannot override the jump.
     */
    public void setScrollPosition(int i, float f, boolean z, boolean z2) {
        int round = Math.round(((float) i) + f);
        if (round >= 0) {
            SlidingTabStrip slidingTabStrip = tabStrip;
            if (round < slidingTabStrip.getChildCount()) {
                if (z2) {
                    ValueAnimator valueAnimator = slidingTabStrip.indicatorAnimator;
                    if (valueAnimator != null && valueAnimator.isRunning()) {
                        slidingTabStrip.indicatorAnimator.cancel();
                    }
                    slidingTabStrip.selectedPosition = i;
                    slidingTabStrip.selectedPositionOffset = f;
                    slidingTabStrip.updateIndicator();
                }
                ValueAnimator animator = scrollAnimator;
                if (animator != null && animator.isRunning()) {
                    scrollAnimator.cancel();
                }
                scrollTo(calculateScrollX(i, f), 0);
                if (z) {
                    setSelectedTabView(round);
                }
            }
        }
    }

    public void setupWithViewPager(@Nullable ViewPager viewPager2, boolean z) {
        setupViewPagerInternal(viewPager2, z, false);
    }

    /**
     * Inner view for one tab: it reads the layout's background resource, ripple colour, unbounded
     * flag, padding and inline setting only when built, so pooled views keep those values when
     * reused. It shows either the tab's custom view or an icon view and a text view it inflates
     * itself.
     */
    public final class TabView extends LinearLayout {
        public static final int DEFAULT_BADGE_TYPE = 0;
        public Tab tab;
        public TextView textView;
        public ImageView iconView;
        public View badgeAnchorView;
        public BadgeDrawable badgeDrawable;
        public View customView;
        public TextView customTextView;
        public ImageView customIconView;
        /**
         * Controls the dot drawn in onDraw, which is separate from badgeDrawable.
         */
        public boolean showBadge;
        /**
         * Stays 1 unless a custom view's text1 text view supplies its own maximum.
         */
        public int defaultMaxLines = 1;
        /**
         * Painted by TabLayout.onDraw rather than set as this view's background.
         */
        public final Drawable tabBackground;
        /**
         * Half the width that BadgeView.getNotWidthByType gives for type 0, converted from dp to
         * pixels.
         */
        public final float badgeRadius;
        public final Paint badgePaint;

        public TabView(@NonNull Context context) {
            super(context);
            int badgeColor = Color.parseColor("#FF575C");
            if (TabLayout.this.tabBackgroundResId != 0) {
                Drawable backgroundDrawable = getResources().getDrawable(TabLayout.this.tabBackgroundResId);
                tabBackground = backgroundDrawable;
                // A stateful background starts out matching the view's current drawable state.
                if (backgroundDrawable != null && backgroundDrawable.isStateful()) {
                    tabBackground.setState(getDrawableState());
                }
            } else {
                tabBackground = null;
            }
            // Transparent content layer; it becomes the background as is when no ripple colour is
            // set.
            GradientDrawable contentDrawable = new GradientDrawable();
            Drawable background = contentDrawable;
            contentDrawable.setColor(0);
            ColorStateList rippleColor = TabLayout.this.tabRippleColor;
            if (rippleColor != null) {
                GradientDrawable maskDrawable = new GradientDrawable();
                maskDrawable.setCornerRadius(126.0F);
                maskDrawable.setColor(-1);
                boolean unbounded = TabLayout.this.unboundedRipple;
                // An unbounded ripple has neither content nor mask.
                background = new RippleDrawable(rippleColor, unbounded ? null : contentDrawable, unbounded ? null : maskDrawable);
            }
            ViewCompat.setBackground(this, background);
            // The layout is invalidated so its onDraw can paint this tab's background.
            TabLayout.this.invalidate();
            ViewCompat.setPaddingRelative(this, TabLayout.this.paddingStart, TabLayout.this.paddingTop,
                    TabLayout.this.paddingEnd, TabLayout.this.paddingBottom);
            // Gravity 17 is Gravity.CENTER.
            setGravity(17);
            setOrientation(!TabLayout.this.inlineLabel ? 1 : 0);
            setClickable(true);
            ViewCompat.setPointerIcon(this, PointerIconCompat.getSystemIcon(getContext(), 1002));
            // Turned off so onDraw runs and can paint the badge dot.
            setWillNotDraw(false);
            badgeRadius = DisplayUtils.dp2px(getContext(), BadgeView.getNotWidthByType(0)) / 2.0F;
            badgePaint = new Paint();
            badgePaint.setAntiAlias(true);
            badgePaint.setDither(true);
            badgePaint.setColor(badgeColor);
        }

        public static int contentWidthOf(TabView view) {
            return view.getContentWidth();
        }

        @Nullable
        private BadgeDrawable getBadge() {
            return badgeDrawable;
        }

        /**
         * Width spanned by the visible text, icon and custom views, from the leftmost left edge to
         * the rightmost right edge; 0 when none is visible. Example: icon 10 to 34 and text 40 to
         * 120 give 120 - 10 = 110.
         */
        private int getContentWidth() {
            View[] views = new View[]{textView, iconView, customView};
            int right = 0;
            int left = 0;
            boolean initialized = false;
            for (int i = 0; i < 3; i++) {
                View view = views[i];
                if (view != null && view.getVisibility() == 0) {
                    left = initialized ? Math.min(left, view.getLeft()) : view.getLeft();
                    right = initialized ? Math.max(right, view.getRight()) : view.getRight();
                    initialized = true;
                }
            }
            return right - left;
        }

        @NonNull
        private BadgeDrawable getOrCreateBadge() {
            if (badgeDrawable == null) {
                Context context = getContext();
                badgeDrawable = BadgeDrawable.create(context);
            }
            updateBadgeAnchor();
            BadgeDrawable badge = badgeDrawable;
            if (badge == null) {
                throw new IllegalStateException("Unable to create badge");
            }
            return badge;
        }

        /**
         * Detaches the badge and turns child and padding clipping back on.
         */
        public final void removeBadgeFromAnchor() {
            if (badgeDrawable != null && badgeAnchorView != null) {
                setClipChildren(true);
                setClipToPadding(true);
                BadgeUtils.detachBadgeDrawable(badgeDrawable, badgeAnchorView);
                badgeAnchorView = null;
            }
        }

        /**
         * Chooses the badge anchor: none when a custom view is shown, the icon view when the tab
         * has an icon, else the text view, else none. It reattaches only when the anchor changes;
         * an unchanged anchor just has its bounds refreshed.
         */
        public final void updateBadgeAnchor() {
            if (badgeDrawable != null) {
                if (customView != null) {
                    removeBadgeFromAnchor();
                } else {
                    ImageView icon = iconView;
                    if (icon != null) {
                        Tab currentTab = tab;
                        if (currentTab != null && currentTab.icon != null) {
                            if (badgeAnchorView != icon) {
                                removeBadgeFromAnchor();
                                ImageView anchor = iconView;
                                if (badgeDrawable != null && anchor != null) {
                                    // Clipping is turned off so a badge drawn past the anchor's
                                    // edges is still visible.
                                    setClipChildren(false);
                                    setClipToPadding(false);
                                    BadgeUtils.attachBadgeDrawable(badgeDrawable, anchor, null);
                                    badgeAnchorView = anchor;
                                }
                                return;
                            }
                            updateBadgeBounds(icon);
                            return;
                        }
                    }
                    TextView text = textView;
                    if (text != null && tab != null) {
                        if (badgeAnchorView != text) {
                            removeBadgeFromAnchor();
                            TextView anchor = textView;
                            if (badgeDrawable != null && anchor != null) {
                                setClipChildren(false);
                                setClipToPadding(false);
                                BadgeUtils.attachBadgeDrawable(badgeDrawable, anchor, null);
                                badgeAnchorView = anchor;
                            }
                        } else {
                            updateBadgeBounds(text);
                        }
                    } else {
                        removeBadgeFromAnchor();
                    }
                }
            }
        }

        /**
         * Bounds are refreshed only for the view the badge is attached to.
         */
        public final void updateBadgeBounds(View view) {
            BadgeDrawable badge = badgeDrawable;
            if (badge != null && view == badgeAnchorView) {
                BadgeUtils.setBadgeDrawableBounds(badge, view, null);
            }
        }

        /**
         * The background is drawn by the parent layout, so a state change that alters it must
         * invalidate the layout as well as this view.
         */
        @Override
        public final void drawableStateChanged() {
            super.drawableStateChanged();
            int[] drawableState = getDrawableState();
            Drawable background = tabBackground;
            if (background != null && background.isStateful() ? tabBackground.setState(drawableState) : false) {
                invalidate();
                TabLayout.this.invalidate();
            }
        }

        /**
         * Rebuilds the view from its tab. With a custom view, that view is moved in from any other
         * parent, the default views are hidden, and its text1 and icon children are used for text
         * and icon. Without one, the icon and text views are inflated on first need and filled
         * from the tab. Content description and selected state are refreshed in both cases; a null
         * tab clears the custom views and leaves the view unselected.
         */
        public final void updateTabView() {
            Tab currentTab = tab;
            View custom;
            if (currentTab != null) {
                custom = currentTab.customView;
            } else {
                custom = null;
            }
            if (custom != null) {
                ViewParent parent = custom.getParent();
                if (parent != this) {
                    if (parent != null) {
                        ((ViewGroup) parent).removeView(custom);
                    }
                    addView(custom);
                }
                customView = custom;
                if (textView != null) {
                    textView.setVisibility(8);
                }
                if (iconView != null) {
                    iconView.setVisibility(8);
                    iconView.setImageDrawable(null);
                }
                customTextView = (TextView) custom.findViewById(android.R.id.text1);
                if (customTextView != null) {
                    defaultMaxLines = customTextView.getMaxLines();
                }
                customIconView = (ImageView) custom.findViewById(android.R.id.icon);
            } else {
                // A custom view from the previous tab is removed so a reused view does not keep
                // it.
                if (customView != null) {
                    removeView(customView);
                    customView = null;
                }
                customTextView = null;
                customIconView = null;
            }
            boolean selected = false;
            if (customView == null) {
                // The icon is inserted at index 0 so it comes before the text view, which is
                // appended after it.
                if (iconView == null) {
                    iconView = (ImageView) LayoutInflater.from(getContext())
                            .inflate(R.layout.design_layout_tab_icon, this, false);
                    addView(iconView, 0);
                    iconView.addOnLayoutChangeListener(new TabViewLayoutListener(this, iconView));
                    setBackground(null);
                }
                if (currentTab != null) {
                    Drawable icon = currentTab.icon;
                    if (icon != null) {
                        // mutate lets state changes on this icon stay off other users of the same
                        // drawable.
                        icon.mutate();
                    }
                }
                if (textView == null) {
                    textView = (TextView) LayoutInflater.from(getContext())
                            .inflate(R.layout.os_design_layout_tab_text, this, false);
                    textView.setId(R.id.os_id_tab_layout_text_view_id);
                    addView(textView);
                    textView.addOnLayoutChangeListener(new TabViewLayoutListener(this, textView));
                    setBackground(null);
                }
                ColorStateList textColors = TabLayout.this.tabTextColors;
                if (textColors != null) {
                    textView.setTextColor(textColors);
                }
                updateTextAndIcon(textView, iconView);
                updateBadgeAnchor();
            } else {
                if (customTextView != null || customIconView != null) {
                    updateTextAndIcon(customTextView, customIconView);
                }
            }
            if (currentTab != null && !TextUtils.isEmpty(currentTab.contentDesc)) {
                setContentDescription(currentTab.contentDesc);
            }
            if (currentTab != null) {
                TabLayout parentLayout = currentTab.parent;
                if (parentLayout == null) {
                    throw new IllegalArgumentException("Tab not attached to a TabLayout");
                }
                // Selected state comes from the owning layout, so a tab refreshed while selected
                // stays selected.
                if (parentLayout.getSelectedTabPosition() == currentTab.position) {
                    selected = true;
                }
            }
            setSelected(selected);
        }

        /**
         * Fills the given text and icon views from the tab. A visible icon hides the text, so only
         * one of them shows. Icon spacing is 8 dp when the text is non-empty and the icon is
         * visible, else 0, applied as end margin when labels are inline and as bottom margin when
         * stacked. With no text, the content description becomes the tooltip.
         */
        public final void updateTextAndIcon(TextView targetTextView, ImageView targetIconView) {
            Drawable icon;
            if (tab != null && tab.icon != null) {
                icon = tab.icon.mutate();
            } else {
                icon = null;
            }
            CharSequence text;
            if (tab != null) {
                text = tab.text;
            } else {
                text = null;
            }
            if (targetIconView != null) {
                if (icon != null) {
                    targetIconView.setImageDrawable(icon);
                    targetIconView.setVisibility(0);
                    // The tab view itself is made visible whenever it has an icon or text to show.
                    setVisibility(0);
                } else {
                    targetIconView.setVisibility(8);
                    targetIconView.setImageDrawable(null);
                }
            }
            boolean textEmpty = TextUtils.isEmpty(text);
            if (targetTextView != null) {
                if (targetIconView != null && targetIconView.getVisibility() == 0) {
                    targetTextView.setVisibility(8);
                } else if (!textEmpty) {
                    targetTextView.setText(text);
                    targetTextView.setVisibility(0);
                    setVisibility(0);
                } else {
                    targetTextView.setVisibility(8);
                    targetTextView.setText(null);
                }
            }
            if (targetIconView != null) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) targetIconView.getLayoutParams();
                int margin;
                if (!textEmpty && targetIconView.getVisibility() == 0) {
                    margin = (int) ViewUtils.dpToPx(getContext(), 8);
                } else {
                    margin = 0;
                }
                if (TabLayout.this.inlineLabel) {
                    // Params are rewritten only when the margin changes, avoiding an extra layout
                    // request.
                    if (margin != MarginLayoutParamsCompat.getMarginEnd(layoutParams)) {
                        MarginLayoutParamsCompat.setMarginEnd(layoutParams, margin);
                        layoutParams.bottomMargin = 0;
                        targetIconView.setLayoutParams(layoutParams);
                        targetIconView.requestLayout();
                    }
                } else if (margin != layoutParams.bottomMargin) {
                    layoutParams.bottomMargin = margin;
                    MarginLayoutParamsCompat.setMarginEnd(layoutParams, 0);
                    targetIconView.setLayoutParams(layoutParams);
                    targetIconView.requestLayout();
                }
            }
            CharSequence contentDesc = null;
            if (tab != null) {
                contentDesc = tab.contentDesc;
            }
            if (!textEmpty) {
                // With text shown, the tooltip is passed to
                // NotificationHelper.clearWidgetsTabTooltip instead of being set from the content
                // description.
                NotificationHelper.clearWidgetsTabTooltip(this);
            } else {
                setTooltipText(contentDesc);
            }
        }

        @Nullable
        public Tab getTab() {
            return tab;
        }

        /**
         * Hides the dot painted by onDraw; badgeDrawable is not touched.
         */
        public void hideBadgeView() {
            showBadge = false;
            invalidate();
        }

        /**
         * Draws the badge dot only while the text view is visible, on its right in left-to-right
         * layouts and on its left in right-to-left ones. Vertically the centre is text top plus
         * radius minus 2 dp; for example, radius 6 px, top 10 and 2 dp = 6 px place it at y 10.
         */
        @Override
        public final void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (showBadge) {
                if (textView != null && textView.getVisibility() == 0) {
                    boolean rtl = DisplayUtils.isRtl();
                    float radius = badgeRadius;
                    // The badge dot sits just past the text's trailing edge.
                    canvas.drawCircle(rtl ? textView.getLeft() - radius : textView.getRight() + radius,
                            textView.getTop() + radius - DisplayUtils.dp2px(getContext(), 2), radius, badgePaint);
                }
            }
        }

        /**
         * Appends the badge's description when the badge is visible, reports this tab as column
         * tab.position of a single-row collection, and removes the click action from the selected
         * tab, since clicking it would not change the selection. The tab must not be null here.
         */
        @Override
        public void onInitializeAccessibilityNodeInfo(@NonNull AccessibilityNodeInfo info) {
            super.onInitializeAccessibilityNodeInfo(info);
            Drawable badge = badgeDrawable;
            if (badge != null && badge.isVisible()) {
                info.setContentDescription(getContentDescription() + ", " + badgeDrawable.getContentDescription());
            }
            AccessibilityNodeInfoCompat compat = AccessibilityNodeInfoCompat.wrap(info);
            compat.setCollectionItemInfo(AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(0, 1, tab.position, 1,
                    false, isSelected()));
            if (isSelected()) {
                compat.setClickable(false);
                compat.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
            }
            compat.setRoleDescription("Tab");
        }

        /**
         * A width spec that is UNSPECIFIED or larger than maxTabWidth becomes AT_MOST maxTabWidth;
         * for example, 1000 against 912 gives AT_MOST 912. After measuring, the text gets one line
         * when an icon is visible, or the multi-line size when it wraps; size and line limit are
         * applied in pixels (unit 0) and the view is measured again only when they differ from the
         * current values.
         */
        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int size = MeasureSpec.getSize(widthMeasureSpec);
            int mode = MeasureSpec.getMode(widthMeasureSpec);
            TabLayout layout = TabLayout.this;
            int tabMaxWidth = layout.getTabMaxWidth();
            if (tabMaxWidth > 0 && (mode == 0 || size > tabMaxWidth)) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(layout.maxTabWidth, Integer.MIN_VALUE);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            if (textView != null) {
                float targetTextSize = layout.textSize;
                int maxLines = defaultMaxLines;
                if (iconView != null && iconView.getVisibility() == 0) {
                    maxLines = 1;
                } else if (textView != null && textView.getLineCount() > 1) {
                    targetTextSize = layout.multiLineTextSize;
                }
                float currentTextSize = textView.getTextSize();
                textView.getLineCount();
                int currentMaxLines = textView.getMaxLines();
                // A negative line limit from getMaxLines forces a second pass only when the size
                // differs.
                if (targetTextSize != currentTextSize || currentMaxLines >= 0 && maxLines != currentMaxLines) {
                    textView.setTextSize(0, targetTextSize);
                    textView.setMaxLines(maxLines);
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            }
        }

        /**
         * Plays the click sound when no click listener handled the click, then selects this tab
         * and reports the click as handled; a view with no tab returns the normal result.
         */
        @Override
        public boolean performClick() {
            boolean performClick = super.performClick();
            if (tab != null) {
                if (!performClick) {
                    playSoundEffect(0);
                }
                Tab currentTab = tab;
                TabLayout parentLayout = currentTab.parent;
                if (parentLayout == null) {
                    throw new IllegalArgumentException("Tab not attached to a TabLayout");
                }
                parentLayout.selectTab(currentTab);
                return true;
            }
            return performClick;
        }

        /**
         * Passes the selected state to the text, icon and custom views, and switches the text
         * between the medium and regular font weight styles.
         */
        @Override
        public void setSelected(boolean selected) {
            isSelected();
            super.setSelected(selected);
            if (textView != null) {
                textView.setSelected(selected);
                TabLayout layout = TabLayout.this;
                if (selected) {
                    if (layout.firstLevelTab) {
                        textView.setTextAppearance(R.style.os_medium_fontweight);
                    } else {
                        textView.setTextAppearance(R.style.os_medium_fontweight);
                    }
                } else if (layout.firstLevelTab) {
                    textView.setTextAppearance(R.style.os_regular_fontweight);
                } else {
                    textView.setTextAppearance(R.style.os_regular_fontweight);
                }
            }
            if (iconView != null) {
                iconView.setSelected(selected);
            }
            if (customView != null) {
                customView.setSelected(selected);
            }
        }

        /**
         * Assigning the same tab again does nothing; a new or null tab triggers a full
         * updateTabView.
         */
        public void setTab(@Nullable Tab newTab) {
            if (newTab != tab) {
                tab = newTab;
                updateTabView();
            }
        }

        /**
         * Shows the dot painted by onDraw.
         */
        public void showBadgeView() {
            showBadge = true;
            invalidate();
        }
    }
}
