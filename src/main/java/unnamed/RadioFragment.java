package unnamed;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daldalia.xradio.MediaUtils;
import com.daldalia.xradio.home.fragment.FMRadioFragment;
import com.daldalia.xradio.libray.adapter.FavoritesFmAdapter;
import com.daldalia.xradio.libray.bean.FavoritesBean;
import com.daldalia.xradio.libray.fragment.FavoritesPageFragment;
import com.transsion.bean.LiveStreamInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The favourites screen's FM page: the FM stations the user liked, kept on the server as
 * frequency texts ("100.5") and in the station table.
 */
public class RadioFragment extends FavoritesPageFragment {

    @Override
    public BaseQuickAdapter<LiveStreamInfo, ?> createAdapter() {
        return new FavoritesFmAdapter();
    }

    /** One station per frequency (in tenths of MHz), lowest first, as the FM page's favourites tab shows them. */
    @Override
    public List<LiveStreamInfo> favoritesOf(FavoritesBean bean) {
        return bean.getLocalFm() == null ? new ArrayList<>() : FMRadioFragment.favouriteStations(bean.getLocalFm());
    }

    /** Unmarks each station in the station table and on the server (collect type 4, as the FM page does). */
    @Override
    public void removeFavorites(List<LiveStreamInfo> items) {
        for (LiveStreamInfo info : items) {
            MediaUtils.removeFavouriteFrequency(mContext, info.getFrequency());
            Map<String, Object> params = new HashMap<>();
            params.put("userId", DeviceUtils.getUserId(mContext));
            params.put("collectId", null);
            params.put("localFm", info.getStationName());
            params.put("collectType", 4);
            params.put("operating", false);
            postRemoval(ApiUrls.COLLECT_OPERATE, params);
        }
    }
}
