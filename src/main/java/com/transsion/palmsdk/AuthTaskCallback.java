/*
 * Turns the Bundle returned for an AuthTask request into a call on the task's optional callback.
 * For every outcome it also writes ti_s_result (success, failure or cancel) into the task's bundle
 * and submits that bundle as an sdk_start_auth_callback BiddingExecutor event.
 */
package com.transsion.palmsdk;

import android.os.Bundle;

import com.tornetra.fblibrary.excuter.bidding.BiddingExecutor;
import com.transsion.palmsdk.auth.PalmAuthResponseStub;
import com.transsion.palmsdk.data.PalmAuthResult;

public final class AuthTaskCallback extends PalmAuthResponseStub {
    public final AuthTask task;

    public AuthTaskCallback(AuthTask task) {
        this.task = task;
    }

    @Override
    public final void onResult(Bundle result) {
        // A token_info key marks success. Anything else counts as failure, with error_code
        // defaulting to 0 and the message possibly null. The callback fires before the event is
        // sent, so a throwing callback stops the event.
        if (result.containsKey("token_info")) {
            if (task.callback != null) {
                task.callback.onSuccess(new PalmAuthResult(result));
            }
            task.bundle.putString("ti_s_result", "success");
            BiddingExecutor taskManager = new BiddingExecutor("sdk_start_auth_callback", 7710);
            taskManager.setExtras(task.bundle);
            taskManager.execute();
        } else {
            int code = result.getInt("error_code", 0);
            String msg = result.getString("error_message");
            if (task.callback != null)
                task.callback.onFailure(code, msg);
            task.bundle.putString("ti_s_result", "failure");
            task.bundle.putInt("errcode", code);
            BiddingExecutor taskManager = new BiddingExecutor("sdk_start_auth_callback", 7710);
            taskManager.setExtras(task.bundle);
            taskManager.execute();
        }
    }

    @Override
    public final void onCancel() {
        if (task.callback != null)
            task.callback.onCancel();
        task.bundle.putString("ti_s_result", "cancel");
        BiddingExecutor taskManager = new BiddingExecutor("sdk_start_auth_callback", 7710);
        taskManager.setExtras(task.bundle);
        taskManager.execute();
    }
}
