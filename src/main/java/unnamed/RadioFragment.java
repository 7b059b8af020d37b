package unnamed;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daldalia.xradio.MediaUtils;
import com.daldalia.xradio.libray.adapter.FavoritesFmAdapter;
import com.daldalia.xradio.libray.bean.FavoritesBean;
import com.daldalia.xradio.libray.fragment.FavoritesPageFragment;
import com.transsion.bean.LiveStreamInfo;

import java.util.ArrayList;
import java.util.Comparator;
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

    /** One station per frequency (in tenths of MHz), lowest first; texts that don't parse are left out. */
    @Override
    public List<LiveStreamInfo> favoritesOf(FavoritesBean bean) {
        List<LiveStreamInfo> stations = new ArrayList<>();
        if (bean.getLocalFm() == null) {
            return stations;
        }
        for (String text : bean.getLocalFm()) {
            int frequency;
            try {
                frequency = (int) (Float.parseFloat(text) * 10.0F);
            } catch (NumberFormatException e) {
                continue;
            }
            if (frequency <= 0 || stations.stream().anyMatch(s -> s.getFrequency() == frequency)) {
                continue;
            }
            LiveStreamInfo info = new LiveStreamInfo();
            info.setFrequency(frequency);
            info.setStationName(text);
            info.setResourceUrl(text);
            info.setLike(true);
            info.setLiveExtra(false);
            info.setShows(false);
            stations.add(info);
        }
        stations.sort(Comparator.comparingInt(LiveStreamInfo::getFrequency));
        return stations;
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
