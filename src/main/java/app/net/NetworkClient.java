/*
 * Builds a client's request configuration and task dispatcher from a source object whose c, b and
 * d fields supply the builder, its settings and a Context. A missing TLS socket factory or
 * hostname verifier is filled from a process-wide default created once under a class lock, and the
 * completed builder is then passed to RequestConfig.
 */
package app.net;

import android.content.Context;

import androidx.compose.foundation.text.selection.u;

import app.http.DefaultHostnameVerifier;
import app.http.RequestBuilder2;
import app.http.RequestConfig;
import app.log.Logger;
import app.pool.ByteArrayPool;
import app.security.ImageHelper;

import java.util.Collections;
import java.util.LinkedList;

import javax.net.ssl.SSLContext;

public final class NetworkClient {

    public final app.ui2.MultiStateHolder dispatcher;

    public final RequestConfig clientConfig;

    public app.response.ResponseListener listener;

    public NetworkClient(u source) {
        RequestBuilder2 builder = (RequestBuilder2) source.c;
        builder.settings = source.b;
        builder.context = (Context) source.d;
        // A builder without a URL is rejected with IllegalStateException before any default is
        // created.
        if (builder.url == null) throw new IllegalStateException("url == null");
        if (builder.sslSocketFactory == null) {
            ImageHelper helper = new ImageHelper(15);
            if (ImageHelper.socketFactory == null) {
                synchronized (ImageHelper.class) {
                    if (ImageHelper.socketFactory == null) {
                        try {
                            // Initialising with nulls uses the platform's default key managers,
                            // trust managers and random source; on failure the error is logged and
                            // the shared factory stays null.
                            SSLContext sslContext = SSLContext.getInstance("TLS");
                            sslContext.init(null, null, null);
                            ImageHelper.socketFactory = sslContext.getSocketFactory();
                        } catch (Throwable e) {
                            Logger.DEFAULT.log(6, "SSL", e.getMessage(), null);
                        }
                    }
                }
            }
            builder.sslSocketFactory = ImageHelper.socketFactory;
        }
        if (builder.hostnameVerifier == null) {
            ByteArrayPool pool = new ByteArrayPool(15);
            if (ByteArrayPool.hostnameVerifier == null) {
                synchronized (ByteArrayPool.class) {
                    // Checked again inside the lock so that concurrent constructors create only
                    // one shared verifier.
                    if (ByteArrayPool.hostnameVerifier == null) {
                        ByteArrayPool.hostnameVerifier = new DefaultHostnameVerifier(0);
                    }
                }
            }
            builder.hostnameVerifier = ByteArrayPool.hostnameVerifier;
        }
        clientConfig = new RequestConfig(builder);

        app.ui2.MultiStateHolder holder = new app.ui2.MultiStateHolder(2);
        if (com.transsion.core.pool.a_2.c_4 == null) {
            synchronized (com.transsion.core.pool.a_2.class) {
                if (com.transsion.core.pool.a_2.c_4 == null) {
                    com.transsion.core.pool.a_2.c_4 = new com.transsion.core.pool.a_2(0, false);
                    com.transsion.core.pool.a_2.c_4.b = com.transsion.core.pool.d_2.a();
                }
            }
        }
        holder.pool = com.transsion.core.pool.a_2.c_4;
        // The task list is wrapped as synchronized so it can be used from several threads.
        holder.tasks = Collections.synchronizedList(new LinkedList<>());
        dispatcher = holder;
    }


}
