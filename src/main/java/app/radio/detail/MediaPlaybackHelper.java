package app.radio.detail;

import app.audio.AudioMediaItem;
import app.category.detail.PlaybackListener;
import app.player5.MediaSource;

import com.transsion.base.deps.player.GlobalAudioPlayer;
import com.transsion.fm.content.category.fragment.CategoryActionHandler;
import com.transsion.player.mediasession.MediaItem;

public final class MediaPlaybackHelper {
    public final CategoryActionHandler categoryFragment;
    public final PlaybackListener callback;

    public MediaPlaybackHelper(CategoryActionHandler categoryFragment) {
        this.categoryFragment = categoryFragment;
        this.callback = new PlaybackListener(this, 9);
    }

    /**
     * Opens the category action for a subject. Any of the passed values may be null.
     */
    public static final void play(MediaPlaybackHelper helper, MediaSource source, boolean showToast) {
        // Throws NullPointerException at once when helper is null.
        helper.getClass();
        String str;
        MediaItem mediaItem;
        String subjectId;
        // The source's own media item takes precedence when it carries a subject id.
        if (source != null && (mediaItem = source.getMediaItem()) != null && (subjectId = mediaItem.getSubjectId()) != null) {
            str = subjectId;
        } else {
            // Fall back to the item the global player currently holds
            AudioMediaItem audioMediaItem = GlobalAudioPlayer.currentItem;
            if (audioMediaItem != null) {
                str = audioMediaItem.getSubjectId();
            } else {
                str = null;
            }
        }
        // The album id is always read from the global player's current item, whichever item
        // supplied the subject id.
        AudioMediaItem audioMediaItem2 = GlobalAudioPlayer.currentItem;
        helper.categoryFragment.invoke(str, audioMediaItem2 != null ? audioMediaItem2.getAlbumId() : null, Boolean.valueOf(showToast));
    }
}
