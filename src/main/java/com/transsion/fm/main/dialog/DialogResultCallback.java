/*
 * Callback for a Boolean outcome that logs the value and then completes a suspended dialog show.
 * Kind 0 logs as the GDPR dialog and any other kind as the notification permission dialog. Both
 * resume with LoadingResult.instance, so the Boolean reaches only the log and never the caller.
 */
package com.transsion.fm.main.dialog;

import unit.UnitValue;

import app.compat.Result;

import kotlinx.coroutines.CancellableContinuation;

import kotlin.jvm.functions.Function1;

import com.transsion.base.deps.dialog.LoadingResult;

import valueutil.ValueUtils;

public final class DialogResultCallback implements Function1<Boolean, kotlin.Unit> {

    public final int kind;
    public final CancellableContinuation continuation;

    public DialogResultCallback(CancellableContinuation cancellableContinuationImpl, int i) {
        this.kind = i;
        this.continuation = cancellableContinuationImpl;
    }

    @Override
    public final kotlin.Unit invoke(Boolean obj) {
        switch (kind) {
            case 0:
                Boolean bool = (Boolean) obj;
                ValueUtils.logBoolean("show: GDPR dialog completed, agreed=", "GdprDialogTask", bool, false);
                CancellableContinuation cancellableContinuationImpl = continuation;
                // isActive is false once the continuation has been resumed or cancelled. Skipping
                // resumeWith then keeps it from being completed a second time, for example when
                // the callback fires after the awaiting show was cancelled.
                if (cancellableContinuationImpl.isActive()) {
                    cancellableContinuationImpl.resumeWith(Result.constructor_impl(LoadingResult.instance));
                }
                return UnitValue.INSTANCE;
            default:
                Boolean bool2 = (Boolean) obj;
                ValueUtils.logBoolean("show: permission callback, granted=", "NotificationPermissionDialogTask", bool2, false);
                CancellableContinuation cancellableContinuationImpl2 = continuation;
                // Same guard for the permission branch.
                if (cancellableContinuationImpl2.isActive()) {
                    cancellableContinuationImpl2.resumeWith(Result.constructor_impl(LoadingResult.instance));
                }
                return UnitValue.INSTANCE;
        }
    }

}
