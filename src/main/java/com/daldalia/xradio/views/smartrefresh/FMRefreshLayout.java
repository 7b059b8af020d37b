/*
 * Wraps SwipeRefreshLayout so that a refresh listener receives this layout as a RefreshCallback,
 * and the spinner turns until finishRefresh is called.
 */
package com.daldalia.xradio.views.smartrefresh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.daldalia.xradio.R;

import unnamed.RefreshCallback;

/**
 * Pull-to-refresh around a list. The listener is given this layout, which it tells with
 * finishRefresh() when the new content is in.
 */
public class FMRefreshLayout extends SwipeRefreshLayout implements RefreshCallback {
    public interface OnRefreshCallbackListener {
        void onRefresh(RefreshCallback refreshLayout);
    }

    public FMRefreshLayout(Context context) {
        this(context, null);
    }

    public FMRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColorSchemeResources(R.color.c_FFFF8900);
    }

    public void setOnRefreshListener(OnRefreshCallbackListener listener) {
        // Null clears any listener set before.
        if (listener == null) {
            super.setOnRefreshListener(null);
        } else {
            // The lambda passes this layout to the listener, so the listener can end the refresh
            // itself.
            super.setOnRefreshListener(() -> listener.onRefresh(this));
        }
    }

    @Override
    public void finishRefresh() {
        // Stops the spinner.
        setRefreshing(false);
    }
}
