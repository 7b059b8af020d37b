/*
 * Builds, once at class initialization, an int array indexed by PlayState ordinal that turns PLAY,
 * PAUSE and LOADING into the case numbers 1, 2 and 3.
 */
package app.player.support;

import com.transsion.base.download.constant.DownloadState;
import com.transsion.fm.appplayer.vm.BasePlayerViewModel;

/**
 * 播放页的Switch map
 * */
public abstract class DownloadSwitchMap {
    public static final int[] $SwitchMap$com$transsion$fm$appplayer$vm$BasePlayerViewModel$PlayState;

    static {
        int[] playStateMap = new int[BasePlayerViewModel.PlayState.values().length];
        try {
            // Each store has its own try, so a constant absent from the loaded enum raises
            // NoSuchFieldError. That error is swallowed and leaves only that slot at 0, instead of
            // failing class initialization.
            playStateMap[BasePlayerViewModel.PlayState.PLAY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            playStateMap[BasePlayerViewModel.PlayState.PAUSE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            playStateMap[BasePlayerViewModel.PlayState.LOADING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$transsion$fm$appplayer$vm$BasePlayerViewModel$PlayState = playStateMap;
        int[] downloadStateMap = new int[DownloadState.values().length];
        try {
            downloadStateMap[DownloadState.DOWNLOADING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
    }
}
