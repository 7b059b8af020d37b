package unnamed;

import android.content.Intent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daldalia.xradio.adapter.SingleAlbumAdapter;
import com.daldalia.xradio.bean.SearchInfoBean;
import com.daldalia.xradio.bean.SearchItemInfoBean;
import com.daldalia.xradio.shows.activity.ShowDetailNewActivity;
import com.transsion.bean.LiveStreamInfo;

/**
 * The "Shows" tab of the search results: the shows (albums) matching the query, a page at a
 * time as the list is scrolled to its end; a show opens its detail page.
 */
public class ShowsFragment extends SearchSectionFragment {

    private SingleAlbumAdapter adapter;

    public ShowsFragment() {
        super(SearchInfoBean.TYPE_SHOW);
    }

    @Override
    protected BaseQuickAdapter<LiveStreamInfo, ?> createAdapter() {
        adapter = new SingleAlbumAdapter(mContext);
        return adapter;
    }

    @Override
    protected void setKeyword(String query) {
        adapter.setKeyword(query);
    }

    @Override
    protected void onItemClick(LiveStreamInfo show) {
        Intent intent = new Intent(mContext, ShowDetailNewActivity.class);
        intent.putExtra("albumId", show.getAlbumId());
        startActivity(intent);
    }

    @Override
    protected LiveStreamInfo toItem(SearchItemInfoBean item) {
        LiveStreamInfo show = new LiveStreamInfo();
        show.setAlbumId((int) item.getId());
        show.setTitle(item.getName());
        show.setAlbumUrl(item.getCover_url());
        show.setAlbumCount(item.getItem_count());
        show.setCreateTime(item.getCreate_time());
        show.setLastPubTime(item.getUpdate_time());
        show.setPlayCount(item.getPlay_count());
        return show;
    }
}
