package unnamed;

import com.daldalia.xradio.api.ResponseData;
import com.transsion.bean.LiveStreamInfo;

import java.util.List;

/**
 * The online-radio tab of the search results: the stations matching the query, page by page.
 * Nothing is asked before there is a query.
 */
public class OnlineRadioFragment extends StreamListFragment {

    /** The search type of online radio stations. */
    private static final int TYPE_ONLINE_RADIO = 3;

    @Override
    protected void load() {
        if (query == null) {
            return;
        }
        tagged(HttpClient.<ResponseData<List<LiveStreamInfo>>>get(ApiUrls.SEARCH))
                .params("keyword", query)
                .params("type", TYPE_ONLINE_RADIO)
                .params("page", page)
                .execute(callback());
    }

    @Override
    protected String pageCode() {
        return "search_online";
    }
}
