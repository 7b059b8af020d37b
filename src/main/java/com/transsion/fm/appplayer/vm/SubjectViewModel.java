/*
 * Fetches one subject by id through a PlayerAPI service and reports it to a callback. Loads run
 * through launchCatching in the model's own IO-dispatched scope. Errors go to a separate handler
 * that also receives the callback, so the caller hears back either way.
 */
package com.transsion.fm.appplayer.vm;

import com.transsion.base.BaseViewModel;
import com.transsion.base.BaseViewModelExt;
import com.transsion.base.common.data.bean.Subject;
import com.transsion.fm.appplayer.api.PlayerAPI;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import ads.util.ServiceLocator;

import ui.ApiConstants;

public final class SubjectViewModel extends BaseViewModel {

    public final PlayerAPI playerApi;

    /**
     * The model's own scope on the IO dispatcher; onCleared cancels it, which stops any loads
     * still running.
     */
    private final CoroutineScope loadScope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());

    public SubjectViewModel() {
        // Reads the API holder before the service is created.
        Object apiHolder = ApiConstants.INSTANCE;
        playerApi = (PlayerAPI) ServiceLocator.getInstance().create(PlayerAPI.class);
    }

    public final void loadSubject(String subjectId, Function1<? super Subject, Unit> subjectCallback) {
        BaseViewModelExt.launchCatching(loadScope,
                (scope, continuation) -> TempViewModelGetSubject1Kt.getSubjectBody(this, subjectId, subjectCallback, (Continuation) continuation),
                (error, continuation) -> { TempViewModelGetSubject2Kt.getSubjectError(error, subjectCallback); return Unit.INSTANCE; });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        CoroutineScopeKt.cancel(loadScope, null);
    }
}
