/*
 * Dismissal callback that completes a suspended dialog show with LoadingResult.instance. Kind 0
 * resumes silently, while any other kind first logs a ListenNow dismissal. ListenNowDialogTask
 * registers it with kind 1 as the home navigator's pending callback.
 */
package com.transsion.fm.main.dialog;

import unit.UnitValue;

import app.compat.Result;

import kotlinx.coroutines.CancellableContinuation;

import app.support.AppLogUtils;

import com.transsion.base.deps.dialog.LoadingResult;

import kotlin.jvm.functions.Function0;

public final class DismissResumeCallback implements Function0 {

    public final int kind;
    public final CancellableContinuation continuation;

    public DismissResumeCallback(CancellableContinuation cancellableContinuationImpl, int i) {
        this.kind = i;
        this.continuation = cancellableContinuationImpl;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                CancellableContinuation cancellableContinuationImpl = continuation;
                // The active check lets the callback run after cancellation or an earlier resume
                // without completing the continuation twice.
                if (cancellableContinuationImpl.isActive()) {
                    cancellableContinuationImpl.resumeWith(Result.constructor_impl(LoadingResult.instance));
                }
                return UnitValue.INSTANCE;
            default:
                // Unlike kind 0, this branch records the dismissal before resuming.
                AppLogUtils.logError("ListenNowDialogTask", "show: ListenNow dialog dismissed", false);
                CancellableContinuation cancellableContinuationImpl2 = continuation;
                if (cancellableContinuationImpl2.isActive()) {
                    cancellableContinuationImpl2.resumeWith(Result.constructor_impl(LoadingResult.instance));
                }
                return UnitValue.INSTANCE;
        }
    }

}
