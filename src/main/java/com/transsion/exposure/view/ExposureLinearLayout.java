package com.transsion.exposure.view;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.LinearLayout;

/**
 * A list row (laid out in a line) that carries the data its exposure is reported with (e.g. the item's title).
 */
public class ExposureLinearLayout extends LinearLayout {
    private Object exposureBindData;

    public ExposureLinearLayout(Context context) {
        super(context);
    }

    public ExposureLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExposureLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setExposureBindData(Object data) {
        this.exposureBindData = data;
    }

    public Object getExposureBindData() {
        return exposureBindData;
    }
}
