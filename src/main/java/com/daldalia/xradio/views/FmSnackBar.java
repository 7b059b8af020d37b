/*
 * A plain View that holds one shared static lock object and draws nothing itself.
 */
package com.daldalia.xradio.views;

import android.content.Context;
import android.view.View;

public final class FmSnackBar extends View {
    public final static Object lock = new Object();

    public FmSnackBar(Context context) {
        super(context);
    }
}
