/*
 * Splash countdown that draws the remaining time into a CountTimeView on every tick. On finish, it
 * notifies the ad's splash listener and closes the ad through the view's time-end callback.
 */
package app.ad.ui;

import com.cloud.hisavana.sdk.AdCallbackHandler;
import com.cloud.hisavana.sdk.AdLogger;
import com.cloud.hisavana.sdk.AdPlayController;
import com.cloud.hisavana.sdk.api.listener.AdNativeListenerHolder;
import com.cloud.hisavana.sdk.api.listener.SplashListener;
import com.cloud.hisavana.sdk.common.widget.CountTimeView;

import listener.CountdownListener;

public final class SplashCountdownTimer extends CountdownTimer {

    public final CountTimeView view;

    public SplashCountdownTimer(CountTimeView view, long millisInFuture) {
        super(millisInFuture);
        this.view = view;
    }

    @Override
    public final void onFinish() {
        // A null callback makes finishing a no-op. A non-null one must be an AdCallbackHandler
        // whose target is an AdPlayController, or the casts throw ClassCastException.
        CountdownListener callback = view.timeEndCallback;
        if (callback != null) {
            AdCallbackHandler handler = (AdCallbackHandler) callback;
            AdLogger.getInstance().d("TranSplash", "splash ad onTimeEnd");
            AdPlayController controller = (AdPlayController) handler.target;
            AdNativeListenerHolder holder = controller.listener;
            // close is reached only when the holder exists. A missing holder leaves the ad open,
            // while a missing splash listener skips just the notification.
            if (holder != null) {
                SplashListener listener = holder.getSplashListener();
                if (listener != null) {
                    listener.onTimeEnd();
                }

                controller.close();
            }
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        CountTimeView view = this.view;
        // Integer division truncates, so 4700 ms shows "SKIP 4".
        view.skipText = "SKIP " + millisUntilFinished / 1000;
        view.remainingMillis = (int) millisUntilFinished;
        // Requests a redraw so the new text and remaining time appear.
        view.invalidate();
    }
}
