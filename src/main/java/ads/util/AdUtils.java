package ads.util;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import com.cloud.hisavana.sdk.EventReporter;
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

    /**
     * Reports how an ad request was filled: how many ads came (and from which source), why it
     * failed ("0" when it did not), how long it took, with the request's tracking values.
     */
    public static void reportAdFillingResult(List<AdsDTO> ads, String requestId, int adSource,
                                             String placementId, String failedReason, long startTime,
                                             Object ownerId, boolean offlineEnabled, String sessionId,
                                             int adType, Bundle reportBundle) {
        Bundle bundle = fillingBundle(ads, requestId, ownerId, startTime, reportBundle);
        bundle.putInt("ad_source", adSource);
        bundle.putString("code_seat_id", placementId);
        bundle.putString("failed_reason", failedReason);
        bundle.putInt("offline_enable", offlineEnabled ? 1 : 0);
        bundle.putString("session_id", sessionId);
        bundle.putInt("ad_type", adType);
        EventReporter.report("ssp_ad_filling", FILLING_TID, bundle);
    }

    /** Reports a request filled from the default (fallback) ads. */
    public static void reportDefaultFilling(List<AdsDTO> ads, String requestId, Object ownerId,
                                            long startTime, Bundle reportBundle) {
        EventReporter.report("ssp_default_filling", FILLING_TID,
                fillingBundle(ads, requestId, ownerId, startTime, reportBundle));
    }

    private static final int FILLING_TID = 8765;

    private static Bundle fillingBundle(List<AdsDTO> ads, String requestId, Object ownerId,
                                        long startTime, Bundle reportBundle) {
        Bundle bundle = AthenaReporter.createBundle(reportBundle);
        bundle.putString("request_id", requestId);
        bundle.putString("owner_id", ownerId == null ? null : String.valueOf(ownerId));
        bundle.putInt("fill_count", ads == null ? 0 : ads.size());
        bundle.putLong("duration", System.currentTimeMillis() - startTime);
        return bundle;
    }

    /** data gzip-compressed, as the analytics upload sends a body larger than 2 KB. */
    public static byte[] gzip(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream zip = new GZIPOutputStream(out)) {
            zip.write(data);
        }
        return out.toByteArray();
    }

    /** The items joined with separator between them ("a_b_c"); "" for none. */
    public static String join(List<String> items, String separator) {
        return items == null ? "" : android.text.TextUtils.join(separator, items);
    }

    /** The whole stream read as UTF-8 text and closed; "" for a missing stream. */
    public static String readStream(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = stream.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /** Hides view (GONE); a missing view is left alone. */
    public static void setGone(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /** Whether list holds at least one item. */
    public static boolean isNotEmptyList(List<?> list) {
        return list != null && !list.isEmpty();
    }

    /** bytes as upper-case hex, two digits a byte ({0x0a, 0xff} gives "0AFF"). */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }

    /** The bytes that hex spells, two digits a byte, as bytesToHex writes them ("0AFF" gives {0x0a, 0xff}); null for null or odd-length input. */
    public static byte[] hexToBytes(String hex) {
        if (hex == null || hex.length() % 2 != 0) {
            return null;
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
