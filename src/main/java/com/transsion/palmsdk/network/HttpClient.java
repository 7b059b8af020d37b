/*
 * Runs account requests off the calling thread and performs blocking form-encoded GET and POST
 * calls over HttpURLConnection. Each of the four async methods wraps this client and its arguments
 * in a task and hands it to the shared executor. The static doGet and doPost do the network work
 * and share one lazily built SSL socket factory. Both return a 200 body as a string and turn a
 * 301/302/303 redirect into a small code/state JSON or an error. Any other status becomes a
 * PalmServerException built from the error body, and failures are logged by kind and rethrown
 * unchanged.
 */
package com.transsion.palmsdk.network;

import android.os.BaseBundle;
import android.text.TextUtils;
import android.util.Log;

import com.transsion.palmsdk.PalmSdkBase;

import com.cloud.hisavana.sdk.SdkTaskHolder;
import com.google.common.reflect.MultiPurposeHolder;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.transsion.gslb.GslbSdk;
import com.transsion.palmsdk.exception.PalmServerException;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONObject;

import app.callback2.ActionCallback;
import common.ExecutorHolder;
import common.Logger2;
import settings.SettingsCacheLoader;

public final class HttpClient {

    // 1 = dev, 2 = test, 3 = pre-release, anything else = production
    public final int environment = PalmSdkBase.serverMode;

    public static HttpClient instance;

    /**
     * Double-checked creation: the outer null test skips the lock once a client exists, and the
     * inner one keeps two threads that both saw null from each building one. Because environment
     * is read only at construction, the singleton keeps the server mode seen on first use.
     */
    public static HttpClient getInstance() {
        if (instance == null) {
            synchronized (HttpClient.class) {
                if (instance == null) {
                    instance = new HttpClient();
                }
            }
        }
        return instance;
    }

    /**
     * Returns at once; the request runs later on an executor thread, and its outcome reaches the
     * caller only through the callback.
     */
    public final void authorizeAsync(HashMap<String, String> headers, HashMap<String, String> params, MultiPurposeHolder callback) {
        Runnable task = new AuthorizeRequestTask(this, headers, params, callback);
        ExecutorHolder.getExecutor().execute(task);
    }

    public final void loadAsync(HashMap<String, String> params, ActionCallback callback) {
        Runnable task = new TokenRequestTask(this, params, callback);
        ExecutorHolder.getExecutor().execute(task);
    }

    public final void getProfile(HashMap<String, String> params, SettingsCacheLoader callback) {
        // Unlike the other async calls, this one fixes the profile path here and passes null
        // headers.
        Runnable task = new ParamRequestTask(this, null, "/openapi/user/get-profile", params, callback);
        ExecutorHolder.getExecutor().execute(task);
    }

    public final void queryAsync(HashMap<String, String> params, SdkTaskHolder callback) {
        Runnable task = new TokenInfoRequestTask(this, params, callback);
        ExecutorHolder.getExecutor().execute(task);
    }

    /**
     * Built on the first HTTPS request by either doGet or doPost, then reused. While
     * createSslContext returns null it stays null, so connections keep their default factory and
     * verifier, and the next request tries again.
     */
    public static SSLSocketFactory sslSocketFactory;

    public final String getBaseUrl() {
        final int i = this.environment;
        String str = "https://account.example";

        // For example, serverMode 3 picks the pre-release host, while 0, 4 or any other value
        // keeps the production default. The result of GslbSdk.getDomain is returned, not str
        // itself.
        if (i == 1) {
            str = "https://dev-account.example";
        } else if (i == 2) {
            str = "https://test-account.example";
        } else if (i == 3) {
            str = "https://pre-account.example";
        }
        return GslbSdk.getDomain(str, true);
    }

    /**
     * Blocks for up to the 30 s connect plus 30 s read timeouts, so it must run off the main
     * thread. It returns the 200 body or the redirect JSON and otherwise throws; exceptions escape
     * unchecked though none are declared.
     */
    public static String doGet(HttpClient client, String s, Map<String, String> headers, Map<String, String> params) {
        HttpURLConnection connection = null;
        try {
            String key;
            String value;
            // Null or empty params leave the URL as given; otherwise the encoded pairs follow a
            // '?'.
            if (params != null && params.size() > 0) {
                s += "?" + Logger2.buildQuery(params);
            }
            Logger2.log.info("doGet url = " + s);
            URL url = new URL(s);
            URLConnection urlConnection = url.openConnection();
            // Firebase Performance wraps the connection for network monitoring before the cast,
            // which expects an http or https URL.
            connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(urlConnection);

            if ((connection instanceof HttpsURLConnection)) {
                if (sslSocketFactory == null) {
                    SSLContext context = SslUtils.createSslContext();
                    if (context != null) {
                        sslSocketFactory = context.getSocketFactory();
                    }
                }
                if (sslSocketFactory != null) {
                    ((HttpsURLConnection) connection).setSSLSocketFactory(sslSocketFactory);
                    ((HttpsURLConnection) connection).setHostnameVerifier(SslUtils.hostnameVerifier);
                }
            }
            // Defaults are set before the caller's headers, so a caller's Content-Type or accept
            // replaces them. Entries with a null or empty key or value are skipped.
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setRequestProperty("accept", "*/*");
            // Redirects are not followed because the 30x branch reads the Location header of the
            // redirect response itself.
            connection.setInstanceFollowRedirects(false);
            if ((headers != null) && (headers.size() > 0)) {
                for (Entry<String, String> entry : headers.entrySet()) {
                    key = entry.getKey();
                    value = entry.getValue();
                    if ((!TextUtils.isEmpty(key)) && (!TextUtils.isEmpty(value))) {
                        connection.setRequestProperty(key, value);
                    }
                }
            }
            connection.setRequestMethod("GET");
            connection.setReadTimeout(30000);
            connection.setConnectTimeout(30000);
            connection.setDoInput(true);
            // This call sends the request and waits for the status line, so every property must be
            // set before it.
            int responseCode = connection.getResponseCode();
            Logger2.log.info("doGet responseCode = " + responseCode);
            if (responseCode == 200) {
                InputStream inputStream = connection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, Charset.forName("UTF-8")));
                StringBuilder resultBuilder = new StringBuilder();
                // readLine strips line terminators, so a multi-line body comes back joined without
                // newlines.
                while (true) {
                    String readLine = reader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    resultBuilder.append(readLine);
                }
                reader.close();
                inputStream.close();
                key = resultBuilder.toString();
                return key;
            } else if (responseCode == 301 || responseCode == 302 || responseCode == 303) {
                // The redirect target carries either code/state or an error in its query
                BaseBundle bundle;
                bundle = Logger2.parseBundle(connection.getHeaderField("Location"));
                if (bundle == null) {
                    throw new PalmServerException(40104, "unknown server error");
                }
                value = bundle.getString("code", null);
                key = bundle.getString("state", null);
                // No code means the redirect reports an error. An errorCode of "40012" becomes
                // 40012, while "50001", an absent value or anything not starting with 400 gives
                // 40104. A value such as "400x" makes parseInt throw NumberFormatException, which
                // the catch below logs and rethrows.
                if (value == null) {
                    String query = bundle.getString("errorCode", "");
                    int desc = 40104;
                    if (query.startsWith("400")) {
                        desc = Integer.parseInt(query);
                    }
                    String error = bundle.getString("error_description");
                    throw new PalmServerException(desc, error);
                }
                // Success yields {"code":...,"state":...}; org.json's put with a null state
                // removes that key rather than storing null.
                return new JSONObject().put("code", value).put("state", key).toString();
            } else {
                int code = responseCode;
                String message = "unknown server error";

                InputStream errorStream = connection.getErrorStream();
                // There is no error body to read, so the HTTP status itself becomes the error
                // code.
                if (errorStream == null) {
                    throw new PalmServerException(code, message);
                }
                BufferedReader br = new BufferedReader(new InputStreamReader(errorStream, Charset.forName("UTF-8")));
                StringBuilder builder = new StringBuilder();
                while (true) {
                    String lineString = br.readLine();
                    if (lineString == null) break;
                    builder.append(lineString);
                }
                br.close();
                String response = builder.toString();
                Logger2.log.info("doGet response = " + response);
                // A JSON error body overrides the HTTP status. "code" is checked before "status",
                // and either falls back to the HTTP status when it is not an int. For example,
                // {"code":40055,"message":"x"} throws 40055 with "token expired", and a non-JSON
                // body keeps the HTTP status with "unknown server error".
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.has("code")) {
                        code = json.optInt("code", responseCode);
                        message = json.optString("message");
                    } else if (json.has("status")) {
                        code = json.optInt("status", responseCode);
                        message = json.optString("message");
                    }
                    if (code == 40055) {
                        message = "token expired";
                    }
                } catch (Exception ignored) {}

                throw new PalmServerException(code, message);
            }
        } catch (Exception e) {
            // UnknownHostException logs just its message, and PalmServerException, which already
            // carries the server's detail, is not logged. Anything else logs its full stack trace.
            // Every exception is rethrown as the same object.
            if (e instanceof UnknownHostException) {
                Logger2.log.error(((UnknownHostException) e).getMessage());
            } else {
                if (!(e instanceof PalmServerException)) {
                    Logger2.log.error(Log.getStackTraceString(e));
                }
            }
            // sneakyThrow never returns; the throw keyword only lets the compiler treat this path
            // as ending.
            throw sneakyThrow(e);
        } finally {
            // Runs on success and on failure, after any body has already been read into a string.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Follows doGet's flow, headers, timeouts and result mapping, but sends params as the request
     * body instead of the query string.
     */
    public static String doPost(String str, Map<String, String> headers, Map<String, String> params) {
        HttpURLConnection urlConnection = null;
        try {
            Logger2.log.info("doPost url = " + str);
            URL url = new URL(str);
            URLConnection connection = url.openConnection();
            urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(connection);

            if ((urlConnection instanceof HttpsURLConnection)) {
                if (sslSocketFactory == null) {
                    SSLContext sslContext = SslUtils.createSslContext();
                    if (sslContext != null) {
                        sslSocketFactory = sslContext.getSocketFactory();
                    }
                }
                if (sslSocketFactory != null) {
                    ((HttpsURLConnection) urlConnection).setSSLSocketFactory(sslSocketFactory);
                    ((HttpsURLConnection) urlConnection).setHostnameVerifier(SslUtils.hostnameVerifier);
                }
            }
            urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            urlConnection.setRequestProperty("accept", "*/*");
            urlConnection.setInstanceFollowRedirects(false);

            if (headers != null && headers.size() > 0) {
                for (Entry<String, String> entry : headers.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();

                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        urlConnection.setRequestProperty(key, value);
                    }
                }
            }

            urlConnection.setRequestMethod("POST");
            urlConnection.setReadTimeout(30000);
            urlConnection.setConnectTimeout(30000);
            urlConnection.setDoInput(true);
            // Without doOutput, getOutputStream below could not open the request body for writing.
            urlConnection.setDoOutput(true);

            // Pairs are joined in the map's iteration order by Logger2.buildQuery, as doGet's query
            // is: names and values URL-encoded as UTF-8, so {a=1, b=x&y} gives "a=1&b=x%26y". Null
            // params send an empty body.
            String formData = params != null ? Logger2.buildQuery(params) : "";
            Logger2.log.info("doPost formData keys = " + (params != null ? params.keySet() : null));
            // The body must be fully written before getResponseCode sends the request. Closing the
            // writer also closes this stream, and PrintWriter encodes with the platform default
            // charset.
            OutputStream outputStream = urlConnection.getOutputStream();
            PrintWriter writer = new PrintWriter(outputStream);
            writer.write(formData);
            writer.flush();
            writer.close();

            int responseCode = urlConnection.getResponseCode();
            Logger2.log.info("doPost responseCode = " + responseCode);

            if (responseCode == 200) {
                InputStream inputStream = urlConnection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, Charset.forName("UTF-8")));
                StringBuilder stringBuilder = new StringBuilder();
                while (true) {
                    String line = reader.readLine();
                    if (line == null) break;
                    stringBuilder.append(line);
                }
                reader.close();
                inputStream.close();
                return stringBuilder.toString();
            }

            // Same mapping as in doGet, with the success case tested first: the errorCode "40012"
            // throws 40012, and anything else throws 40104.
            if (responseCode == 301 || responseCode == 302 || responseCode == 303) {
                // The redirect target carries either code/state or an error in its query
                BaseBundle bundle = Logger2.parseBundle(urlConnection.getHeaderField("Location"));
                if (bundle == null) {
                    throw new PalmServerException(40104, "unknown server error");
                }
                String authCode = bundle.getString("code", null);
                String state = bundle.getString("state", null);
                if (authCode != null) {
                    return new JSONObject()
                            .put("code", authCode)
                            .put("state", state)
                            .toString();
                }
                String errorCodeString = bundle.getString("errorCode", "");
                int errorCode = 40104;
                if (errorCodeString.startsWith("400")) {
                    errorCode = Integer.parseInt(errorCodeString);
                }
                String errorDescription = bundle.getString("error_description");
                throw new PalmServerException(errorCode, errorDescription);
            }

            // Reached for every status other than 200 and the three redirects.
            InputStream errorStream = urlConnection.getErrorStream();
            if (errorStream == null) {
                throw new PalmServerException(responseCode, "unknown server error");
            }
            BufferedReader errorReader = new BufferedReader(new InputStreamReader(errorStream, Charset.forName("UTF-8")));
            StringBuilder errorBuilder = new StringBuilder();
            while (true) {
                String errorLine = errorReader.readLine();
                if (errorLine == null) break;
                errorBuilder.append(errorLine);
            }
            errorReader.close();
            String response = errorBuilder.toString();
            Logger2.log.info("doPost response = " + response);
            int code = responseCode;
            String message = "unknown server error";
            try {
                JSONObject json = new JSONObject(response);
                if (json.has("code")) {
                    code = json.optInt("code", responseCode);
                    message = json.optString("message");
                } else if (json.has("status")) {
                    code = json.optInt("status", responseCode);
                    message = json.optString("message");
                }
                if (code == 40055) {
                    message = "token expired";
                }
            } catch (Exception ignored) {
            }
            // Even a well-formed JSON body ends in an exception here, since only 200 and the
            // redirects return a value.
            throw new PalmServerException(code, message);
        } catch (Exception e4) {
            if (e4 instanceof UnknownHostException) {
                Logger2.log.error(((UnknownHostException) e4).getMessage());
            } else if (!(e4 instanceof PalmServerException)) {
                Logger2.log.error(Log.getStackTraceString(e4));
            }
            throw sneakyThrow(e4);
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so a checked exception passes through without a
        // throws clause, and the declared RuntimeException is never actually returned.
        throw (T) thrown;
    }
}
