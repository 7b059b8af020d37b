/*
 * The toast operations callers use: text or custom view, placement, duration, showing and
 * cancelling.
 */
package app.toast;

import android.view.View;

public interface ToastCompat {
    void cancel();

    View getView();

    void setDuration(int duration);

    void setGravity(int gravity, int xOffset, int yOffset);

    void setMargin(float horizontalMargin, float verticalMargin);

    void setText(CharSequence text);

    void setView(View view);

    void show();
}
