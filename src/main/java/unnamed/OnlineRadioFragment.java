package unnamed;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daldalia.xradio.adapter.SingleOnlineAdapter;
import com.daldalia.xradio.bean.SearchInfoBean;
import com.daldalia.xradio.bean.SearchItemInfoBean;
import com.daldalia.xradio.play.PlayManager;
import com.transsion.bean.LiveStreamInfo;

/**
 * The online-radio tab of the search results: the stations matching the query (SingleOnlineAdapter,
 * the query marked in their names), a page at a time as the list is scrolled to its end; a tap
 * plays the station. Nothing is asked before there is a query.
 */
public class OnlineRadioFragment extends SearchSectionFragment {

    private SingleOnlineAdapter adapter;

    public OnlineRadioFragment() {
        super(SearchInfoBean.TYPE_ONLINE);
    }

    @Override
    protected BaseQuickAdapter<LiveStreamInfo, ?> createAdapter() {
        adapter = new SingleOnlineAdapter(mContext);
        return adapter;
    }

    @Override
    protected void setKeyword(String query) {
        adapter.setKeyword(query);
    }

    @Override
    protected void onItemClick(LiveStreamInfo station) {
        PlayManager.getInstance(mContext).play(station, AnalyticsPageCode.createAnalyticsInfo("search_online"));
    }

    @Override
    protected LiveStreamInfo toItem(SearchItemInfoBean item) {
        LiveStreamInfo station = new LiveStreamInfo();
        station.setId(item.getId());
        station.setOnlineRadioId(item.getId());
        station.setTitle(item.getName());
        station.setStationName(item.getStationName());
        station.setResourceImgUrl(item.getCover_url());
        station.setResourceUrl(item.getRadio_url());
        station.setDescription(item.getDescription());
        station.setPlayCount(item.getPlay_count());
        return station;
    }
}
