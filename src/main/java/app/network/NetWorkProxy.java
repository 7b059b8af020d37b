/*
 * Static helpers that send JSON requests through the client from AccountManager.getClient.
 * appendQuery builds GET URLs, and postSync runs a blocking POST that returns the Response, or
 * null if anything throws. postAsync enqueues a POST whose reply goes to a BaseNetCallback.
 * Callers of postSync must handle null and read or close the response.
 */
package app.network;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.google.gson.Gson;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.comm.mvpbase.BaseData;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Set;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.connection.RealCall;

public final class NetWorkProxy {
    /**
     * Content type for every POST body built here.
     */
    public static final MediaType JSON_MEDIA_TYPE = MediaType
            .get("application/json; charset=utf-8");

    /**
     * Pairs are joined with URL-encoded values, in HashMap iteration order, and the trailing & is
     * cut. Example: {a=1} on /x gives /x?a=1. A null or empty map returns url unchanged.
     */
    public static String appendQuery(HashMap<String, String> map, String url) {
        if (null != map && map.size() > 0) {
            StringBuilder sb = new StringBuilder(url);
            sb.append("?");
            Set<String> keys = map.keySet();
            for (String key : keys) {
                // Keys are appended as given and only values pass through Uri.encode, so {q=a b}
                // becomes ?q=a%20b.
                sb.append(key).append("=").append(Uri.encode(map.get(key))).append("&");
            }
            url = sb.toString().substring(0, sb.length() - 1);
        }
        return url;
    }

    public static Response postSync(Context context, String url, Serializable object) {
        try {
            OkHttpClient client = AccountManager.getClient(context);
            Request.Builder post = new Request.Builder();
            post.url(url);
            Gson gson = new Gson();
            // Gson serializes the object directly; unlike postAsync, a null object is not
            // special-cased.
            String json = gson.toJson(object);
            RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, json);
            post.post(body);
            Request request = post.build();
            Call call = client.newCall(request);
            // execute blocks until the reply arrives, so this must not run on the main thread.
            return ((RealCall) call).execute();
        } catch (Exception e) {
            Log.e("NetWorkProxy", Log.getStackTraceString(e));
        }
        // This is reached only after an exception, so callers receive null.
        return null;
    }

    /**
     * Post方式提交数据
     *
     * @param url      路径
     * @param object   请求对象
     * @param callback 返回结果的回调
     */
    public static void postAsync(Context context, String url, Object object, final BaseNetCallback callback) {

        try {
            OkHttpClient client = AccountManager.getClient(context);
            Request.Builder post = new Request.Builder();
            post.url(url);
            // A null object sends an empty body rather than JSON.
            String json = "";
            if (object != null) {
                Gson gson = new Gson();
                json = gson.toJson(object);
            }
            RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, json);
            post.post(body);
            Request request = post.build();
            Call call = client.newCall(request);
            ((RealCall) call).enqueue(callback);
        } catch (Exception e) {
            BaseData exception = new BaseData();
            exception.code = 1;
            exception.message = context.getString(R.string.xn_net_unavailable);
            // Build or enqueue failures reach the callback as a code 1 error; network failures
            // after enqueueing go through onFailure instead.
            callback.dispatchError(exception);
            Log.e("NetWorkProxy", Log.getStackTraceString(e));
        }

    }

}
