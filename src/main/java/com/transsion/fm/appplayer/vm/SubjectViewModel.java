package com.transsion.fm.appplayer.vm;

import com.transsion.base.BaseViewModel;
import com.transsion.base.BaseViewModelExt;
import com.transsion.fm.appplayer.SubjectCallback;
import com.transsion.fm.appplayer.api.PlayerAPI;

import kotlinx.coroutines.c0_2;
import kotlinx.coroutines.j0;

import ads.util.ServiceLocator;

import ui.ApiConstants;

public final class SubjectViewModel extends BaseViewModel {

    public final PlayerAPI playerApi;

    public SubjectViewModel() {
        // Reads the API holder before the service is created.
        Object apiHolder = ApiConstants.INSTANCE;
        // Created once per view model and shared by every loadSubject call.
        playerApi = (PlayerAPI) ServiceLocator.getInstance().create(PlayerAPI.class);
    }

    public final void loadSubject(String subjectId, SubjectCallback subjectCallback) {
        // Both blocks receive subjectCallback, so results and errors alike reach it. This call
        // returns without waiting for the load.
        BaseViewModelExt.launchCatching(c0_2.a(j0.b), new TempViewModel$getSubject$1(this, subjectId, subjectCallback, null), new TempViewModel$getSubject$2(subjectCallback, null));
    }
}
