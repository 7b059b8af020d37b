/*
 * Wraps the app's ApiCallback for requests made from a screen. When showLoading is set and the
 * context is an Activity, onStart posts a spinner dialog to the UI thread. onFinish takes the
 * spinner down, and onError logs the failure with the request id. The loadingDialog field is the
 * state these share: showLoadingDialog sets it and onFinish clears it, so a spinner only goes away
 * once onFinish runs.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.daldalia.xradio.api.ApiCallback;
import com.lzy.okgo.request.base.Request;

/**
 * Callback of a request made by a screen: with showLoading a progress spinner covers the screen
 * while the request runs (never on a closing screen); a failure is logged with the request's id.
 */
public abstract class ResponseCallback<T> extends ApiCallback<T> implements RequestCallback<T> {

    private static final String TAG = "ResponseCallback";

    private final Context context;
    private final boolean showLoading;
    private final String requestId;
    /**
     * Set only by showLoadingDialog and cleared by onFinish; non-null means a spinner was created
     * for this callback and has not been taken down yet.
     */
    private Dialog loadingDialog;

    public ResponseCallback(Context context, boolean showLoading, String requestId) {
        this.context = context;
        this.showLoading = showLoading;
        this.requestId = requestId;
    }

    /** Shows the loading spinner. */
    public ResponseCallback(Context context, String requestId) {
        this(context, true, requestId);
    }

    public String getRequestId() {
        return requestId;
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
        // The spinner needs an Activity both to build the dialog and to check whether the screen
        // is closing, so any other context gets none. The work is posted because dialogs must be
        // shown on the UI thread.
        if (showLoading && context instanceof Activity) {
            ((Activity) context).runOnUiThread(this::showLoadingDialog);
        }
    }

    @Override
    public void onError(ApiResponse<T> response) {
        super.onError(response);
        // A null response or message leaves only the id in the log line, e.g. "request abc
        // failed".
        Log.w(TAG, "request " + requestId + " failed"
                + (response != null && response.message() != null ? ": " + response.message() : ""));
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (loadingDialog != null) {
            // Dismissing on a finishing or destroyed activity is skipped. The reference is dropped
            // either way, so a later onFinish does nothing.
            if (loadingDialog.isShowing() && isAlive()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
    }

    private void showLoadingDialog() {
        // A second call while a spinner exists, or a call on a closing screen, makes nothing.
        if (loadingDialog != null || !isAlive()) {
            return;
        }
        Dialog dialog = new Dialog(context);
        FrameLayout frame = new FrameLayout(context);
        frame.addView(new ProgressBar(context), new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        dialog.setContentView(frame);
        // Back cannot remove the spinner; only onFinish does.
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) {
            // A transparent window, so only the spinner shows over the screen.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.show();
        loadingDialog = dialog;
    }

    private boolean isAlive() {
        // The cast holds because this is reached only after onStart checked for an Activity, or
        // from onFinish once a dialog exists, which only showLoadingDialog creates.
        Activity activity = (Activity) context;
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    /** The JSON text of a request body. */
    public static String toJson(Object body) {
        return JsonUtils.toJson(body);
    }
}
