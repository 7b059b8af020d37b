/*
 * Scroll listener tied to an album editor activity. On each scroll change it passes the activity
 * to CommonUtils.r and ignores all four scroll offsets.
 */
package com.transsion.fm.ugc.publish.album;

import android.view.View;

public final class AlbumEditorScrollListener implements View.OnScrollChangeListener {
    public final AlbumEditorActivity activity;

    public AlbumEditorScrollListener(AlbumEditorActivity albumEditorActivity) {
        this.activity = albumEditorActivity;
    }

    @Override // android.view.View.OnScrollChangeListener
    public final void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        int requestCode = AlbumEditorActivity.requestCode;
        com.blankj.utilcode.util.CommonUtils.r(this.activity);
    }
}
