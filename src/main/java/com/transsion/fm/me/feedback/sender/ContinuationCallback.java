package com.transsion.fm.me.feedback.sender;

import com.transsion.fm.login.phone.bean.LoginCheckPhoneExistResult;

import app.login.LoginViewModel;
import callback.ResultCallback;
import app.registry.Registry;
import toast.ToastUtils;

import kotlin.coroutines.Continuation;

/**
 * One callback for two request types, chosen by kind. With 0, target must be a Continuation (the
 * feedback commit's, resumed with whether it was accepted). With any other value, target must be a
 * LoginViewModel (the mail-exists check). A mismatch throws ClassCastException on the first callback.
 */
public final class ContinuationCallback extends ResultCallback {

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
                Continuation continuation = (Continuation) this.target;
                continuation.resumeWith(failure);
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

                ((LoginViewModel) this.target).checkPhoneResult.l(null);

        }

    }

    @Override
    public final void onSuccess(Object data) {
        switch (this.kind) {
            case 0:
                Boolean success = Boolean.TRUE;
                Continuation continuation = (Continuation) this.target;
                continuation.resumeWith(success);
                return;
            case 1:
            default:

                LoginCheckPhoneExistResult phoneExistResult = (LoginCheckPhoneExistResult) data;
                ((LoginViewModel) this.target).checkPhoneResult.l(phoneExistResult);

        }


    }


}
