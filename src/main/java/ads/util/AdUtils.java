package ads.util;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.cloud.hisavana.sdk.common.athena.AthenaReporter;
import com.cloud.hisavana.sdk.data.bean.request.AdxImpBean;
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO;

/**
 * Helpers of the ad layouts' view bindings.
 */
public final class AdUtils {
    /**
     * The listen-now popup switch ("enable" of the sa_listennow_config remote config) as last read;
     * it stands while no config has come. Off until a config turns it on.
     */
    public static volatile boolean enabled;

    private AdUtils() {
    }

    /** The view with the given id under root's children, or null (root itself is not a match). */
    public static View findChildViewById(int id, View root) {
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        for (int i = 0, n = group.getChildCount(); i < n; i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The view with the given id under root, which the layout must hold: a missing view is named in the exception. */
    @SuppressWarnings("unchecked")
    public static <V extends View> V requireViewById(int id, View root) {
        View view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return (V) view;
    }

    /** The view with the given id anywhere under root, root included, or null. */
    public static View findViewByIdDeep(int id, View root) {
        return root == null ? null : root.findViewById(id);
    }

    /**
     * The analytics event bundle that names an ad: its request (trigger, request and code seat
     * ids), creative and showing; null without an ad.
     */
    public static Bundle buildAdBundle(AdsDTO ad) {
        if (ad == null) {
            return null;
        }
        Bundle bundle = AthenaReporter.createBundle(null);
        AdxImpBean request = ad.getImpBeanRequest();
        if (request != null) {
            bundle.putString("trigger_id", request.triggerId);
            bundle.putString("request_id", request.requestId);
            bundle.putString("code_seat_id", request.pmid);
        }
        bundle.putString("ad_creative_id", ad.getAdCreativeId());
        bundle.putString("show_id", ad.getUuid());
        return bundle;
    }
}
