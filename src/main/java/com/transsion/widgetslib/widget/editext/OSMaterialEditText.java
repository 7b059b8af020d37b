package com.transsion.widgetslib.widget.editext;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The material text field under the name the input dialog's layout and its length filter use:
 * the same field, counter, error hint and max-length tip as {@link OSMaterialEditField}.
 */
public class OSMaterialEditText extends OSMaterialEditField {
    public OSMaterialEditText(@NonNull Context context) {
        super(context);
    }

    public OSMaterialEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OSMaterialEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
