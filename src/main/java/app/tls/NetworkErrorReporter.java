package app.tls;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.transsion.xuanniao.account.R;

import java.io.Closeable;
import java.io.IOException;

/**
 * Tells the user that the network can't be used (a short toast, on the main thread) and logs
 * failures that need no user message; closes streams quietly.
 */
public final class NetworkErrorReporter {
    private static final String TAG = "NetworkError";

    public static final NetworkErrorReporter instance = new NetworkErrorReporter();

    private NetworkErrorReporter() {
    }

    /** The login screen's check found no usable network. */
    public void report(Context context) {
        showNetworkError(context);
    }

    public void showNetworkError(Context context) {
        if (context == null) {
            return;
        }
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Runnable show = () -> Toast.makeText(appContext, appContext.getString(R.string.xn_net_unavailable), Toast.LENGTH_SHORT).show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }

    public static void report(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
            // nothing left to do with a stream that won't close
        }
    }
}
