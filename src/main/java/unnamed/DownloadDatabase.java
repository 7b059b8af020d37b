package unnamed;

import android.content.Context;

import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.transsion.bean.AlbumIdBean;
import com.transsion.bean.LiveStreamInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The downloaded episodes, read from the download store and grouped by album. */
public class DownloadDatabase {
    private static volatile DownloadDatabase instance;

    private DownloadDatabase() {
    }

    public static DownloadDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadDatabase.class) {
                if (instance == null) {
                    instance = new DownloadDatabase();
                }
            }
        }
        return instance;
    }

    /**
     * One entry per album with finished downloads: its episodes, their total size and duration,
     * and the time of the latest download.
     */
    public List<AlbumIdBean> getDownloadedAlbums() {
        Map<Integer, AlbumIdBean> albums = new LinkedHashMap<>();
        for (Progress progress : DownloadManager.getInstance().getFinished()) {
            if (!(progress.extra1 instanceof LiveStreamInfo)) {
                continue;
            }
            LiveStreamInfo info = (LiveStreamInfo) progress.extra1;
            AlbumIdBean album = albums.get(info.getAlbumId());
            if (album == null) {
                album = new AlbumIdBean();
                album.setAlbumId(info.getAlbumId());
                album.setAlbumName(info.getAlbumName());
                album.setAlbumUrl(info.getAlbumUrl());
                album.setAlbumItemIds(new ArrayList<>());
                albums.put(info.getAlbumId(), album);
            }
            album.getAlbumItemIds().add(info.getAlbumItemId());
            album.setAlbumCount(album.getAlbumItemIds().size());
            album.setSize(album.getSize() + Math.max(progress.totalSize, progress.currentSize));
            album.setDuration(album.getDuration() + info.getDuration());
            album.setUpdatetime(Math.max(album.getUpdatetime(), progress.date));
        }
        return new ArrayList<>(albums.values());
    }

    /**
     * The album's episodes whose download has this status (Progress.FINISH ...), oldest download first: each
     * with its kept file as its resource address and the fetched address (its task's tag) as its offline one.
     */
    public List<LiveStreamInfo> queryItemsInOrder(int albumId, int status) {
        List<Progress> found = new ArrayList<>();
        for (Progress progress : DownloadManager.getInstance().getAll()) {
            if (progress.status == status && progress.extra1 instanceof LiveStreamInfo
                    && ((LiveStreamInfo) progress.extra1).getAlbumId() == albumId) {
                found.add(progress);
            }
        }
        found.sort((a, b) -> Long.compare(a.date, b.date));
        List<LiveStreamInfo> items = new ArrayList<>();
        for (Progress progress : found) {
            // A kept episode plays from its file; its task stays found by the address it was fetched from.
            LiveStreamInfo item = ((LiveStreamInfo) progress.extra1).clone();
            item.setOfflineUrl(progress.tag);
            item.setResourceUrl(progress.filePath);
            items.add(item);
        }
        return items;
    }

    /** The same episodes, latest download first. */
    public List<LiveStreamInfo> queryItemsInReverseOrder(int albumId, int status) {
        List<LiveStreamInfo> items = queryItemsInOrder(albumId, status);
        java.util.Collections.reverse(items);
        return items;
    }

    /** The album's entry as {@link #getDownloadedAlbums()} builds it, or null when none of its episodes is downloaded. */
    public AlbumIdBean queryAlbum(int albumId) {
        for (AlbumIdBean album : getDownloadedAlbums()) {
            if (album.getAlbumId() == albumId) {
                return album;
            }
        }
        return null;
    }
}
