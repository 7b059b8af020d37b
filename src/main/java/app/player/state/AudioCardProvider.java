/*
 * Maps an integer slot to one view card in an audio player screen, as a Kotlin Function0 that can
 * be passed around and invoked later. The manager and index are fixed at construction, and each
 * invoke looks the card up through the manager by its resource id. The result is returned as
 * Object, so callers cast it to the card type they expect.
 */
package app.player.state;

import com.transsion.fm.player.R;
import com.transsion.fm.player.viewcard.AudioPlayerViewManager;
import com.transsion.fm.player.viewcard.audio.AudioAlbumListViewCard;
import com.transsion.fm.player.viewcard.audio.AudioBackgroundViewCard;
import com.transsion.fm.player.viewcard.audio.AudioControlViewCard;
import com.transsion.fm.player.viewcard.audio.AudioCoverViewCard;
import com.transsion.fm.player.viewcard.audio.AudioDetailViewCard;
import com.transsion.fm.player.viewcard.audio.AudioDownloadViewCard;
import com.transsion.fm.player.viewcard.audio.AudioFavoriteViewCard;
import com.transsion.fm.player.viewcard.audio.AudioPlayProgressViewCard;
import com.transsion.fm.player.viewcard.audio.AudioRetryViewCard;
import com.transsion.fm.player.viewcard.audio.AudioTimerViewCard;
import com.transsion.fm.player.viewcard.audio.AudioTitleViewCard;
import com.transsion.fm.player.viewcard.audio.AudioToolBarViewCard;

import kotlin.jvm.functions.Function0;

public final class AudioCardProvider implements Function0 {
    public AudioCardProvider(AudioPlayerViewManager manager, int index) {
        this.index = index;
        this.manager = manager;
    }

    /**
     * Selects the card. 0 to 11 each have their own case, and 12, any larger value and any
     * negative value all fall to the download card.
     */
    public final int index;
    /**
     * Every lookup goes through this manager, so the cards come from whatever view hierarchy it
     * holds when invoke runs.
     */
    public final AudioPlayerViewManager manager;

    @Override
    public final Object invoke() {
        AudioPlayerViewManager manager = this.manager;
        // Index meanings are specific to this class: 0 here is the background card, while in
        // RadioCardProvider 0 is the schedule card and the background card sits at 5. For example,
        // index 4 looks up R.id.player_album_card and returns it as an AudioAlbumListViewCard.
        switch (index) {
            case 0: {
                int defaultValue = AudioPlayerViewManager.DEFAULT_VALUE;
                // If the lookup returns null, the cast passes it through unchanged. If it returns
                // a view of another type, the cast throws ClassCastException.
                return (AudioBackgroundViewCard) manager.findViewById(R.id.player_bg_card);
            }
            case 1: {
                int defaultValue = AudioPlayerViewManager.DEFAULT_VALUE;
                return (AudioPlayProgressViewCard) manager.findViewById(R.id.player_progress_card);
            }
            case 2: {
                int defaultValue = AudioPlayerViewManager.DEFAULT_VALUE;
                return (AudioTimerViewCard) manager.findViewById(R.id.player_timer_card);
            }
            case 3: {
                int defaultValue = AudioPlayerViewManager.DEFAULT_VALUE;
                return (AudioControlViewCard) manager.findViewById(R.id.player_control_card);
            }
            case 4: {
                int defaultValue = AudioPlayerViewManager.DEFAULT_VALUE;
                return (AudioAlbumListViewCard) manager.findViewById(R.id.player_album_card);
            }
            case 5: {
                int defaultValue = AudioPlayerViewManager.DEFAULT_VALUE;
                return (AudioRetryViewCard) manager.findViewById(R.id.player_retry_card);
            }
            // The only slot that does not look up a single id; it returns whatever
            // collectViewCards produces for this manager.
            case 6:
                return AudioPlayerViewManager.collectViewCards(manager);
            case 7: {
                int defaultValue = AudioPlayerViewManager.DEFAULT_VALUE;
                return (AudioToolBarViewCard) manager.findViewById(R.id.player_toolbar_card);
            }
            case 8: {
                int defaultValue = AudioPlayerViewManager.DEFAULT_VALUE;
                return (AudioCoverViewCard) manager.findViewById(R.id.player_cover_card);
            }
            case 9: {
                int defaultValue = AudioPlayerViewManager.DEFAULT_VALUE;
                return (AudioTitleViewCard) manager.findViewById(R.id.player_title_card);
            }
            case 10: {
                int defaultValue = AudioPlayerViewManager.DEFAULT_VALUE;
                return (AudioDetailViewCard) manager.findViewById(R.id.player_detail_card);
            }
            case 11: {
                int defaultValue = AudioPlayerViewManager.DEFAULT_VALUE;
                return (AudioFavoriteViewCard) manager.findViewById(R.id.player_favorite_card);
            }
            // Acts as the catch-all, so a mistyped or new index silently yields the download card
            // instead of failing.
            default: {
                int defaultValue = AudioPlayerViewManager.DEFAULT_VALUE;
                return (AudioDownloadViewCard) manager.findViewById(R.id.player_download_card);
            }
        }
    }
}
