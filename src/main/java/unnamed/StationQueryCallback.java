package unnamed;

import com.transsion.bean.LiveStreamInfo;

import java.util.List;

/**
 * The answer of an FM station query (a stored list or a scan), delivered on the main thread.
 */
public final class StationQueryCallback {

    private StationQueryCallback() {
    }

    /** Receives the stations found, or why the query failed. */
    public interface Listener {
        void onQuerySuccess(List<LiveStreamInfo> stations);

        void onQueryFailed(String message);
    }
}
