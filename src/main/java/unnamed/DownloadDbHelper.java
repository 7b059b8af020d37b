package unnamed;

import android.content.Context;

import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.transsion.bean.LiveStreamInfo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** The episodes of one album in the download store, by download status. */
public final class DownloadDbHelper {
    private static volatile DownloadDbHelper instance;

    private DownloadDbHelper() {
    }

    public static DownloadDbHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadDbHelper.class) {
                if (instance == null) {
                    instance = new DownloadDbHelper();
                }
            }
        }
        return instance;
    }

    /** The album's episodes whose download has this status (a Progress status), in download order. */
    public List<LiveStreamInfo> queryAlbumItems(int albumId, int status) {
        List<LiveStreamInfo> items = new ArrayList<>();
        for (Progress progress : DownloadManager.getInstance().getAll()) {
            if (progress.status != status || !(progress.extra1 instanceof LiveStreamInfo)) {
                continue;
            }
            LiveStreamInfo info = (LiveStreamInfo) progress.extra1;
            if (info.getAlbumId() == albumId) {
                items.add(info);
            }
        }
        return items;
    }

    /** As queryAlbumItems, ordered by the episodes' place in the album. */
    public List<LiveStreamInfo> queryAlbumItemsOrdered(int albumId, int status) {
        List<LiveStreamInfo> items = queryAlbumItems(albumId, status);
        items.sort(Comparator.comparingInt(LiveStreamInfo::getAlbumItemId));
        return items;
    }
}
