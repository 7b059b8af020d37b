package unnamed;

import com.transsion.bean.LiveStreamInfo;

/**
 * Posted on the EventBus when the player moved on to the next item by itself, with that item.
 */
public class AutoPlayNextEvent {
    private final LiveStreamInfo playInfo;

    public AutoPlayNextEvent(LiveStreamInfo playInfo) {
        this.playInfo = playInfo;
    }

    public LiveStreamInfo getPlayInfo() {
        return playInfo;
    }
}
