/*
 * Supplies toast settings: view factory, duration, gravity, margins and vertical offset.
 */
package app.toast2;

import android.content.Context;
import android.view.View;

public interface ToastConfig {
    View createView(Context context);

    int getDuration();

    int getGravity();

    float getHorizontalMargin();

    float getVerticalMargin();

    int getYOffset();
}
