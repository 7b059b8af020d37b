/*
 * Callbacks that report a request's success, its failure, or its failure with a code and message.
 */
package ads.listener;

import com.bykv.vk.openvk.Kjv.Kjv.Kjv.GNk.GNk;

public interface AdRequestListener {
    void onSuccess(GNk request, int i);

    void onFailed(GNk request, int i);

    void onFailedWithMessage(GNk req, int code, String message);
}
