package com.transsion.fm.me.feedback.sender;

import androidx.lifecycle.f0_2;
import androidx.lifecycle.h0_2;
import androidx.lifecycle.j0;
import androidx.work.WorkInfo$State;
import androidx.work.d0_2;

import com.tencent.mmkv.MMKV;
import com.transsion.fm.me.R;

import lang.LazyValue;
import app.registry.Registry;
import app.security.ImageHelper;
import app.support.AppLogUtils;

/**
 * Acts only on the terminal states SUCCEEDED and FAILED. Every other state, CANCELLED included,
 * falls to default and leaves the stored payload as it is.
 */
public final class FeedbackStateObserver implements j0 {
    public final h0_2 owner;
    public final String failedJson;
    public final boolean silent;

    public FeedbackStateObserver(boolean silent, h0_2 owner, String failedJson) {
        this.silent = silent;
        this.owner = owner;
        this.failedJson = failedJson;
    }

    @Override
    public final void a(Object o) {
        d0_2 workInfo = (d0_2) o;
        // A null update is logged as "state:null" and then ignored by the null check below.
        AppLogUtils.logError("FbSender", " state:" + (workInfo == null ? null : workInfo.b), false);
        WorkInfo$State state = workInfo == null ? null : workInfo.b;
        ImageHelper imageHelper = Registry.store;
        f0_2 lifecycleOwner = owner;
        // silent only suppresses the toasts. The stored payload is written or cleared either way.
        boolean silent = this.silent;
        if (state == null) {
            return;
        }
        switch (state) {
            case SUCCEEDED:
                if (!silent) imageHelper.showSuccessToast(R.string.me_feedback_tips_success);
                lifecycleOwner.j(this);
                ((MMKV) FeedbackSender.mmkv.getValue()).u("key_failed_json");
                break;
            case FAILED:
                if (!silent) imageHelper.showFailedToast(R.string.me_feedback_tips_failed);
                lifecycleOwner.j(this);
                // keep the payload that could not be sent
                String s = failedJson;
                LazyValue lazy = FeedbackSender.mmkv;
                ((MMKV) FeedbackSender.mmkv.getValue()).l("key_failed_json", s);
                break;
            default:
                break;
        }
    }
}
