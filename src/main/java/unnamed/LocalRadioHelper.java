/*
 * Turns the FM manager's stations into non-live LiveStreamInfo items for a StreamListener, and
 * forwards the station names the tuner reports. start registers the change callback, then either
 * asks the manager for stations, whose answer arrives in requestCallback, or hands on the
 * manager's current data at once. stop cancels that request and removes the callback. The started
 * flag gates every delivery, so answers arriving after stop are dropped.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.dorverix.fmplay.TrFmChangedCallback;
import com.dorverix.fmplay.TrFmManager;
import com.dorverix.fmplay.TrFmRadioBean;
import com.dorverix.fmplay.TrFmRequestCallback;
import com.transsion.bean.LiveStreamInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The local FM stations of the radio widget: while started it asks the FM manager for the
 * station list and hands it on as streams, and passes on station names the tuner reports.
 */
public class LocalRadioHelper implements StreamSource {

    private final Context context;
    private final StreamSource.StreamListener listener;
    /**
     * Set by start and cleared by stop. A second start without a stop, or a second stop without a
     * start, does nothing.
     */
    private boolean started;

    private final TrFmRequestCallback requestCallback = new TrFmRequestCallback() {
        @Override
        public void onRequestSuccess(List<TrFmRadioBean> radios) {
            deliver(radios);
        }

        // Frequency-only answers are turned into beans first, so both overloads end in deliver.
        @Override
        public void onRequestSuccess(int[] frequency) {
            deliver(toRadios(frequency));
        }
    };

    /** Stations known by their frequencies only (a scan's answer when the tuner manager keeps no store). */
    static List<TrFmRadioBean> toRadios(int[] frequencies) {
        List<TrFmRadioBean> radios = new ArrayList<>();
        // A null array gives an empty list, which deliver still passes on as no stations.
        if (frequencies != null) {
            for (int frequency : frequencies) {
                TrFmRadioBean bean = new TrFmRadioBean();
                bean.setFrequency(frequency);
                radios.add(bean);
            }
        }
        return radios;
    }

    private final TrFmChangedCallback changedCallback = new TrFmChangedCallback() {
        @Override
        public void onPsChanged(int frequency, String ps) {
            super.onPsChanged(frequency, ps);
            if (started && !TextUtils.isEmpty(ps)) {
                listener.onStationChanged(ps);
            }
        }
    };

    public LocalRadioHelper(Context context, StreamSource.StreamListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        TrFmManager manager = TrFmManager.getInstance();
        manager.registerCallback(changedCallback);
        // Without local radio support the manager is not asked. Whatever getData returns is
        // delivered at once, and null becomes an empty list.
        if (manager.isSupportLocalRadio(context)) {
            manager.requestFMRadio(false, requestCallback);
        } else {
            deliver(manager.getData());
        }
    }

    public void stop() {
        if (!started) {
            return;
        }
        started = false;
        TrFmManager.getInstance().cancelRequest(requestCallback);
        TrFmManager.getInstance().removeCallback(changedCallback);
    }

    private void deliver(List<TrFmRadioBean> radios) {
        // A request answered after stop lands here and is dropped.
        if (!started) {
            return;
        }
        List<LiveStreamInfo> streams = new ArrayList<>();
        if (radios != null) {
            for (TrFmRadioBean radio : radios) {
                LiveStreamInfo info = new LiveStreamInfo();
                info.setLive(false);
                info.setFrequency(radio.getFrequency());
                info.setStationName(radio.getStationName());
                streams.add(info);
            }
        }
        listener.onStreamsLoaded(streams);
    }
}
