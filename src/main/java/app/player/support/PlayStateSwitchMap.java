/*
 * Maps each PlayState ordinal to a case number in one static array: PLAY to 1, PAUSE to 2, LOADING
 * to 3, and any other constant to the default 0.
 */
package app.player.support;

import com.transsion.fm.appplayer.vm.BasePlayerViewModel;

/**
 * 播放页的Switch map
 * */
public abstract class PlayStateSwitchMap {
    public static final int[] $SwitchMap$com$transsion$fm$appplayer$vm$BasePlayerViewModel$PlayState;

    static {
        int[] playStateMap = new int[BasePlayerViewModel.PlayState.values().length];
        try {
            // A constant missing at run time throws NoSuchFieldError, which is caught here so
            // initialization continues with that slot left at 0.
            playStateMap[BasePlayerViewModel.PlayState.PLAY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            playStateMap[BasePlayerViewModel.PlayState.PAUSE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            playStateMap[BasePlayerViewModel.PlayState.LOADING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$transsion$fm$appplayer$vm$BasePlayerViewModel$PlayState = playStateMap;
    }
}
