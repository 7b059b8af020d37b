/*
 * Lazily computed values for the album editor, chosen by kind: the error color, the icon_03 color,
 * or a new kind-2 AlbumEditorScrollRunnable. That runnable reports an upload failure if the
 * loading dialog is still showing. Colors come back boxed as Integer to fit Function0<Object>.
 */
package com.transsion.fm.ugc.publish.album;

import com.transsion.baseui.resource.R;

public final class AlbumEditorSupplier implements kotlin.jvm.functions.Function0<Object> {
    // Selects which of the merged callbacks this instance runs.
    public final int kind;
    public final AlbumEditorActivity activity;

    public AlbumEditorSupplier(AlbumEditorActivity albumEditorActivity, int kind) {
        this.kind = kind;
        this.activity = albumEditorActivity;
    }

    @Override
    public final Object invoke() {
        AlbumEditorActivity albumEditorActivity = this.activity;
        switch (this.kind) {
            case 0: {
                int requestCode = AlbumEditorActivity.requestCode;
                // Context.getColor resolves the color against the activity's current theme and
                // configuration on every invoke.
                return Integer.valueOf(albumEditorActivity.getColor(R.color.error));
            }
            case 1: {
                int requestCode = AlbumEditorActivity.requestCode;
                return Integer.valueOf(albumEditorActivity.getColor(R.color.icon_03));
            }
            default: {
                int requestCode = AlbumEditorActivity.requestCode;
                return new AlbumEditorScrollRunnable(albumEditorActivity, 2);
            }
        }
    }
}
