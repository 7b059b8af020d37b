/*
 * Maps each SoundDownloadingFrom ordinal to a case number for switch statements: AUDIO_PLAYER
 * gives 1, ALBUM_DETAIL gives 2, and every other constant stays 0.
 */
package app.downloaddialog;

import com.transsion.fm.ad.soundsdownloading.SoundDownloadingFrom;

public abstract class SoundDownloadingFromMap {
    public static final int[] $SwitchMap$com$transsion$fm$ad$soundsdownloading$SoundDownloadingFrom;

    static {
        int[] ordinals = new int[SoundDownloadingFrom.values().length];
        // Each lookup sits in its own try, so a constant absent at run time leaves its slot at 0
        // without stopping the others.
        try {
            ordinals[SoundDownloadingFrom.AUDIO_PLAYER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
            // 枚举常量不存在时跳过
        }
        try {
            ordinals[SoundDownloadingFrom.ALBUM_DETAIL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
            // 枚举常量不存在时跳过
        }
        $SwitchMap$com$transsion$fm$ad$soundsdownloading$SoundDownloadingFrom = ordinals;
    }
}
