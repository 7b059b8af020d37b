/*
 * Shows a marquee factory's item views as the children of a ViewFlipper, sliding from one to the
 * next every three seconds. setMarqueeFactory replaces all children with the factory's views and
 * reapplies any stored text color. A tap maps the shown child's index to the factory's data list
 * for the listener.
 */
package com.transsion.marqueen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

import unnamed.BaseMarqueeFactory;
import unnamed.OnItemClickListener2;

/**
 * Flips vertically through the item views of a marquee factory, one line at a time. A tap tells
 * the listener which item is showing.
 */
public class SimpleMarqueeView extends ViewFlipper {
    private BaseMarqueeFactory<? extends View, ?> factory;
    private OnItemClickListener2 listener;
    /**
     * Null until setTextColor is called; kept so views added later by setMarqueeFactory get the
     * same color.
     */
    private Integer textColor;

    public SimpleMarqueeView(Context context) {
        this(context, null);
    }

    public SimpleMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        setInAnimation(AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left));
        setOutAnimation(AnimationUtils.loadAnimation(context, android.R.anim.slide_out_right));
        setOnClickListener(v -> onClickItem());
    }

    public void setTextColor(int color) {
        textColor = color;
        applyTextColor();
    }

    public void setMarqueeFactory(BaseMarqueeFactory<? extends View, ?> factory) {
        this.factory = factory;
        // Flipping stops before the old children are removed and the new ones are added.
        stopFlipping();
        removeAllViews();
        List<? extends View> views = factory.getMarqueeViews();
        for (View v : views) {
            // A view can have only one parent, so addView would throw if the view were still
            // attached to another flipper.
            if (v.getParent() instanceof ViewFlipper) {
                ((ViewFlipper) v.getParent()).removeView(v);
            }
            addView(v);
        }
        applyTextColor();
    }

    public void setOnItemClickListener(OnItemClickListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void startFlipping() {
        // With zero or one child there is nothing to flip to, so flipping is not started.
        if (getChildCount() > 1) {
            super.startFlipping();
        }
    }

    @SuppressWarnings("unchecked")
    private void onClickItem() {
        if (listener == null || factory == null || getChildCount() == 0) return;
        int position = getDisplayedChild();
        // Data may be shorter than the views: with 3 views, 2 items and child 2 showing, the
        // listener is not called.
        if (position < factory.getData().size()) {
            listener.onItemClick(getCurrentView(), factory.getData().get(position), position);
        }
    }

    private void applyTextColor() {
        if (textColor == null) return;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof TextView) {
                ((TextView) getChildAt(i)).setTextColor(textColor);
            }
        }
    }
}
