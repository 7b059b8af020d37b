/*
 * Dialog descriptor for the ListenNow prompt on the home fragment, with priority 20 and tag
 * "listen_now". canShow checks the host fragment, GDPR state and a stored flag. show rechecks the
 * host, asks the HomeTabNavigator service to display content, and suspends until a result is set.
 * The result is EmptyResult when the host is gone, IdleResult when the service is missing or
 * nothing was shown, and LoadingResult once the dialog is dismissed.
 */
package com.transsion.fm.main.dialog;

import androidx.fragment.app.Fragment;

import com.transsion.base.ServiceLocator;
import com.transsion.base.deps.dialog.DialogDescriptor;
import com.transsion.base.deps.dialog.EmptyResult;
import com.transsion.base.deps.dialog.IdleResult;
import com.transsion.fm.main.MainActivityProvider;
import com.transsion.audio.floating.floatingview.FloatingViewManager;

import app.home.HomeTabNavigator;
import app.media4.MmkvProvider;
import app.support.AppLogUtils;
import app.util.SharedHelpers;
import valueutil.ValueUtils;

import kotlin.coroutines.Continuation;

import app.compat.Result;

import kotlinx.coroutines.CancellableContinuationImpl;

import gdpr.GdprState;

public final class ListenNowDialogTask implements DialogDescriptor {

    /**
     * Turned into a string and used as the key of the floating view dismissed before showing.
     */
    public final int sourceId;
    /**
     * Invoked afresh in both canShow and show, so each sees the fragment as it is at that moment;
     * the result may be null.
     */
    public final MainActivityProvider fragmentProvider;

    public ListenNowDialogTask(int i, MainActivityProvider mainActivityProvider) {
        this.sourceId = i;
        this.fragmentProvider = mainActivityProvider;
    }

    @Override
    public final int getPriority() {
        return 20;
    }

    @Override
    public final Object show(Continuation continuation) {
        CancellableContinuationImpl cancellableContinuationImpl = new CancellableContinuationImpl(SharedHelpers.intercepted(continuation), 1);
        // Ties the continuation to the caller's job, so cancelling the caller cancels this wait.
        cancellableContinuationImpl.initCancellability();
        Fragment fragment = (Fragment) this.fragmentProvider.invoke();
        // Repeats the canShow host test, because the fragment may have changed state since canShow
        // returned true.
        if (fragment == null || !fragment.isAdded() || !fragment.isVisible() || !fragment.isResumed() || fragment.isRemoving()) {
            AppLogUtils.logError("ListenNowDialogTask", "show: homeFragment unavailable", false);
            if (cancellableContinuationImpl.isActive()) {
                cancellableContinuationImpl.resumeWith(Result.constructor_impl(EmptyResult.instance));
            }
        } else {
            HomeTabNavigator homeTabNavigator = (HomeTabNavigator) ServiceLocator.get(HomeTabNavigator.class);
            if (homeTabNavigator == null) {
                AppLogUtils.logWarning("ListenNowDialogTask", "show: HomeService not found", false);
                if (cancellableContinuationImpl.isActive()) {
                    cancellableContinuationImpl.resumeWith(Result.constructor_impl(IdleResult.instance));
                }
            } else {
                AppLogUtils.logError("ListenNowDialogTask", "show: starting ListenNow dialog", false);
                // Registered before the dialog is attempted, so a dismissal at any later point
                // resumes this continuation with LoadingResult.
                homeTabNavigator.setPendingCallback(new DismissResumeCallback(cancellableContinuationImpl, 1));
                // On cancellation the handler clears the navigator's pending callback, so a later
                // dismissal no longer reaches this abandoned continuation.
                cancellableContinuationImpl.invokeOnCancellation(new DialogCancelHandler(homeTabNavigator, 1));
                FloatingViewManager floatingViewManager = FloatingViewManager.INSTANCE;
                // For example, sourceId 3 dismisses the floating view keyed "3".
                floatingViewManager.dismissView(String.valueOf(this.sourceId));
                boolean shown = homeTabNavigator.hasListenNowContent(fragment);
                ValueUtils.logBoolean("show: tryShowListenNow result=", "ListenNowDialogTask", shown, false);
                if (!shown) {
                    // Nothing was shown, so the dismiss callback will never fire.
                    homeTabNavigator.setPendingCallback(null);
                    if (cancellableContinuationImpl.isActive()) {
                        cancellableContinuationImpl.resumeWith(Result.constructor_impl(IdleResult.instance));
                    }
                }
            }
        }
        // Returns the result directly when a branch above has already resumed. Otherwise it
        // suspends until the dismiss callback or cancellation completes the wait.
        Object result = cancellableContinuationImpl.getResult();
        return result;
    }

    @Override
    public final Boolean canShow() {
        Fragment fragment = (Fragment) this.fragmentProvider.invoke();
        if (fragment != null) {
            if (fragment.isAdded() && fragment.isVisible() && fragment.isResumed() && !fragment.isRemoving()) {
                if (GdprState.isPending()) {
                    AppLogUtils.logError("ListenNowDialogTask", "canShow: waiting for GDPR", false);
                } else if (!MmkvProvider.getMmkv().getBoolean("key_todays_selection_enabled", true)) {
                    AppLogUtils.logError("ListenNowDialogTask", "canShow: today selection is disabled", false);
                } else {
                    AppLogUtils.logError("ListenNowDialogTask", "canShow: true", false);
                    return Boolean.TRUE;
                }
                return Boolean.FALSE;
            } else {
                AppLogUtils.logError("ListenNowDialogTask", "canShow: host is not active", false);
                return Boolean.FALSE;
            }
        } else {
            AppLogUtils.logError("ListenNowDialogTask", "canShow: homeFragment is null", false);
            return Boolean.FALSE;
        }
    }

    @Override
    public final String getTag() {
        return "listen_now";
    }

}
