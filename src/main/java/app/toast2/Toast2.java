/*
 * Declares the operations of a toast: text or custom view, duration, gravity with offsets,
 * margins, show and cancel.
 */
package app.toast2;

import android.view.View;

public interface Toast2 {
    void cancel();

    void setDuration(int duration);

    void setGravity(int gravity, int xOffset, int yOffset);

    void setMargin(float horizontalMargin, float verticalMargin);

    void setText(CharSequence charSequence);

    void setView(View view);

    void show();
}
