/*
 * Handles the taps on a big album card in the operate feed. Each instance is fixed to one kind
 * when it is built. Kinds 0 and 1 start the album from the given sound and report an "item" click.
 * Kind 2 records a scene event for the album and reports a "background" click. Any other kind
 * plays and reports "play" only when a sound is present. Every path calls the owning adapter's
 * buildPlayerQueue first, then the navigator, then reports the click with the stored position.
 */
package com.transsion.fm.home.operate.adapter;

import android.view.View;

import com.transsion.base.deps.utils.PlayNavigator;
import com.transsion.fm.home.operate.data.AlbumBannerItem;
import com.transsion.fm.home.operate.data.AlbumSimpleSound;
import com.transsion.fm.player.api.SceneParams;

public final class AlbumCardClickListener implements View.OnClickListener {

    // Selects which click on the album card this listener handles
    public final int kind;
    public final AlbumBigCardAdapter owner;
    public final AlbumBannerItem item;
    public final int position;
    public final AlbumSimpleSound sound;

    /**
     * Takes no kind and fixes it to 2, so a listener built this way always takes the background
     * path, which passes the sound only to the click report.
     */
    public AlbumCardClickListener(AlbumBigCardAdapter owner, AlbumBannerItem item, int position, AlbumSimpleSound sound) {
        this.kind = 2;
        this.owner = owner;
        this.item = item;
        this.position = position;
        this.sound = sound;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                {
                    owner.buildPlayerQueue();
                    // A null ops value is passed as empty text here, and the subject type is
                    // turned into its decimal text, so 3 becomes "3".
                    PlayNavigator.INSTANCE.playAlbum(
                            sound.getSubjectId(),
                            item.getAlbumId(),
                            "operate",
                            false,
                            item.getOps() != null ? item.getOps() : "",
                            new SceneParams("scene_operate_album_card", true, true, true, false, true),
                            String.valueOf(sound.getSubjectType()));
                    owner.reportItemClick(position, item, sound, "item");
                    return;
                }
            case 1:
                {
                    owner.buildPlayerQueue();
                    PlayNavigator.INSTANCE.playAlbum(
                            sound.getSubjectId(),
                            item.getAlbumId(),
                            "operate",
                            false,
                            item.getOps() != null ? item.getOps() : "",
                            new SceneParams("scene_operate_album_card", true, true, true, false, true),
                            String.valueOf(sound.getSubjectType()));
                    owner.reportItemClick(position, item, sound, "item");
                    return;
                }
            case 2:
                {
                    owner.buildPlayerQueue();
                    // Unlike the other branches, no sound is played; the album id and the raw ops
                    // value, null included, go to reportSceneEvent.
                    PlayNavigator.INSTANCE.reportSceneEvent(
                            item.getAlbumId(),
                            item.getOps(),
                            false,
                            "operate",
                            null,
                            new SceneParams("scene_operate_album_card", true, true, true, false, true));
                    owner.reportItemClick(position, item, sound, "background");
                    return;
                }
            default:
                {
                    // Kind 3 and any other unmatched kind land here; with a null sound nothing
                    // happens at all, not even the queue build or the report.
                    if (sound != null) {
                        owner.buildPlayerQueue();
                        PlayNavigator.INSTANCE.playAlbum(
                                sound.getSubjectId(),
                                item.getAlbumId(),
                                "operate",
                                false,
                                item.getOps() != null ? item.getOps() : "",
                                new SceneParams("scene_operate_album_card", true, true, true, false, true),
                                String.valueOf(sound.getSubjectType()));
                        owner.reportItemClick(position, item, sound, "play");
                    }
                    return;
                }
        }
    }

    /**
     * Sets every field, the kind included, from the caller; kinds 0 and 1 lead to the same play
     * call and the same "item" report.
     */
    public AlbumCardClickListener(AlbumBigCardAdapter owner, AlbumBannerItem item, AlbumSimpleSound sound, int position, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
        this.sound = sound;
        this.position = position;
    }

    /**
     * Fixes the kind to 3, which no case matches, so taps go to the default branch and need a
     * non-null sound to do anything.
     */
    public AlbumCardClickListener(AlbumSimpleSound sound, AlbumBigCardAdapter owner, AlbumBannerItem item, int position) {
        this.kind = 3;
        this.sound = sound;
        this.owner = owner;
        this.item = item;
        this.position = position;
    }
}
