/*
 * Turns each touch event into a vertical step measured from the owner's last coordinates, which it
 * then advances, and records the view's current translation and the step's sign. For the top and
 * bounce handlers the first vertical step larger than the owner's slop is cut to slop size and
 * marks clamped; other handlers always clear clamped.
 */
package ui.bounce;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import input.MotionEventUtils;

/**
 * Помощник для вычисления перемещения сенсора или указателя
 */
public final class TouchMoveCalculator {
    /**
     * Установленная относительное смещение по вертикале
     */
    public float delta;

    /**
     * Признак того, что вертикальное смещение превысило порог касания
     */
    public boolean clamped;

    /**
     * Вычисленное значение по вертикале
     */
    public float translationStart;

    /**
     * Таг перемещения вниз, если положительный, во время вычисления
     */
    public boolean isDownward;

    public final BounceEffect owner;

    public TouchMoveCalculator(BounceEffect owner) {
        super();

        this.owner = owner;
    }

    /**
     * Returns true only when the top or bounce handler sees a mostly horizontal step; that step is
     * recorded unclamped.
     */
    public final boolean computeMove(View view, MotionEvent touchEvent, TouchHandler implementation) {
        int currentX = (int) (MotionEventUtils.getX(touchEvent) + 0.5F);
        int currentY = (int) (MotionEventUtils.getY(touchEvent) + 0.5F);

        BounceEffect owner = this.owner;

        // With no down recorded, the event seeds all four coordinates and no step is produced.
        if (owner.downX == Integer.MAX_VALUE || owner.downY == Integer.MAX_VALUE) {
            owner.lastX = currentX;
            owner.downX = currentX;
            owner.lastY = currentY;
            owner.downY = currentY;
            this.clamped = false;

            Log.e("BounceEffect", "touch move but not down yet");
            return false;
        }

        int deltaX = currentX - owner.lastX;
        int deltaY = currentY - owner.lastY;
        owner.lastX = currentX;
        owner.lastY = currentY;

        if (owner.topTouchHandler == implementation || owner.bounceTouchHandler == implementation) {

            if (Math.abs(deltaX) > Math.abs(deltaY)) {
                this.translationStart = view.getTranslationY();
                this.delta = deltaY;
                this.isDownward = deltaY > 0;
                return true;
            }

            // Example with slop 3: a first step of -12 becomes -3 and sets clamped; later steps
            // pass unchanged until clamped is cleared.
            if (!this.clamped && Math.abs(deltaY) > owner.touchSlop && deltaY != 0) {
                this.clamped = true;
                deltaY = owner.touchSlop * (deltaY < 0 ? -1 : 1);
            }
        } else {
            this.clamped = false;
        }

        this.translationStart = view.getTranslationY();
        this.delta = deltaY;
        this.isDownward = deltaY > 0;
        return false;
    }
}
