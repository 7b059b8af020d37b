package ads.listener;

import com.bykv.vk.openvk.Kjv.Kjv.Kjv.GNk.GNk;

/**
 * the ad request listener adapter
 */
public abstract class AdRequestListenerAdapter implements AdRequestListener {
    /**
     * Only onSuccess gets an empty default. Subclasses still implement both failure callbacks.
     */
    @Override
    public void onSuccess(GNk request, int i) {
    }
}
