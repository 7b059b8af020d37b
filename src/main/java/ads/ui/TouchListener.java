/*
 * Touch listener whose mode picks the target. Modes 0 and 1 record the down and up coordinates of
 * a touch on a MediaView or on the interstitial activity. Any other mode passes the event on to a
 * SpringFloatingOvalButton's own listener. Every mode returns false, so the event is never
 * consumed here and the view's normal touch and click handling still runs.
 */
package ads.ui;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.cloud.hisavana.sdk.api.view.MediaView;
import com.cloud.hisavana.sdk.common.activity.TAdInterstitialActivity;
import com.transsion.widgetslib.widget.shadow.SpringFloatingOvalButton;

public final class TouchListener implements View.OnTouchListener {
    public final KeyEvent.Callback target;
    public final int mode;

    public TouchListener(KeyEvent.Callback target, int i) {
        this.mode = i;
        this.target = target;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int action;
        // The target is cast by mode, so the mode must match the target's type, or a
        // ClassCastException follows.
        switch (this.mode) {
            case 0:
                action = motionEvent.getAction();
                MediaView mediaView = (MediaView) this.target;
                // getAction is compared without masking, so only a plain ACTION_DOWN (0) or
                // ACTION_UP (1) stores coordinates; moves, cancels and pointer events change
                // nothing.
                if (action == 0) {
                    mediaView.touchDownX = motionEvent.getX();
                    mediaView.touchDownY = motionEvent.getY();
                } else if (action == 1) {
                    mediaView.touchUpX = motionEvent.getX();
                    mediaView.touchUpY = motionEvent.getY();
                }
                return false;
            case 1:
                action = motionEvent.getAction();
                TAdInterstitialActivity tAdInterstitialActivity = (TAdInterstitialActivity) this.target;
                if (action == 0) {
                    tAdInterstitialActivity.touchDownX = motionEvent.getX();
                    tAdInterstitialActivity.touchDownY = motionEvent.getY();
                } else if (action == 1) {
                    tAdInterstitialActivity.touchUpX = motionEvent.getX();
                    tAdInterstitialActivity.touchUpY = motionEvent.getY();
                }
                return false;
            default:
                // The inner listener's return value is dropped; a null inner listener makes the
                // touch a no-op.
                View.OnTouchListener onTouchListener = ((SpringFloatingOvalButton) this.target).onTouchListener;
                if (onTouchListener != null) {
                    onTouchListener.onTouch(view, motionEvent);
                }
                return false;
        }
    }
}
