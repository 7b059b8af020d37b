/*
 * Receives the result of a SilentAuthTask request, merges in data left by AuthResultListener and
 * reports to the task's callback. Every outcome is also recorded as ti_s_result in the task's
 * resultBundle and sent as an sdk_start_auth_callback event. The task's callback must not be null,
 * as no call here checks it.
 */
package com.transsion.palmsdk;

import android.os.Bundle;

import com.tornetra.fblibrary.excuter.bidding.BiddingExecutor;
import com.transsion.palmsdk.auth.PalmAuthResponseStub;
import com.transsion.palmsdk.data.PalmAuthResult;

import palmaccount.StoreHelper;

public final class SilentAuthCallback extends PalmAuthResponseStub {
    public final SilentAuthTask task;
    public final Bundle bundle;

    public SilentAuthCallback(SilentAuthTask task, Bundle bundle) {
        this.task = task;
        this.bundle = bundle;
    }

    @Override
    public final void onResult(Bundle result) {
        // bundle is shared with AuthResultListener. Its entries, such as user_info, are copied
        // into the result and then cleared, so they are merged only once. Keys from bundle
        // overwrite same-named keys in result.
        if (bundle.size() > 0) {
            result.putAll(bundle);
            bundle.clear();
        }
        if (result.containsKey("token_info")) {
            task.callback.onSuccess(new PalmAuthResult(result));
            task.owner.notifyIdChanged();
            // A linked_bd value, when present, is stored through StoreHelper. This happens after
            // the success callback and notifyIdChanged.
            String lbd = result.getString("linked_bd");
            if (lbd != null) {
                StoreHelper.getInstance(task.owner.context).storeItem("linked_bd", lbd);
            }
            task.resultBundle.putString("ti_s_result", "success");
            BiddingExecutor taskManager = new BiddingExecutor("sdk_start_auth_callback", 7710);
            taskManager.setExtras(task.resultBundle);
            taskManager.execute();
        } else {
            int code = result.getInt("error_code", 0);
            String msg = result.getString("error_message");
            task.callback.onFailure(code, msg);
            task.resultBundle.putString("ti_s_result", "failure");
            task.resultBundle.putInt("errcode", code);
            BiddingExecutor taskManager = new BiddingExecutor("sdk_start_auth_callback", 7710);
            taskManager.setExtras(task.resultBundle);
            taskManager.execute();
        }
    }

    @Override
    public final void onCancel() {
        task.callback.onCancel();
        task.resultBundle.putString("ti_s_result", "cancel");
        BiddingExecutor taskManager = new BiddingExecutor("sdk_start_auth_callback", 7710);
        taskManager.setExtras(task.resultBundle);
        taskManager.execute();
    }
}
