/*
 * Callback that the download hint dialog runs when the user taps Continue.
 */
package com.transsion.fm.appplayer.dialog;

public interface DownloadAction {
    void download();
}
