/*
 * Watches a LiveData of WorkInfo and settles the feedback outcome once the work ends. On SUCCEEDED
 * it clears key_failed_json in FeedbackSender's MMKV store. On FAILED it saves failedJson under
 * that key. In both cases it shows a toast unless silent and detaches itself from owner. A null
 * WorkInfo or state only logs and leaves the observer attached.
 */
package com.transsion.fm.me.feedback.sender;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import com.tencent.mmkv.MMKV;
import com.transsion.fm.me.R;

import lang.LazyValue;
import app.registry.Registry;
import app.security.ImageHelper;
import app.support.AppLogUtils;

public final class FeedbackStateObserver implements Observer {
    public final LiveData owner;
    public final String failedJson;
    public final boolean silent;

    public FeedbackStateObserver(boolean silent, LiveData owner, String failedJson) {
        this.silent = silent;
        this.owner = owner;
        this.failedJson = failedJson;
    }

    @Override
    public final void onChanged(Object o) {
        WorkInfo workInfo = (WorkInfo) o;
        AppLogUtils.logError("FbSender", " state:" + (workInfo == null ? null : workInfo.getState()), false);
        WorkInfo.State state = workInfo == null ? null : workInfo.getState();
        ImageHelper imageHelper = Registry.store;
        LiveData lifecycleOwner = owner;
        boolean silent = this.silent;
        if (state == null) {
            return;
        }
        switch (state) {
            case SUCCEEDED:
                if (!silent) imageHelper.showSuccessToast(R.string.me_feedback_tips_success);
                // Detaching here makes each terminal outcome toast and write MMKV once; the write
                // below still runs in this same call.
                lifecycleOwner.removeObserver(this);
                ((MMKV) FeedbackSender.mmkv.getValue()).removeValueForKey("key_failed_json");
                break;
            case FAILED:
                if (!silent) imageHelper.showFailedToast(R.string.me_feedback_tips_failed);
                lifecycleOwner.removeObserver(this);
                // keep the payload that could not be sent
                String s = failedJson;
                LazyValue lazy = FeedbackSender.mmkv;
                ((MMKV) FeedbackSender.mmkv.getValue()).encode("key_failed_json", s);
                break;
            // ENQUEUED, RUNNING, BLOCKED and CANCELLED land here: nothing is stored and the
            // observer keeps listening.
            default:
                break;
        }
    }
}
