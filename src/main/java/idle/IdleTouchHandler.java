package idle;

import android.view.MotionEvent;
import android.view.View;

import ui.bounce.BounceEffect;
import ui.bounce.TouchHandler;
import ui.bounce.TouchMoveCalculator;

/**
 * The over-scroll effect at rest: the list scrolls normally until a vertical drag goes past an
 * end it is already at (down at the top, up at the bottom); then the drag's direction is kept
 * and the over-scrolling handler takes the gesture.
 */
public final class IdleTouchHandler implements TouchHandler {
    public BounceEffect owner;
    public Object calculator;

    @Override
    public boolean onDown(MotionEvent touchEvent) {
        return false;
    }

    @Override
    public boolean onMove(MotionEvent touchEvent) {
        BounceEffect host = this.owner;
        View view = host.viewProvider.getView();
        TouchMoveCalculator move = (TouchMoveCalculator) this.calculator;
        // A horizontal step is left to the view.
        if (move.computeMove(view, touchEvent, this) || move.delta == 0f) {
            return false;
        }
        boolean atTop = !host.viewProvider.canScrollUp();
        boolean atBottom = !host.viewProvider.canScrollDown();
        if ((move.isDownward && atTop) || (!move.isDownward && atBottom)) {
            host.pointerState.activePointerId = touchEvent.getPointerId(0);
            host.pointerState.directionDown = move.isDownward;
            host.setTouchHandler(host.bottomTouchHandler);
            return host.bottomTouchHandler.onMove(touchEvent);
        }
        return false;
    }

    @Override
    public boolean onUp(MotionEvent touchEvent) {
        return false;
    }

    @Override
    public void switchTo(TouchHandler from) {
    }
}
