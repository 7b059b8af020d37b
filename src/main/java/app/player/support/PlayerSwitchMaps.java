/*
 * Holds two lookup arrays, filled once at class initialization, that turn enum ordinals into case
 * numbers. PlayState PLAY, PAUSE and LOADING become 1 to 3, and DownloadState WAIT, START,
 * DOWNLOADING and COMPLETED become 1 to 4. Any constant not listed in either enum reads as 0.
 */
package app.player.support;

import com.transsion.base.download.constant.DownloadState;
import com.transsion.fm.appplayer.vm.BasePlayerViewModel;

/**
 * 播放页的Switch map
 * */
public abstract class PlayerSwitchMaps {
    public static final int[] $SwitchMap$com$transsion$fm$appplayer$vm$BasePlayerViewModel$PlayState;
    public static final int[] $SwitchMap$com$transsion$base$download$constant$DownloadState;

    static {
        int[] playStateMap = new int[BasePlayerViewModel.PlayState.values().length];
        try {
            playStateMap[BasePlayerViewModel.PlayState.PLAY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            playStateMap[BasePlayerViewModel.PlayState.PAUSE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            playStateMap[BasePlayerViewModel.PlayState.LOADING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$transsion$fm$appplayer$vm$BasePlayerViewModel$PlayState = playStateMap;
        // Indexed by DownloadState ordinal. If DOWNLOADING had ordinal 2, then downloadStateMap[2]
        // would hold 3 after this block.
        int[] downloadStateMap = new int[DownloadState.values().length];
        try {
            // Each store is guarded separately, so a constant that no longer exists only leaves
            // its own slot at 0 rather than aborting the whole initializer.
            downloadStateMap[DownloadState.WAIT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            downloadStateMap[DownloadState.START.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            downloadStateMap[DownloadState.DOWNLOADING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            downloadStateMap[DownloadState.COMPLETED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$transsion$base$download$constant$DownloadState = downloadStateMap;
    }
}
