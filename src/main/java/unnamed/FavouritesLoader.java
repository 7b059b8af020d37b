package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dorverix.fmplay.TrFmManager;
import com.dorverix.fmplay.TrFmRadioBean;
import com.dorverix.fmplay.TrFmRequestCallback;
import com.transsion.bean.LiveStreamInfo;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * Loads the FM station list for the FM page: a load reads the stored list (or scans when the
 * tuner needs it) and a manual load always scans; the result goes to the listener on the main
 * thread. The favourite stations come from the stored list.
 */
public class FavouritesLoader {
    private final StationQueryCallback.Listener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Held here because the tuner manager keeps its request callbacks only weakly. */
    private final TrFmRequestCallback requestCallback = new TrFmRequestCallback() {
        @Override
        public void onRequestSuccess(List<TrFmRadioBean> radios) {
            List<LiveStreamInfo> stations = toStations(radios, false);
            mainHandler.post(() -> listener.onQuerySuccess(stations));
        }

        /** A scan answered with the stations' frequencies only (the tuner manager keeps no store). */
        @Override
        public void onRequestSuccess(int[] frequencies) {
            onRequestSuccess(LocalRadioHelper.toRadios(frequencies));
        }

        @Override
        public void onRequestFail(String message) {
            mainHandler.post(() -> listener.onQueryFailed(message));
        }
    };

    public FavouritesLoader(Context context, StationQueryCallback.Listener listener) {
        this.listener = listener;
    }

    /** Starts loading the stations; manual (the refresh button) forces a new scan. */
    public void setManualScan(boolean manual) {
        TrFmManager.getInstance().requestFMRadio(manual, requestCallback);
    }

    /** Drops the running load; its result, if it still comes, is not delivered. */
    public void cancelLoad() {
        TrFmManager.getInstance().cancelRequest(requestCallback);
        mainHandler.removeCallbacksAndMessages(null);
    }

    /** The stored stations marked favourite, as list items. */
    public Observable<List<LiveStreamInfo>> queryLocalFavourites(Activity activity) {
        return Observable.fromCallable(() -> toStations(TrFmManager.getInstance().getData(), true));
    }

    private static List<LiveStreamInfo> toStations(List<TrFmRadioBean> radios, boolean favouritesOnly) {
        List<LiveStreamInfo> stations = new ArrayList<>();
        if (radios == null) {
            return stations;
        }
        for (TrFmRadioBean radio : radios) {
            if (favouritesOnly && !radio.isFavorites()) {
                continue;
            }
            LiveStreamInfo info = new LiveStreamInfo();
            info.setFrequency(radio.getFrequency());
            String name = radio.getStationName();
            info.setStationName(name == null || name.isEmpty()
                    ? String.valueOf(FmRadioUtils.stationToFrequency(radio.getFrequency())) : name);
            info.setLike(radio.isFavorites());
            info.setLiveExtra(false);
            info.setShows(false);
            stations.add(info);
        }
        return stations;
    }
}
