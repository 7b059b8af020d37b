/*
 * Gives a ConstraintLayout row a slot for its exposure data, which RecyclerViewExposureHelper
 * reads back while scanning the list's children.
 */
package com.transsion.exposure.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * A list row that carries the data its exposure is reported with (e.g. the item's title).
 */
public class ExposureConstraintLayout extends ConstraintLayout {
    /**
     * Null until set, and RecyclerViewExposureHelper skips rows whose data is null. It compares
     * the data with equals to notice a rebind at the same position.
     */
    private Object exposureBindData;

    public ExposureConstraintLayout(Context context) {
        super(context);
    }

    public ExposureConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExposureConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setExposureBindData(Object data) {
        this.exposureBindData = data;
    }

    public Object getExposureBindData() {
        return exposureBindData;
    }
}
