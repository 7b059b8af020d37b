package app.gesture;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import ui.bounce.BounceEffect;
import ui.bounce.TouchHandler;
import ui.bounce.TouchMoveCalculator;

/**
 * The over-scroll effect while the finger pulls the list past its end: the view follows the
 * finger, damped the further it goes; dragging back past the rest position returns to idle,
 * and lifting the finger (or another finger taking over) hands the view to the bounce back.
 */
public final class SwipeGestureHandler implements TouchHandler {
    public BounceEffect owner;
    public Object calculator;

    @Override
    public boolean onDown(MotionEvent touchEvent) {
        return true;
    }

    @Override
    public boolean onMove(MotionEvent touchEvent) {
        BounceEffect host = this.owner;
        if (host.pointerState.activePointerId != touchEvent.getPointerId(0)) {
            host.setTouchHandler(host.bounceTouchHandler);
            return true;
        }
        View view = host.viewProvider.getView();
        TouchMoveCalculator move = (TouchMoveCalculator) this.calculator;
        move.computeMove(view, touchEvent, this);
        if (host.velocityTracker == null) {
            host.velocityTracker = VelocityTracker.obtain();
        }
        host.velocityTracker.addMovement(touchEvent);
        boolean forward = move.isDownward == host.pointerState.directionDown;
        float damping = host.computeDamping(move.translationStart, move.delta, forward);
        float translationY = move.translationStart + move.delta * damping;
        boolean down = host.pointerState.directionDown;
        // Crossing back past the rest position ends the over-scroll.
        if ((down && translationY <= 0f) || (!down && translationY >= 0f)) {
            host.applyTranslation(view, 0f);
            host.setTouchHandler(host.topTouchHandler);
            return true;
        }
        host.applyTranslation(view, translationY);
        return true;
    }

    @Override
    public boolean onUp(MotionEvent touchEvent) {
        BounceEffect host = this.owner;
        host.setTouchHandler(host.bounceTouchHandler);
        return false;
    }

    @Override
    public void switchTo(TouchHandler from) {
    }
}
