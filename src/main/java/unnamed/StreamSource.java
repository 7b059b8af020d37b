package unnamed;

import com.transsion.bean.LiveStreamInfo;

import java.util.List;

/**
 * A source of local radio streams (the stations found on this device).
 */
public interface StreamSource {

    /** Told when the station list is loaded and when the current station changes. */
    interface StreamListener {
        void onStationChanged(String stationName);

        void onStreamsLoaded(List<LiveStreamInfo> streams);
    }
}
