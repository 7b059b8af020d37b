package com.transsion.audio.floating.mediasession;

import android.app.Application;
import android.content.ComponentName;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.m_2;

import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.Utils;

import app.core.CompositeHolder;
import app.deferred.PositionProvider;
import kotlin.jvm.functions.Function1;
import lang.LazyValue;

import java.util.ArrayList;

import kotlinx.coroutines.c0_2;
import kotlinx.coroutines.internal.l;
import kotlinx.coroutines.j0;

public final class MediaBrowserCompatHelper {
    public static final LazyValue lazyHelper = kotlin.a_2.b(new PositionProvider(19));
    public MediaBrowserCompat browser;
    public CompositeHolder controller;
    public boolean connecting;
    public final SubscriptionCallbackHolder connectionCallback = new SubscriptionCallbackHolder(0);
    public final ControllerCallbackHolder stateCallback = new ControllerCallbackHolder(0);
    public final ConnectionCallbackTask browserCallback = new ConnectionCallbackTask(this, 0);
    /**
     * Actions waiting for the connection started by whenConnected.
     */
    public final ArrayList pendingActions = new ArrayList();

    // Runs the action right away when connected; otherwise queues it and starts connecting.
    public final void whenConnected(Function1 function1) {
        MediaBrowserCompat mediaBrowser = this.browser;
        m_2 m_2Var = null;
        if (mediaBrowser == null || !mediaBrowser.a.b.isConnected()) {
            boolean z = this.connecting;
            ArrayList arrayList = this.pendingActions;
            // A connection is already under way, so queue the action and do not start a second
            // one.
            if (z) {
                arrayList.add(function1);
                return;
            }
            this.connecting = true;
            Application application = Utils.f();
            if (application == null) {
                return;
            }
            Handler handler = ThreadUtils.a;
            // On the main thread the browser is built and connected here; otherwise a coroutine
            // receives the action, this helper and the application.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                arrayList.add(function1);
                this.browser = new MediaBrowserCompat(application, new ComponentName(application, MediaService.class), this.browserCallback);
                // The action is queued before connect() so it is already waiting when the
                // connection completes.
                this.browser.a.b.connect();
                return;
            } else {
                kotlinx.coroutines.scheduling.d_2 dispatcher = j0.a;
                c0_2.x(c0_2.a(l.a), null, null, new MediaBrowserCompatHelper$init$2$2(function1, this, application, null), 3);
                return;
            }
        }
        // Even when connected, controller can be null, so the action may receive null and must
        // handle it.
        CompositeHolder compositeHolder = this.controller;
        if (compositeHolder != null) {
            m_2Var = compositeHolder.getControls();
        }
        function1.invoke(m_2Var);
    }
}
