package com.transsion.widgetslib.view.damping;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The OS-styled damping layout: the same pull-to-refresh damping as DampingLayout (its callers use
 * the damping view, the offset callback and the refresh state of it).
 */
public class OSDampingLayout extends DampingLayout {

    public OSDampingLayout(Context context) {
        super(context);
    }

    public OSDampingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OSDampingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
