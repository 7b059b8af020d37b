/*
 * Click handler for one sound row in a radio detail columns list. On a click it sets a short
 * exposure-suppression time on the adapter, has the adapter build its play list, starts album
 * playback for the row's sound, and reports the click with the row position. Each variant value
 * runs the same steps.
 */
package app.radio.related;

import android.view.View;

import app.radio.report.RadioDetailReport;
import com.transsion.base.deps.utils.PlayNavigator;
import com.transsion.fm.player.api.SceneParams;
import com.transsion.fm.radio.detail.model.ContentItem;
import com.transsion.fm.radio.detail.model.Sound;

public final class SoundItemClickListener implements View.OnClickListener {
    /**
     * The switch reads this value, but case 0 and default do identical work.
     */
    public final int variant;

    public final ColumnsAdapter host;
    public final ContentItem item;
    public final Sound sound;
    public final int position;

    public SoundItemClickListener(ColumnsAdapter host, ContentItem item, Sound sound,
                                  int position, int variant) {
        this.variant = variant;
        this.host = host;
        this.item = item;
        this.sound = sound;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        switch (variant) {
            case 0: {
                ColumnsAdapter host = this.host;
                // Calling getClass fails fast with a NullPointerException if host is null.
                host.getClass();
                // Sets the deadline to 300 ms from now; a click at time T gives T + 300.
                host.suppressExposureUntil = System.currentTimeMillis() + 300L;
                // Runs before playAlbum, so the adapter's play list is built before playback
                // starts.
                host.buildPlayList();
                ContentItem contentItem = item;
                String id = contentItem.getId();
                Sound sound = this.sound;
                String soundId = sound.getSoundId();

                // A missing sound id is passed as an empty string, never null.
                if (soundId == null) soundId = "";

                // Plays the sound within the item's album, tagged with source "operate" and the
                // columns scene. The sound type is passed as its string form.
                PlayNavigator.playAlbum(soundId, id, "operate", false, "",
                        new SceneParams("scene_radio_detail_columns", true, true, true, false, true),
                        String.valueOf(sound.getSoundType()));

                String entranceSubjectId = contentItem.getEntranceSubjectId();
                // The position is the row index given when this listener was created.
                RadioDetailReport.reportClick("item", "overview", "COLUMNS", position, contentItem, "1", entranceSubjectId);
                return;
            }
            default: {
                ColumnsAdapter host = this.host;
                // Calling getClass fails fast with a NullPointerException if host is null.
                host.getClass();
                host.suppressExposureUntil = System.currentTimeMillis() + 300L;
                host.buildPlayList();
                ContentItem contentItem = item;
                String id = contentItem.getId();
                Sound sound = this.sound;
                String soundId = sound.getSoundId();

                // A missing sound id is passed as an empty string, never null.
                if (soundId == null) soundId = "";

                PlayNavigator.playAlbum(soundId, id, "operate", false, "",
                        new SceneParams("scene_radio_detail_columns", true, true, true, false, true),
                        String.valueOf(sound.getSoundType()));

                String entranceSubjectId = contentItem.getEntranceSubjectId();
                RadioDetailReport.reportClick("item", "overview", "COLUMNS", position, contentItem, "1", entranceSubjectId);
                return;
            }
        }
    }
}
