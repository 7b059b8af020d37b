/*
 * Callback that prints one message; the interface constant supplies a shared default.
 */
package app.interceptor;

import app.syvanix.data.SyvaNixServiceProvider;

public interface MessageSink {

    SyvaNixServiceProvider defaultSink = new SyvaNixServiceProvider();

    void print(String message);
}
