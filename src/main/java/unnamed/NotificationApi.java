package unnamed;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.daldalia.xradio.api.ResponseData;
import com.daldalia.xradio.core.MainApp;
import com.daldalia.xradio.service.NotificationData;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The server calls of the app's own notifications, made synchronously from the background work:
 * the device's one-time registration, the list of messages for it, and the download of a
 * message's pictures to local files.
 */
public final class NotificationApi {
    private static final String TAG = "NotificationApi";
    private static final MediaType JSON = MediaType.get("application/json;charset=utf-8");
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Gson GSON = new Gson();

    private NotificationApi() {
    }

    /** Registers the device under its notification id; true when the server took it. */
    public static boolean uploadDevice(String uuid) {
        JsonObject body = new JsonObject();
        body.addProperty("uuid", uuid);
        body.addProperty("brand", Build.BRAND);
        body.addProperty("model", Build.MODEL);
        body.addProperty("osVersion", Build.VERSION.SDK_INT);
        body.addProperty("versionCode", DeviceUtils.getVersionCode(MainApp.getInstance()));
        body.addProperty("countryId", DeviceUtils.getCountryId(MainApp.getInstance()));
        Request request = new Request.Builder().url(ApiUrls.UPLOAD_DEVICE_INFO)
                .post(RequestBody.create(body.toString(), JSON)).build();
        try (Response response = CLIENT.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return false;
            }
            ResponseData<?> data = GSON.fromJson(response.body().string(), ResponseData.class);
            return data != null && data.status == 200;
        } catch (Exception e) {
            Log.w(TAG, "uploadDevice", e);
            return false;
        }
    }

    /** The messages waiting for this device; an error response when the request fails. */
    public static ApiResponse<ResponseData<List<NotificationData>>> fetchNotifications(String uuid) {
        Request request = new Request.Builder().url(ApiUrls.SELF_NOTIFICATION_LIST + "?uuid=" + uuid).get().build();
        try (Response response = CLIENT.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return ApiResponse.error(false, response.code(), response.message(), null);
            }
            Type type = new TypeToken<ResponseData<List<NotificationData>>>() {
            }.getType();
            ResponseData<List<NotificationData>> data = GSON.fromJson(response.body().string(), type);
            return ApiResponse.success(false, data, response.code(), response.message());
        } catch (Exception e) {
            Log.w(TAG, "fetchNotifications", e);
            return ApiResponse.error(false, 0, e.getMessage(), e);
        }
    }

    /**
     * Downloads a message's picture into the app's cache and gives the file's path, which the
     * notification reads; "" when it can't be had. An empty url is given back as it is.
     */
    public static String resolveResource(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        File dir = new File(MainApp.getInstance().getCacheDir(), "self_notification");
        File file = new File(dir, Integer.toHexString(url.hashCode()));
        if (file.length() > 0) {
            return file.getAbsolutePath();
        }
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return "";
            }
            dir.mkdirs();
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            Log.w(TAG, "resolveResource " + url, e);
            file.delete();
            return "";
        }
    }
}
