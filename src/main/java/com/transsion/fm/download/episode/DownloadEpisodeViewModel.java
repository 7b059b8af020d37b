/*
 * View-model state for the episode download screen: a load-state live data and two services, each
 * built lazily by ServiceProvider (with codes 15 and 16) the first time it is accessed.
 */
package com.transsion.fm.download.episode;

import androidx.lifecycle.AppLiveData;

import com.transsion.base.BaseViewModel;
import com.transsion.fm.appplayer.dialog.ServiceProvider;

import app.registry3.HistoryService;
import lang.LazyValue;
import voiceapi.AudioService;

public final class DownloadEpisodeViewModel extends BaseViewModel {
    public final AppLiveData loadState = new AppLiveData();
    public final kotlin.Lazy<AudioService> downloadedData = (kotlin.Lazy) kotlin.LazyKt.lazy(new ServiceProvider(15));
    public final kotlin.Lazy<HistoryService> historyService = (kotlin.Lazy) kotlin.LazyKt.lazy(new ServiceProvider(16));
}
