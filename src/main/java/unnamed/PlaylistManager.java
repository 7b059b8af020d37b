package unnamed;

import android.text.TextUtils;

import com.daldalia.xradio.play.PlaylistBean;
import com.transsion.bean.LiveStreamInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the play queue of the app and the item now playing: the queue set by the list screens
 * (home, history, online radio, the local FM station list), the kind of queue (PlaylistBean) and
 * the current item, with look-ups of an item in a list.
 */
public class PlaylistManager {

    private static volatile PlaylistManager instance;

    private final List<LiveStreamInfo> playlist = new ArrayList<>();
    private PlaylistBean playlistBean = new PlaylistBean();
    private LiveStreamInfo current = new LiveStreamInfo();
    private boolean localFmPlaylist;

    public static PlaylistManager getInstance() {
        if (instance == null) {
            synchronized (PlaylistManager.class) {
                if (instance == null) {
                    instance = new PlaylistManager();
                }
            }
        }
        return instance;
    }

    // ---- the queue

    /** Replaces the queue with the given items; the current item stays. */
    public synchronized void setPlaylist(List<LiveStreamInfo> list, PlaylistBean bean) {
        List<LiveStreamInfo> copy = list == null ? new ArrayList<>() : new ArrayList<>(list);
        playlist.clear();
        playlist.addAll(copy);
        playlistBean = bean == null ? new PlaylistBean(playlist.size()) : bean;
        localFmPlaylist = false;
    }

    public List<LiveStreamInfo> getPlayList() {
        return getPlaylist();
    }

    public void setPlayList(List<LiveStreamInfo> list, PlaylistBean bean) {
        setPlaylist(list, bean);
    }

    public void updatePlaylist(List<LiveStreamInfo> list, PlaylistBean bean) {
        setPlaylist(list, bean);
    }

    /** Replaces the queue with the given items, with a fresh queue record. */
    public void updatePlayList(List<LiveStreamInfo> list) {
        setPlaylist(list, null);
    }

    /** Makes the scanned local FM stations the queue. */
    public synchronized void setLocalFmPlaylist(List<LiveStreamInfo> stations) {
        setPlaylist(stations, new PlaylistBean(stations == null ? 0 : stations.size()));
        localFmPlaylist = true;
    }

    public boolean isLocalFmPlaylist() {
        return localFmPlaylist;
    }

    public boolean isLocalQueue() {
        return localFmPlaylist;
    }

    public synchronized List<LiveStreamInfo> getPlaylist() {
        return playlist;
    }

    public List<LiveStreamInfo> getCurrentPlaylist() {
        return getPlaylist();
    }

    public List<LiveStreamInfo> getRealPlayQueue() {
        return getPlaylist();
    }

    public PlaylistBean getPlaylistBean() {
        return playlistBean;
    }

    /** Removes the item (the same audio) from the queue; true when it was there. */
    public synchronized boolean removeItem(LiveStreamInfo info) {
        LiveStreamInfo found = findInList(info, playlist);
        return found != null && playlist.remove(found);
    }

    public int getItemCount() {
        return getCount();
    }

    public synchronized int getCount() {
        return playlist.size();
    }

    public synchronized boolean isEmpty() {
        return playlist.isEmpty();
    }

    // ---- the current item

    public synchronized void setCurrentStream(LiveStreamInfo info) {
        if (info != null) {
            current = info;
        }
    }

    public void setCurrentStreamInfo(LiveStreamInfo info) {
        setCurrentStream(info);
    }

    public synchronized LiveStreamInfo getCurrentInfo() {
        return current;
    }

    public LiveStreamInfo getPlayInfo() {
        return getCurrentInfo();
    }

    public LiveStreamInfo currentInfo() {
        return getCurrentInfo();
    }

    public LiveStreamInfo getCurrentItem() {
        return getCurrentInfo();
    }

    public LiveStreamInfo getCurrent() {
        return getCurrentInfo();
    }

    public LiveStreamInfo getCurrentStream() {
        return getCurrentInfo();
    }

    public LiveStreamInfo getCurrentStation() {
        return getCurrentInfo();
    }

    public LiveStreamInfo getCurrentPlayInfo() {
        return getCurrentInfo();
    }

    public LiveStreamInfo getCurrentStreamInfo() {
        return getCurrentInfo();
    }

    /** The queue's own copy of the current item when the queue holds it, else the current item. */
    public synchronized LiveStreamInfo getRealPlayInfo() {
        LiveStreamInfo inList = findInList(current, playlist);
        return inList != null ? inList : current;
    }

    // ---- look-ups

    private static boolean same(LiveStreamInfo a, LiveStreamInfo b) {
        if (a == null || b == null) {
            return false;
        }
        if (a == b) {
            return true;
        }
        String urlA = a.getResourceUrl();
        if (!TextUtils.isEmpty(urlA) && urlA.equals(b.getResourceUrl())) {
            return true;
        }
        return a.buildSingleStrId().equals(b.buildSingleStrId())
                && !LiveStreamInfo.UNKNOWN_AUDIO.equals(a.buildSingleStrId());
    }

    /** The item of the list that is the same audio as info, or null. */
    public LiveStreamInfo findInList(LiveStreamInfo info, List<LiveStreamInfo> list) {
        if (info == null || list == null) {
            return null;
        }
        for (LiveStreamInfo item : list) {
            if (same(info, item)) {
                return item;
            }
        }
        return null;
    }

    public LiveStreamInfo findMatchedInfo(LiveStreamInfo info, List<LiveStreamInfo> list) {
        return findInList(info, list);
    }

    public LiveStreamInfo findStreamInList(LiveStreamInfo info, List<LiveStreamInfo> list) {
        return findInList(info, list);
    }

    public LiveStreamInfo findPlayInfo(LiveStreamInfo info, List<LiveStreamInfo> list) {
        return findInList(info, list);
    }

    public LiveStreamInfo getRealPlayInfoInList(LiveStreamInfo info, List<LiveStreamInfo> list) {
        return findInList(info, list);
    }

    /** Position in the list of the item that is the same audio as info, or -1. */
    public int indexOfPlayInfo(LiveStreamInfo info, List<LiveStreamInfo> list) {
        LiveStreamInfo found = findInList(info, list);
        return found == null ? -1 : list.indexOf(found);
    }

    public int getRealPlayInfoIndexInList(LiveStreamInfo info, List<LiveStreamInfo> list) {
        return indexOfPlayInfo(info, list);
    }

    /**
     * Position in stations of the item now playing, when it is played from the given queue;
     * -1 when it is not.
     */
    public synchronized int findPlayingIndex(List<LiveStreamInfo> queue, List<LiveStreamInfo> stations) {
        if (stations == null || findInList(current, queue) == null) {
            return -1;
        }
        for (int i = 0; i < stations.size(); i++) {
            if (same(current, stations.get(i))) {
                return i;
            }
        }
        return -1;
    }
}
