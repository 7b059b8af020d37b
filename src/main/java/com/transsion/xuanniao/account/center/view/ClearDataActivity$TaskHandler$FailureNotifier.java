/*
 * Runnable holding a public task listener field; it has no other state and its constructor stores
 * nothing.
 */
package com.transsion.xuanniao.account.center.view;

import app.ui.callbacks.TaskListener;

public class ClearDataActivity$TaskHandler$FailureNotifier implements Runnable {

    public TaskListener listener;

    public ClearDataActivity$TaskHandler$FailureNotifier(TaskListener taskListener) {
    }

    @Override
    public void run() {
        throw null;
    }
}
