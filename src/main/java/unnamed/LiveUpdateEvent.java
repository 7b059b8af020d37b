package unnamed;

import com.transsion.bean.LiveStreamInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Posted on the event bus with the streams now selected on a list page.
 */
public class LiveUpdateEvent {

    private final List<LiveStreamInfo> liveStreams;

    public LiveUpdateEvent(List<LiveStreamInfo> liveStreams) {
        this.liveStreams = liveStreams == null ? new ArrayList<>() : liveStreams;
    }

    public List<LiveStreamInfo> getLiveStreams() {
        return liveStreams;
    }
}
