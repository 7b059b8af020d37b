package unnamed;

import com.transsion.bean.LiveStreamInfo;

/** What the mini player's host does when its station is swiped, its buttons or its row tapped. */
public interface OnMiniPlayerClickListener {
    void onStationSwitched(LiveStreamInfo station);

    void onPlayPauseClick(LiveStreamInfo station);

    void onPlaylistClick();

    void onItemClick(LiveStreamInfo station);
}
