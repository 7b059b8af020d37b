/*
 * Lookup tables from enum ordinal to a small case number for switch statements: video 1 and audio
 * 2 for track types, and aspect fill 1, fill 2 and aspect fit 3 for scale modes. Any other
 * constant keeps 0.
 */
package player;

import com.aliyun.player.nativeclass.TrackInfo;
import com.transsion.player.enum_.ScaleMode;

public abstract class SwitchMaps {
    public static final int[] $SwitchMap$com$aliyun$player$nativeclass$TrackInfo$Type;
    public static final int[] $SwitchMap$com$transsion$player$enum_$ScaleMode;

    static {
        int[] trackTypes = new int[TrackInfo.Type.values().length];
        // Each assignment has its own NoSuchFieldError catch, so if the enum at run time lacks a
        // constant, only that entry stays 0 and class initialization still succeeds.
        try {
            trackTypes[TrackInfo.Type.TYPE_VIDEO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            trackTypes[TrackInfo.Type.TYPE_AUDIO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$aliyun$player$nativeclass$TrackInfo$Type = trackTypes;
        int[] scaleModes = new int[ScaleMode.values().length];
        try {
            scaleModes[ScaleMode.SCALE_ASPECT_FILL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            scaleModes[ScaleMode.SCALE_TO_FILL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            scaleModes[ScaleMode.SCALE_ASPECT_FIT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$transsion$player$enum_$ScaleMode = scaleModes;
    }
}
