/*
 * Supplies the native-ad listener for SDK callbacks from its target: a SplashAd yields its
 * listener field, while any other BaseAd2 or a null target yields null.
 */
package app.splash;

import com.cloud.hisavana.sdk.api.listener.AdNativeListener;
import com.cloud.hisavana.sdk.internal.agentpage.ListenerAdapter;

public final class SplashListenerAdapter extends ListenerAdapter {
    public SplashListenerAdapter(Object obj, int requestLogType) {
        super(obj, requestLogType);
    }

    @Override
    public final AdNativeListener getListener() {
        AdNativeListener listener = null;
        // The cast requires target to be a BaseAd2 or null; any other type throws
        // ClassCastException.
        BaseAd2 baseAd = (BaseAd2) target;
        if (baseAd instanceof SplashAd) {
            listener = ((SplashAd) baseAd).listener;
        }
        return listener;
    }
}
