/*
 * The table is sized from values(), with FOREGROUND stored as 1 and BACKGROUND as 2. Each store is
 * guarded by a NoSuchFieldError catch, so a missing constant leaves its slot at 0 instead of
 * failing class initialization.
 */
package com.transsion.fm.radio.utils;

// Maps play scene ordinals to switch case indices.
public abstract class PlaySceneSwitchMap {
    public static final int[] $SwitchMap$com$transsion$fm$radio$utils$FmReport$PlayScene;

    static {
        int[] mapping = new int[FmReport$PlayScene.values().length];
        try {
            mapping[FmReport$PlayScene.FOREGROUND.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[FmReport$PlayScene.BACKGROUND.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$transsion$fm$radio$utils$FmReport$PlayScene = mapping;
    }
}
