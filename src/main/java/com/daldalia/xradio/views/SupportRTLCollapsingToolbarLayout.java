/*
 * Extends the Material collapsing toolbar so that, under a right-to-left configuration, the
 * expanded and collapsed title gravities are mirrored once, in the constructor. Each gravity is
 * matched exactly against eight START or END forms: alone, or combined with CENTER_VERTICAL, TOP
 * or BOTTOM. A match is swapped to the opposite side, and any other value is left unchanged.
 */
package com.daldalia.xradio.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.google.android.material.appbar.CollapsingToolbarLayout;

public class SupportRTLCollapsingToolbarLayout extends CollapsingToolbarLayout {
    public SupportRTLCollapsingToolbarLayout(Context context) {
        // Chains to the full constructor so that every creation path passes through the mirroring
        // step.
        this(context, null);
    }

    public SupportRTLCollapsingToolbarLayout(Context context, AttributeSet attrs) {
       this(context, attrs, 0);
    }

    /**
     * Mirroring runs after super, so it works on the gravities super has already set from the XML
     * attributes and style.
     */
    public SupportRTLCollapsingToolbarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The direction is checked only here. A later change of layout direction does not mirror
        // the titles again unless the view is recreated.
        if (isRtl()) {
            // Mirror the horizontal part of the title gravity, keeping the vertical part.
            switch (getExpandedTitleGravity()) {
                case Gravity.START:
                    setExpandedTitleGravity(Gravity.END);
                    break;
                case Gravity.END:
                    setExpandedTitleGravity(Gravity.START);
                    break;
                case Gravity.START | Gravity.CENTER_VERTICAL:
                    setExpandedTitleGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                    break;
                case Gravity.END | Gravity.CENTER_VERTICAL:
                    setExpandedTitleGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                    break;
                case Gravity.START | Gravity.TOP:
                    setExpandedTitleGravity(Gravity.END | Gravity.TOP);
                    break;
                case Gravity.END | Gravity.TOP:
                    setExpandedTitleGravity(Gravity.START | Gravity.TOP);
                    break;
                case Gravity.START | Gravity.BOTTOM:
                    setExpandedTitleGravity(Gravity.END | Gravity.BOTTOM);
                    break;
                case Gravity.END | Gravity.BOTTOM:
                    setExpandedTitleGravity(Gravity.START | Gravity.BOTTOM);
                    break;
                // Values that match none of the cases keep their gravity, for example
                // Gravity.CENTER, LEFT or RIGHT, or START combined with CENTER_HORIZONTAL.
                default:
            }
            // Same mapping for the collapsed title. For example, START | TOP becomes END | TOP,
            // and END becomes START.
            switch (getCollapsedTitleGravity()) {
                case Gravity.START:
                    setCollapsedTitleGravity(Gravity.END);
                    break;
                case Gravity.END:
                    setCollapsedTitleGravity(Gravity.START);
                    break;
                case Gravity.START | Gravity.CENTER_VERTICAL:
                    setCollapsedTitleGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                    break;
                case Gravity.END | Gravity.CENTER_VERTICAL:
                    setCollapsedTitleGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                    break;
                case Gravity.START | Gravity.TOP:
                    setCollapsedTitleGravity(Gravity.END | Gravity.TOP);
                    break;
                case Gravity.END | Gravity.TOP:
                    setCollapsedTitleGravity(Gravity.START | Gravity.TOP);
                    break;
                case Gravity.START | Gravity.BOTTOM:
                    setCollapsedTitleGravity(Gravity.END | Gravity.BOTTOM);
                    break;
                case Gravity.END | Gravity.BOTTOM:
                    setCollapsedTitleGravity(Gravity.START | Gravity.BOTTOM);
                    break;
                default:
            }
        }
    }

    /**
     * Reads the layout direction from the resource configuration, not from the view's own resolved
     * direction, so it does not depend on the view having been attached or laid out.
     */
    public boolean isRtl() {
        return getContext().getResources().getConfiguration().getLayoutDirection() ==
                View.LAYOUT_DIRECTION_RTL;
    }
}
