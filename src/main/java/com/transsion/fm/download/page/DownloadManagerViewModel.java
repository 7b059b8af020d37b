/*
 * View model for the download manager screen, holding load state and two data sources created
 * lazily through ServiceProvider (codes 17 and 18). loadDownloaded and loadDownloading each start
 * work through BaseViewModelExt.launch with a pair of generated coroutine bodies. Both return
 * without waiting for that work.
 */
package com.transsion.fm.download.page;

import androidx.lifecycle.AppLiveData;

import com.transsion.base.BaseViewModel;
import com.transsion.base.BaseViewModelExt;
import com.transsion.fm.appplayer.dialog.ServiceProvider;

import lang.LazyValue;

public final class DownloadManagerViewModel extends BaseViewModel {
    public final AppLiveData loadState = new AppLiveData();
    public final kotlin.Lazy downloadedData = kotlin.LazyKt.lazy(new ServiceProvider(17));
    public final kotlin.Lazy downloadingData = kotlin.LazyKt.lazy(new ServiceProvider(18));

    public final void loadDownloaded() {
        BaseViewModelExt.launch(this, new DownloadManagerViewModel$getDownloaded$1(this, null), new DownloadManagerViewModel$getDownloaded$2(this, null));
    }

    public final void loadDownloading() {
        BaseViewModelExt.launch(this, new DownloadManagerViewModel$getDownloading$1(this, null), new DownloadManagerViewModel$getDownloading$2(this, null));
    }
}
