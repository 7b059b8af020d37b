/*
 * Supplies the native-ad listener for SDK callbacks from a ViewApi target: a TSplashView yields
 * its adListener field, while any other view or a null target yields null.
 */
package app.splash;

import com.cloud.hisavana.sdk.api.adx.TSplashView;
import com.cloud.hisavana.sdk.api.adx.ViewApi;
import com.cloud.hisavana.sdk.api.listener.AdNativeListener;
import com.cloud.hisavana.sdk.internal.agentpage.ListenerAdapter;

public final class SplashViewAdapter extends ListenerAdapter {
    public SplashViewAdapter(Object obj, int requestLogType) {
        super(obj, requestLogType);
    }

    @Override
    public final AdNativeListener getListener() {
        AdNativeListener listener = null;
        // The cast requires target to be a ViewApi or null; any other type throws
        // ClassCastException before the instanceof check.
        ViewApi viewApi = (ViewApi) target;
        if (viewApi instanceof TSplashView) {
            listener = ((TSplashView) viewApi).adListener;
        }
        return listener;
    }
}
