package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldalia.xradio.R;
import com.daldalia.xradio.adapter.SingleLocalFmAdapter;
import com.daldalia.xradio.core.MainApp;
import com.daldalia.xradio.play.PlayManager;
import com.dorverix.fmplay.TrFmManager;
import com.dorverix.fmplay.TrFmRadioBean;
import com.transsion.bean.LiveStreamInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The FM tab of the search page: the tuner's stored stations whose name or frequency contains the
 * query (87.5 matches "87"). A tap plays the station, with the found stations as the play list.
 */
public class FmRadioFragment extends SearchResultFragment {
    private SingleLocalFmAdapter adapter;

    @Override
    public int onBindLayout() {
        return R.layout.fragment_search_shows;
    }

    @Override
    public void initView() {
        RecyclerView recyclerView = mView.findViewById(R.id.rv_search_shows);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new SingleLocalFmAdapter(mContext);
        adapter.setOnItemClickListener((a, view, position) -> play(position));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void startSearch() {
        if (adapter == null || query == null) {
            return;
        }
        adapter.setKeyword(query);
        adapter.setList(findStations(TrFmManager.getInstance().getData(), query));
        adapter.getLoadMoreModule().loadMoreEnd();
    }

    static List<LiveStreamInfo> findStations(List<TrFmRadioBean> radios, String query) {
        List<LiveStreamInfo> found = new ArrayList<>();
        if (radios == null) {
            return found;
        }
        String key = query.trim().toLowerCase(Locale.ROOT);
        for (TrFmRadioBean radio : radios) {
            String frequency = String.valueOf(FmRadioUtils.stationToFrequency(radio.getFrequency()));
            String name = radio.getStationName() == null || radio.getStationName().isEmpty()
                    ? frequency : radio.getStationName();
            if (name.toLowerCase(Locale.ROOT).contains(key) || frequency.contains(key)) {
                LiveStreamInfo station = new LiveStreamInfo();
                station.setFrequency(radio.getFrequency());
                station.setStationName(name);
                station.setLike(radio.isFavorites());
                station.setLiveExtra(false);
                station.setShows(false);
                found.add(station);
            }
        }
        return found;
    }

    private void play(int position) {
        List<LiveStreamInfo> stations = adapter.getData();
        if (position < 0 || position >= stations.size()) {
            return;
        }
        PlaylistManager.getInstance().setLocalFmPlaylist(new ArrayList<>(stations));
        PlayManager.create(MainApp.getInstance()).play(stations.get(position),
                AnalyticsPageCode.createSimpleInfo("search"));
    }
}
