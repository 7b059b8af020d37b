/*
 * Full-screen overlay for when there is no network: it inflates its own layout, sets a click
 * handler on the reload view and turns on over-scroll for its scroll view. attach adds the page to
 * an activity's content view and detach removes it. The attached flag makes repeated calls
 * harmless, so attaching twice adds the page once and detaching without an attach does nothing.
 * The listener given to setReload is only stored here.
 */
package com.transsion.xuanniao.account.comm.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.SharedClickListener;

import com.transsion.widgetslib.view.OverBoundNestedScrollView;
import com.transsion.xuanniao.account.R;

import ui.listeners.RetryListener;

public class NoWifiPage extends FrameLayout {

    public RetryListener reloadListener;
    /**
     * True from a successful attach until the next detach; detach clears it whichever activity is
     * passed in.
     */
    public boolean attached;

    public NoWifiPage(@NonNull Context context) {
        super(context);
        initView();
    }

    public NoWifiPage(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NoWifiPage(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.xn_no_wifi_page, this, true);
        findViewById(R.id.reLoading).setOnClickListener(new SharedClickListener(this, 22));
        OverBoundNestedScrollView scrollView = findViewById(R.id.scrollView);
        scrollView.setUpOverScroll();
    }

    public void attach(Activity activity) {
        if (!attached) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            // -1 for width and height is MATCH_PARENT, so the page covers the whole content area
            // on top of the existing views.
            content.addView(this, -1, -1);
            attached = true;
        }
    }

    public void detach(Activity activity) {
        if (attached) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.removeView(this);
            attached = false;
        }
    }

    public void setReload(RetryListener reload) {
        this.reloadListener = reload;
    }
}
