/*
 * Callback for the radio view model whose type selects the job: type 0 handles a recommend list,
 * and any other type handles a first page model. Both hand their work to a coroutine launched in
 * the view model's lifecycle scope.
 */
package com.transsion.fm.appplayer.vm;

import androidx.lifecycle.LifecycleScopes;

import com.transsion.fm.appplayer.model.SwipePageModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.support.AppLogUtils;

public final class RadioViewModelCallback implements Function1<Object, Unit> {
    public final RadioViewModel viewModel;
    public final int type;

    public RadioViewModelCallback(RadioViewModel radioViewModel, int type) {
        this.type = type;
        this.viewModel = radioViewModel;
    }

    @Override
    public final Unit invoke(Object obj) {
        RadioViewModel radioViewModel = this.viewModel;
        switch (this.type) {
            case 0:
                List list = (List) obj;
                AppLogUtils.logError("Radio", "getRecommend datas.size:" + (list != null ? Integer.valueOf(list.size()) : null), false);
                // The flag is captured and cleared before the launch, so the coroutine uses the
                // value as it stood when the list arrived.
                boolean requested = radioViewModel.recommendRequested;
                radioViewModel.recommendRequested = false;
                BuildersKt.launch(LifecycleScopes.j(radioViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> {
                    RadioViewModelGetRecommend11Kt.getRecommendResult(radioViewModel, list, requested);
                    return Unit.INSTANCE;
                });
                return Unit.INSTANCE;
            default:
                SwipePageModel model = (SwipePageModel) obj;
                if (model != null) {
                    // Stores the launched job in initJob, replacing any job stored there before.
                    radioViewModel.initJob = (BuildersKt.launch(LifecycleScopes.j(radioViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> {
                        RadioViewModelInit121Kt.initFirstPage(radioViewModel, model);
                        return Unit.INSTANCE;
                    }));
                } else {
                    // A null page model sets uiState to 2 without launching anything.
                    radioViewModel.uiState.i(2);
                }
                return Unit.INSTANCE;
        }
    }
}
