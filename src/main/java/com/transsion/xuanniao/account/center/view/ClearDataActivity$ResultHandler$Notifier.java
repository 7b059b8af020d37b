/*
 * Runnable holding a public result listener field and an integer code that the constructor fixes
 * for the object's lifetime.
 */
package com.transsion.xuanniao.account.center.view;

import app.ui.callbacks.ResultListener;

public class ClearDataActivity$ResultHandler$Notifier implements Runnable {

    public ResultListener listener;
    public final int code;

    public ClearDataActivity$ResultHandler$Notifier(ResultListener resultListener, int code) {
        this.code = code;
    }

    @Override
    public void run() {
        throw null;
    }
}
