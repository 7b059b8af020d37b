/*
 * Interface through which player view code is pushed the current subject and its list, uploader
 * and album details, the visible page, control state, progress and "ops" and business-from
 * strings. It also receives back-press and preload requests.
 */
package app.player.state;

import com.transsion.base.deps.player.data.PlayerSubject;
import com.transsion.fm.player.api.AlbumInfoData;
import com.transsion.fm.player.api.PageItemData;

import java.util.List;

/**
 * 播放器视图回调
 */
public interface PlayerViewCallback {
    void updatePlayerSubject(PlayerSubject subject);
    void updateUploaderInfo(String uploaderName, String uploaderIcon);
    void updateIsCurrentPage(boolean isCurrentPage);
    void updateAlbumInfoData(AlbumInfoData data);
    void updatePlayerSubjectList(List<PlayerSubject> subjectList);
    /**
     * Passes the visible page's index together with that page's data.
     */
    void updateWhenVisible(int index, PageItemData data);
    void updatePlayerControlState(int state);
    /**
     * Takes the current position and the total as longs. Nothing here fixes their unit or checks
     * that curr stays within total.
     */
    void updatePlayerProgress(long curr, long total);
    void updateOps(String ops);
    void updateBusinessFrom(String data);
    void onBackPressed();
    void preload(PlayerSubject subject);
}
