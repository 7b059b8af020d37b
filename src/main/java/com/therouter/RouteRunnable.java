package com.therouter;

import android.util.Log;

import ads.helper.AdHandlerHelper;
import toast.ToastHelper;

/**
 * A task posted to a main-thread handler, picked by {@code kind} and given one string:
 * 3 shows the string as a short toast, 5 and 10 close the download snackbar of the subject id
 * (5 for any subject when the id is null; 10 only while it is still the pending timeout of that
 * subject), 8 opens the string as a router path.
 */
public class RouteRunnable implements Runnable {
    private final String value;
    private final int kind;

    public RouteRunnable(String value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3:
                ToastHelper.showToast(value, 0, 0, 0, 0, 0);
                break;
            case 5:
                if (value == null || value.equals(AdHandlerHelper.adId)) {
                    dismissSnackbar();
                }
                break;
            case 8:
                if (value != null && !value.isEmpty()) {
                    TheRouter.build(value).navigation();
                }
                break;
            case 10:
                // A task replaced by a newer prompt (another subject) has been removed already;
                // this check keeps a late run from closing the newer snackbar.
                if (value != null && value.equals(AdHandlerHelper.pendingPath)) {
                    dismissSnackbar();
                }
                break;
            default:
                Log.w("RouteRunnable", "no task for kind " + kind);
                break;
        }
    }

    /** Drops the pending timeout and closes the shown snackbar, so the next prompt builds anew. */
    private static void dismissSnackbar() {
        AdHandlerHelper.clearPending();
        if (AdHandlerHelper.adListener != null) {
            AdHandlerHelper.adListener.dismissSnackbar();
        }
        AdHandlerHelper.adListener = null;
        AdHandlerHelper.adId = null;
    }
}
