/*
 * A BaseToast made from a context, adding nothing of its own.
 */
package com.transsion.base.widgets.toast.core;

import android.content.Context;

public final class CustomToast extends BaseToast {

    public CustomToast(Context context) {
        super(context);
    }
}
