/*
 * Lists the two origins of a sound download: audio player and album detail.
 */
package com.transsion.fm.ad.soundsdownloading;

public enum SoundDownloadingFrom {
    AUDIO_PLAYER,
    ALBUM_DETAIL
}
