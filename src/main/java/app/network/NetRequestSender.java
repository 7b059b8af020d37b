/*
 * Sends account API calls asynchronously after a connectivity check, building the URL with
 * AccountEncoder.buildAccountUrl and handing the reply to a BaseNetCallback. postJson goes through
 * NetWorkProxy.postAsync, while getWithQuery builds a GET itself on the client from
 * AccountManager, with params appended as a query string. When no usable network is found, a
 * BaseActivity's dialog is dismissed and an Activity shows the network error; nothing is
 * dispatched to the callback in that case.
 */
package app.network;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.util.Log;

import app.account2.AccountEncoder;
import app.tls.NetworkErrorReporter;

import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.comm.mvpbase.BaseActivity;
import com.transsion.xuanniao.account.comm.mvpbase.BaseData;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.internal.connection.RealCall;

public final class NetRequestSender {

    /**
     * Used for the connectivity check, UI feedback and the HTTP client; a null context counts as
     * offline, and then nothing is sent or shown.
     */
    public final Context context;

    public NetRequestSender(Context context) {
        this.context = context;
    }

    public void postJson(String apiPath, Object requestBody, BaseNetCallback callback){

        // A network counts only if the active one has a Wi-Fi, cellular, Ethernet or VPN
        // transport; a missing manager, no active network or an exception leaves this false.
        boolean network_available = false;
        if (context != null) {
            ConnectivityManager manager = (ConnectivityManager) context
                    .getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager != null) {
                try {
                    Network n = manager.getActiveNetwork();
                    NetworkCapabilities nc;
                    if (n != null) {
                        nc = manager.getNetworkCapabilities(n);
                    } else {
                        nc = null;
                    }
                    if (nc != null) {
                        boolean wifi = nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
                        boolean cellular = nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
                        boolean ethernet = nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
                        boolean vpn = nc.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
                        network_available = wifi || cellular || ethernet || vpn;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (network_available) {
            // postAsync reports serialization and request-building errors through
            // callback.dispatchError; replies arrive later through the callback's onResponse or
            // onFailure.
            NetWorkProxy.postAsync(context, AccountEncoder.buildAccountUrl(apiPath), requestBody, callback);
        } else {
            // The dialog is dismissed before the error shows; a context that is not an activity
            // gets neither.
            if (context instanceof BaseActivity) {
                BaseActivity activity = (BaseActivity) context;
                activity.dismissDialog();
            }
            if (context instanceof Activity) {
                NetworkErrorReporter.instance.showNetworkError(context);
            }
        }
    }

    public void getWithQuery(String apiPath, HashMap<String, String> params, BaseNetCallback callback) {
        boolean network_available = false;
        if (context != null) {
            ConnectivityManager manager = (ConnectivityManager) context
                    .getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager != null) {
                try {
                    Network n = manager.getActiveNetwork();
                    NetworkCapabilities nc;
                    if (n != null) {
                        nc = manager.getNetworkCapabilities(n);
                    } else {
                        nc = null;
                    }
                    if (nc != null) {
                        boolean wifi = nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
                        boolean cellular = nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
                        boolean ethernet = nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
                        boolean vpn = nc.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
                        network_available = wifi || cellular || ethernet || vpn;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (network_available) {
            String url = AccountEncoder.buildAccountUrl(apiPath);
            try {
                OkHttpClient client = AccountManager
                        .getClient(this.context);
                Request.Builder get = new Request.Builder();
                // appendQuery URI-encodes the query values; a null or empty map leaves the URL
                // without a query.
                get.url(NetWorkProxy.appendQuery(params, url));
                Request request = get.build();
                Call call = client.newCall(request);
                ((RealCall) call).enqueue(callback);
            } catch (Exception e) {
                BaseData exception = new BaseData();
                exception.code = 1;
                exception.message = context.getString(R.string.xn_net_unavailable);
                callback.dispatchError(exception);
                Log.e("NetWorkProxy", Log.getStackTraceString(e));
            }
        } else {
            // Offline handling is the same as in postJson.
            if (context instanceof BaseActivity) {
                BaseActivity activity = (BaseActivity) context;
                activity.dismissDialog();
            }
            if (context instanceof Activity) {
                NetworkErrorReporter.instance.showNetworkError(context);
            }
        }
    }
}
