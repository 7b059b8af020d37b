/*
 * A single Function0 class serves several album detail callbacks and picks its behaviour from the
 * classId given at construction. Depending on that id, it builds action menu labels, reports a
 * cancel event for a page path, or reloads the album.
 */
package com.transsion.fm.album.detail.activity;

import com.transsion.fm.album.detail.R;

import collection.CollectionUtils2;

import unit.UnitValue;

public final class AlbumDetailActions implements kotlin.jvm.functions.Function0<Object> {
    public final int $r8$classId;
    public final AlbumDetailActivity this$0;

    public AlbumDetailActions(AlbumDetailActivity albumDetailActivity, int i) {
        this.$r8$classId = i;
        this.this$0 = albumDetailActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Cases that run only for their side effects return this shared unit value.
        Object unitValue = UnitValue.INSTANCE;
        AlbumDetailActivity this$0 = this.this$0;
        switch ($r8$classId) {
            case 0: {
                int i = AlbumDetailActivity.DEFAULT_INDEX;
                // Two labels, in this order: upload episode, then delete collection.
                return CollectionUtils2.listOf(new String[]{this$0.getString(R.string.album_detail_action_upload_episode), this$0.getString(R.string.album_detail_action_delete_collection)});
            }
            case 1:
                // Cases 1 and 5 report the same cancel event for the sound upload path.
                this$0.trackAlbumEvent("cancel", null, "/me/sound_upload", null);
                return unitValue;
            case 2: {
                int i = AlbumDetailActivity.DEFAULT_INDEX;
                return CollectionUtils2.singletonListOf(this$0.getString(R.string.album_detail_action_delete_sound));
            }
            case 3:
                // The same cancel event as case 1, but reported for the content feedback path.
                this$0.trackAlbumEvent("cancel", null, "home/content_feedback", null);
                return unitValue;
            case 4: {
                this$0.loadAlbum();
                return unitValue;
            }
            case 5:
                this$0.trackAlbumEvent("cancel", null, "/me/sound_upload", null);
                return unitValue;
            // Any id other than 0 to 5 reloads the album, the same as case 4.
            default: {
                this$0.loadAlbum();
                return unitValue;
            }
        }
    }
}
