/*
 * Holds a title view and an optional badge view in one FrameLayout, with the badge always the last
 * child so it draws on top. After FrameLayout lays both out, onLayout moves the badge according to
 * the title's bounds. When the title is a SimplePagerTitleView, its content edges are used as
 * well. The t71 overrides forward each call to the inner title, and c can also remove the badge.
 */
package com.daldalia.xradio.views;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;

import unnamed.ae;
import unnamed.t71;

/**
 * A pager title with a badge view over it. The badge is placed by an x rule and a y rule (anchor
 * plus offset); with auto-cancel on, selecting the title hides the badge.
 */
public class BadgePagerTitleView extends FrameLayout implements t71 {
    private t71 innerPagerTitleView;
    private View badgeView;
    private boolean autoCancelBadge = true;
    private ae xBadgeRule;
    private ae yBadgeRule;

    public BadgePagerTitleView(Context context) {
        super(context);
    }

    public t71 getInnerPagerTitleView() {
        return innerPagerTitleView;
    }

    public void setInnerPagerTitleView(t71 title) {
        // Otherwise removeAllViews also drops the badge, which is added back after the title to
        // keep it on top.
        if (innerPagerTitleView == title) return;
        innerPagerTitleView = title;
        removeAllViews();
        // A title that is not a View is still stored and still receives forwarded calls, but
        // nothing is shown for it and the badge is not repositioned.
        if (title instanceof View) {
            addView((View) title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (badgeView != null) {
            addView(badgeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public View getBadgeView() {
        return badgeView;
    }

    public void setBadgeView(View badge) {
        if (badgeView == badge) return;
        if (badgeView != null) removeView(badgeView);
        badgeView = badge;
        if (badge != null) {
            addView(badge, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setAutoCancelBadge(boolean autoCancelBadge) {
        this.autoCancelBadge = autoCancelBadge;
    }

    public void setXBadgeRule(ae rule) {
        this.xBadgeRule = rule;
        requestLayout();
    }

    public void setYBadgeRule(ae rule) {
        this.yBadgeRule = rule;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The super pass runs first so the title has bounds and the badge a measured size.
        super.onLayout(changed, left, top, right, bottom);
        if (badgeView == null || !(innerPagerTitleView instanceof View)) return;
        View inner = (View) innerPagerTitleView;
        int contentLeft = inner.getLeft();
        int contentRight = inner.getRight();
        if (innerPagerTitleView instanceof SimplePagerTitleView) {
            // The content offsets are added to the title's left to put them in this view's
            // coordinates.
            contentLeft = inner.getLeft() + ((SimplePagerTitleView) innerPagerTitleView).getContentLeft();
            contentRight = inner.getLeft() + ((SimplePagerTitleView) innerPagerTitleView).getContentRight();
        }
        int w = badgeView.getMeasuredWidth();
        int h = badgeView.getMeasuredHeight();
        // Without a rule the badge keeps the coordinate FrameLayout gave it on that axis.
        int x = xBadgeRule != null ? place(xBadgeRule, inner.getLeft(), inner.getRight(), contentLeft, contentRight, inner.getTop(), inner.getBottom(), w) : badgeView.getLeft();
        int y = yBadgeRule != null ? place(yBadgeRule, inner.getLeft(), inner.getRight(), contentLeft, contentRight, inner.getTop(), inner.getBottom(), h) : badgeView.getTop();
        badgeView.layout(x, y, x + w, y + h);
    }

    private static int place(ae rule, int l, int r, int cl, int cr, int t, int b, int size) {
        int offset = rule.getOffset();
        BadgeAnchor a = rule.getAnchor();
        switch (a) {
            case LEFT: return l + offset;
            case RIGHT: return r + offset;
            case CONTENT_LEFT: return cl + offset;
            case CONTENT_RIGHT: return cr + offset;
            // Content top and bottom use the title's own edges, since only horizontal content
            // edges are computed.
            case TOP: case CONTENT_TOP: return t + offset;
            case BOTTOM: case CONTENT_BOTTOM: return b + offset;
            // E.g. left 0, right 100, badge width 20 and offset 0 give 50 - 10 = 40.
            case CENTER_X: return (l + r) / 2 - size / 2 + offset;
            // Any other anchor centers vertically: top 0, bottom 60 and height 16 give 22.
            default: return (t + b) / 2 - size / 2 + offset;
        }
    }

    @Override
    public void a(int index, int totalCount) {
        if (innerPagerTitleView != null) innerPagerTitleView.a(index, totalCount);
    }

    @Override
    public void b(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if (innerPagerTitleView != null) innerPagerTitleView.b(index, totalCount, enterPercent, leftToRight);
    }

    @Override
    public void c(int index, int totalCount) {
        if (innerPagerTitleView != null) innerPagerTitleView.c(index, totalCount);
        // With auto-cancel on, the badge is removed for good; it shows again only after a new
        // setBadgeView.
        if (autoCancelBadge && badgeView != null) setBadgeView(null);
    }

    @Override
    public void d(int index, int totalCount, float leavePercent, boolean leftToRight) {
        if (innerPagerTitleView != null) innerPagerTitleView.d(index, totalCount, leavePercent, leftToRight);
    }
}
