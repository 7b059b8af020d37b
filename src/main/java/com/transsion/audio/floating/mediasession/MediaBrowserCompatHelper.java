/*
 * Gives callers the TransportControls of a MediaBrowserCompat connection to MediaService,
 * connecting on demand. whenConnected runs an action at once when the browser is connected.
 * Otherwise it queues the action in pendingActions and starts a single connection on the main
 * thread, with the connecting flag guarding against a second one. browserCallback is handed to
 * each new browser as its connection callback.
 */
package com.transsion.audio.floating.mediasession;

import android.app.Application;
import android.content.ComponentName;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaControllerCompat;

import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.Utils;

import app.deferred.PositionProvider;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

public final class MediaBrowserCompatHelper {
    /**
     * The lazy value is computed once, on first access, from the given initializer.
     */
    public static final kotlin.Lazy lazyHelper = kotlin.LazyKt.lazy(new PositionProvider(19));
    public MediaBrowserCompat browser;
    public MediaControllerCompat controller;
    public boolean connecting;
    public final SubscriptionCallbackHolder connectionCallback = new SubscriptionCallbackHolder(0);
    public final ControllerCallbackHolder stateCallback = new ControllerCallbackHolder(0);
    public final ConnectionCallbackTask browserCallback = new ConnectionCallbackTask(this, 0);
    public final ArrayList pendingActions = new ArrayList();

    // Runs the action right away when connected; otherwise queues it and starts connecting.
    public final void whenConnected(Function1 function1) {
        MediaBrowserCompat mediaBrowser = this.browser;
        MediaControllerCompat.TransportControls m_2Var = null;
        if (mediaBrowser == null || !mediaBrowser.isConnected()) {
            boolean z = this.connecting;
            ArrayList arrayList = this.pendingActions;
            // While a connection is already under way, the action only joins the queue, so no
            // second connect starts.
            if (z) {
                arrayList.add(function1);
                return;
            }
            this.connecting = true;
            Application application = Utils.getApp();
            // With no Application available, the action is neither run nor queued.
            if (application == null) {
                return;
            }
            Handler handler = ThreadUtils.getMainHandler();
            // The browser is created and connected on the main thread. From any other thread, the
            // same work is launched as a coroutine on the main dispatcher.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                arrayList.add(function1);
                // An existing browser that is not connected is disconnected before it is replaced.
                if (mediaBrowser != null) {
                    mediaBrowser.disconnect();
                }
                this.browser = new MediaBrowserCompat(application, new ComponentName(application, MediaService.class), this.browserCallback, null);
                this.browser.connect();
                return;
            } else {
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, continuation) -> MediaBrowserCompatHelperConnectKt.mediaBrowserCompatConnect(this, function1, application, (Continuation) continuation));
                return;
            }
        }
        // On the connected path the action receives the controller's TransportControls, or null if
        // no controller is set, so every action must accept null.
        MediaControllerCompat compositeHolder = this.controller;
        if (compositeHolder != null) {
            m_2Var = compositeHolder.getTransportControls();
        }
        function1.invoke(m_2Var);
    }
}
