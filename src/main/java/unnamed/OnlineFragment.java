/*
 * Supplies the online favourites page with its list adapter and with the station list read from a
 * favourites bean. Removing favourites sends one un-collect request for each chosen station.
 */
package unnamed;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daldalia.xradio.libray.adapter.FavoritesOnlineAdapter;
import com.daldalia.xradio.libray.bean.FavoritesBean;
import com.daldalia.xradio.libray.fragment.FavoritesPageFragment;
import com.transsion.bean.LiveStreamInfo;

import java.util.List;

/** The favourites screen's online page: the online stations the user collected. */
public class OnlineFragment extends FavoritesPageFragment {

    @Override
    public BaseQuickAdapter<LiveStreamInfo, ?> createAdapter() {
        return new FavoritesOnlineAdapter();
    }

    @Override
    public List<LiveStreamInfo> favoritesOf(FavoritesBean bean) {
        return bean.getLiveStreams();
    }

    @Override
    public void removeFavorites(List<LiveStreamInfo> items) {
        OnlineRadioRepository repository = new OnlineRadioRepository();
        for (LiveStreamInfo info : items) {
            // Each station gets its own request with collect set to false and a fresh request id
            // passed to removalCallback. The long id is narrowed to int because setCollect takes
            // an int.
            repository.setCollect((int) info.getId(), false, removalCallback(RequestIdGenerator.generate()));
        }
    }
}
