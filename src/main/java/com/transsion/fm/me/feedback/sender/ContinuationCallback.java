package com.transsion.fm.me.feedback.sender;

import com.transsion.fm.login.phone.bean.LoginCheckPhoneExistResult;

import app.login.LoginViewModel;
import network.RequestCallback;
import app.registry.Registry;
import toast.ToastUtils;

import coroutines.context.ResumeOnceContinuation;


import kotlin.Result;

/**
 * One callback for two request types, chosen by kind. With 0, target must be a
 * ResumeOnceContinuation. With any other value, target must be a LoginViewModel. A mismatch throws
 * ClassCastException on the first callback.
 */
public final class ContinuationCallback extends RequestCallback {

    public final Object target;
    public final int kind;

    public ContinuationCallback(Object continuation, int kind) {
        this.kind = kind;
        this.target = continuation;
    }

    @Override
    public final void onError(String code, String exception) {
        switch (this.kind) {
            case 0:
                // A failed request resumes the caller with a FALSE value instead of an exception,
                // so the suspended caller sees failure as an ordinary result.
                Object failure = Boolean.FALSE;
                Object obj = Result.constructor_impl(failure);
                ResumeOnceContinuation continuation = (ResumeOnceContinuation) this.target;
                continuation.resumeWith(obj);
                return;
            case 1:
            default:

                //错误时，通知UI
                if (exception != null) {
                    if (Registry.callback == null) {
                        ToastUtils toastUtils = (ToastUtils) ((kotlin.Lazy) ToastUtils.lazyPool).getValue();
                        Registry.callback = toastUtils;
                    }

                    ToastUtils toast = Registry.callback;
                    if (toast != null) {
                        ToastUtils.showToast(exception, 0, 0, 0, 0, 0);
                    }
                }

                ((LoginViewModel) this.target).resultLiveData.l(null);

        }

    }

    @Override
    public final void onSuccess(Object data) {
        switch (this.kind) {
            case 0:
                Boolean success = Boolean.TRUE;
                Object obj = Result.constructor_impl(success);
                ResumeOnceContinuation continuation = (ResumeOnceContinuation) this.target;
                continuation.resumeWith(obj);
                return;
            case 1:
            default:

                LoginCheckPhoneExistResult phoneExistResult = (LoginCheckPhoneExistResult) data;
                ((LoginViewModel) this.target).resultLiveData.l(phoneExistResult);

        }


    }


}
