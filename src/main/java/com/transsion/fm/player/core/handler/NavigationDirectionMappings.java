/*
 * Maps each NavigationDirection ordinal to a switch case number: PREV becomes 1, NEXT becomes 2,
 * and any other direction keeps the default 0.
 */
package com.transsion.fm.player.core.handler;

import com.transsion.fm.player.core.AudioPlayerRecommendManager;

public abstract class NavigationDirectionMappings {
    public static final int[] $SwitchMap$com$transsion$fm$player$core$AudioPlayerRecommendManager$NavigationDirection;

    static {
        int[] is = new int[AudioPlayerRecommendManager.NavigationDirection.values().length];
        try {
            // Catching NoSuchFieldError lets the class load even when a listed direction does not
            // exist at run time; that slot then stays 0.
            is[AudioPlayerRecommendManager.NavigationDirection.PREV.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[AudioPlayerRecommendManager.NavigationDirection.NEXT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$transsion$fm$player$core$AudioPlayerRecommendManager$NavigationDirection = is;
    }
}
