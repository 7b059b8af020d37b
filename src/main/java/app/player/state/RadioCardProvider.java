/*
 * Maps an integer slot to one view card in a radio player screen, as a Kotlin Function0. The
 * manager and index are fixed at construction, and each invoke looks the card up through the
 * manager by resource id. Many ids match those in AudioCardProvider, but the index order differs,
 * so the same number can mean a different card in each class.
 */
package app.player.state;

import com.transsion.fm.player.R;
import com.transsion.fm.player.viewcard.RadioPlayerViewManager;
import com.transsion.fm.player.viewcard.radio.RadioAlbumListViewCard;
import com.transsion.fm.player.viewcard.radio.RadioBackgroundViewCard;
import com.transsion.fm.player.viewcard.radio.RadioControlViewCard;
import com.transsion.fm.player.viewcard.radio.RadioCoverViewCard;
import com.transsion.fm.player.viewcard.radio.RadioFavoriteViewCard;
import com.transsion.fm.player.viewcard.radio.RadioPlayProgressViewCard;
import com.transsion.fm.player.viewcard.radio.RadioRetryViewCard;
import com.transsion.fm.player.viewcard.radio.RadioScheduleViewCard;
import com.transsion.fm.player.viewcard.radio.RadioTimerViewCard;
import com.transsion.fm.player.viewcard.radio.RadioTitleViewCard;
import com.transsion.fm.player.viewcard.radio.RadioToolBarViewCard;

import kotlin.jvm.functions.Function0;

public final class RadioCardProvider implements Function0 {
    public RadioCardProvider(RadioPlayerViewManager manager, int index) {
        this.index = index;
        this.manager = manager;
    }

    /**
     * Cases cover 0 to 10; 11 and every other value, negatives included, fall to the favourite
     * card.
     */
    public final int index;
    public final RadioPlayerViewManager manager;

    @Override
    public final Object invoke() {
        RadioPlayerViewManager manager = this.manager;
        // For example, index 9 looks up R.id.player_cover_card and casts it to RadioCoverViewCard.
        // A null lookup passes through the cast, and a view of another type throws
        // ClassCastException.
        switch (index) {
            // Slot 0 is the schedule card, a card the audio provider has no case for.
            case 0: {
                int defaultValue = RadioPlayerViewManager.DEFAULT_VALUE;
                return (RadioScheduleViewCard) manager.findViewById(R.id.player_schedule_card);
            }
            case 1: {
                int defaultValue = RadioPlayerViewManager.DEFAULT_VALUE;
                return (RadioPlayProgressViewCard) manager.findViewById(R.id.player_progress_card);
            }
            case 2: {
                int defaultValue = RadioPlayerViewManager.DEFAULT_VALUE;
                return (RadioTimerViewCard) manager.findViewById(R.id.player_timer_card);
            }
            case 3: {
                int defaultValue = RadioPlayerViewManager.DEFAULT_VALUE;
                return (RadioControlViewCard) manager.findViewById(R.id.player_control_card);
            }
            case 4: {
                int defaultValue = RadioPlayerViewManager.DEFAULT_VALUE;
                return (RadioAlbumListViewCard) manager.findViewById(R.id.player_album_card);
            }
            // The background card is at 5 here, whereas AudioCardProvider puts it at 0.
            case 5: {
                int defaultValue = RadioPlayerViewManager.DEFAULT_VALUE;
                return (RadioBackgroundViewCard) manager.findViewById(R.id.player_bg_card);
            }
            case 6: {
                int defaultValue = RadioPlayerViewManager.DEFAULT_VALUE;
                return (RadioRetryViewCard) manager.findViewById(R.id.player_retry_card);
            }
            // The only slot that does not look up one id; it returns the result of allViewCards
            // for this manager.
            case 7:
                return RadioPlayerViewManager.allViewCards(manager);
            case 8: {
                int defaultValue = RadioPlayerViewManager.DEFAULT_VALUE;
                return (RadioToolBarViewCard) manager.findViewById(R.id.player_toolbar_card);
            }
            case 9: {
                int defaultValue = RadioPlayerViewManager.DEFAULT_VALUE;
                return (RadioCoverViewCard) manager.findViewById(R.id.player_cover_card);
            }
            case 10: {
                int defaultValue = RadioPlayerViewManager.DEFAULT_VALUE;
                return (RadioTitleViewCard) manager.findViewById(R.id.player_title_card);
            }
            // Catch-all, so an unexpected index yields the favourite card rather than an error.
            default: {
                int defaultValue = RadioPlayerViewManager.DEFAULT_VALUE;
                return (RadioFavoriteViewCard) manager.findViewById(R.id.player_favorite_card);
            }
        }
    }
}
