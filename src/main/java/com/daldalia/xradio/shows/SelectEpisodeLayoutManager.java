/*
 * Grid layout manager for the episode picker that caps how tall the list can measure.
 */
package com.daldalia.xradio.shows;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

public class SelectEpisodeLayoutManager extends GridLayoutManager {
    public SelectEpisodeLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public SelectEpisodeLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Replaces the incoming height spec with AT_MOST 600 pixels, so the list never measures taller
     * than that however many rows it has; width passes through unchanged.
     */
    @Override
    public void setMeasuredDimension(Rect childrenBounds, int wSpec, int hSpec) {
        super.setMeasuredDimension(childrenBounds, wSpec, View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST));
    }

}
