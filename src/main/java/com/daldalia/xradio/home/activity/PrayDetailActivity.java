/*
 * Shows a numbered run of prayer audio items passed in through the launching intent, marks how far
 * the listener has got through them, and starts playback from a row or from a single play button.
 * initData builds one PrayDetailInfo per item and hands them to the adapter. onPlayerStatusChange
 * repeats the same progress and playing-state marking each time the player reports a change. Both
 * passes share currentIndex, which they only raise, and the click handlers use it to ask for
 * confirmation before playing any item beyond it. Every play path first pushes the whole item list
 * to PlaylistManager through resetPlaylist.
 */
package com.daldalia.xradio.home.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.daldalia.xradio.R;
import com.daldalia.xradio.activity.BaseTitleActivity;
import com.daldalia.xradio.bean.PrayDetailInfo;
import com.daldalia.xradio.home.adapter.PrayDetailActivityAadpter;
import com.daldalia.xradio.home.bean.HomeChristianBean;
import com.daldalia.xradio.play.PlayManager;
import com.daldalia.xradio.play.PlaylistBean;
import com.transsion.bean.LiveStreamInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AnalyticsPageCode;
import unnamed.BaseDialog;
import unnamed.ClickUtils;
import unnamed.DeviceUtils;
import unnamed.PlaylistManager;
import unnamed.ToastUtils;

public class PrayDetailActivity extends BaseTitleActivity {

    public RecyclerView prayList;
    public TextView titleView2;

    public PrayDetailActivityAadpter adapter;
    public List<LiveStreamInfo> prayItems;
    public View playButton;
    public ImageView playIcon;
    /**
     * Furthest position reached: the highest row with saved play progress (or, after a player
     * change, the row whose URL is the current track). Starting at 0 makes the first row current
     * when nothing has been played.
     */
    public int currentIndex = 0;
    /**
     * One-shot flag read by updatePlaylist; resetPlaylist sets it again so the next update really
     * pushes the list.
     */
    public boolean pendingPlaylist = true;
    /**
     * Kept so showSkipDialog can tell whether a dialog is already on screen and not stack a second
     * one.
     */
    public Dialog skipDialog;

    @Override
    public void onPlayerStatusChange(PlayManager playManager) {
        // Becomes true once any row matches the track that is playing or preparing; it picks the
        // play or pause icon after the loop.
        boolean playRes = false;
        // Walking from the last row down means the highest matching row raises currentIndex before
        // any lower row is classified, so every row is compared with the pass's final value.
        // Example: four rows with progress only on row 2: row 3 is above 0 and shows as not
        // reached, row 2 sets currentIndex to 2, and rows 1 and 0 fall below it.
        for (int i = adapter.getData().size() - 1; i >= 0; i--) {
            PrayDetailInfo info = adapter.getData().get(i);
            Log.d("PrayDetailActivity", "onPlayerStatusChange  status =" + playManager.getStatus());
            // A row counts as reached if it has saved progress, or if its URL equals the current
            // play info's URL even without progress.
            if (DeviceUtils.getPlayProgress(mContext, info.getLiveStreamInfo()) > 0) {
                if (currentIndex < i) {
                    currentIndex = i;
                }
            } else if (mDataManager.getCurrentPlayInfo().getResourceUrl() != null && mDataManager.getCurrentPlayInfo().getResourceUrl().equals(info.getLiveStreamInfo().getResourceUrl())) {
                if (currentIndex < i) {
                    currentIndex = i;
                }
            }
            // The flag is cleared first and set again only while the player is playing or
            // preparing this row's URL, so rows of a track that stopped lose their playing mark.
            info.getLiveStreamInfo().setPlaying(false);
            if ((mPlayManager.isPlaying() || mPlayManager.isPreparing()) && mDataManager.getCurrentPlayInfo().getResourceUrl() != null && mDataManager.getCurrentPlayInfo().getResourceUrl().equals(info.getLiveStreamInfo().getResourceUrl())) {
                info.getLiveStreamInfo().setPlaying(true);
                playRes = true;
            }
            // Three states of the progress track: the current row sets circle and upper line but
            // not the lower line, rows after it set nothing, and rows before it set all three.
            if (i == currentIndex) {
                info.setCirclestatus(1);
                info.setLine0status(1);
                info.setLine1status(0);
            } else if (i > currentIndex) {
                info.setCirclestatus(0);
                info.setLine0status(0);
                info.setLine1status(0);
            } else {
                info.setCirclestatus(1);
                info.setLine0status(1);
                info.setLine1status(1);
            }
        }
        if (playRes) {
            playIcon.setImageDrawable(getDrawable(R.drawable.bible_pause_start));
        } else {
            playIcon.setImageDrawable(getDrawable(R.drawable.bible_play_start));
        }
        // A full refresh is used because any row's status or playing flag may have changed in this
        // pass.
        adapter.notifyDataSetChanged();

    }

    @Override
    public int getLayoutId() {
        return R.layout.pray_detail_activity;
    }

    @Override
    public void initView() {
        prayList = findViewById(R.id.pray_detail_list);
        titleView2 = findViewById(R.id.detail_title);
        playButton = findViewById(R.id.pray_detail_play);
        playIcon = findViewById(R.id.iv_pray_detail_play);
    }

    @Override
    public void initData() {
        // Plays the row at currentIndex, resuming from the furthest reached item.
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Rapid repeat taps are dropped before any playlist or player call.
                if (ClickUtils.isFastClick()) {
                    return;
                }

                // Only plays when currentIndex lies inside the adapter data.
                if (currentIndex < adapter.getData().size()) {
                    LiveStreamInfo liveStreamInfo = adapter.getItem(currentIndex).getLiveStreamInfo();
                    // The playlist is replaced before play so the player works from this prayer's
                    // full list.
                    resetPlaylist(prayItems);
                    // The page code joins "015", the title text and the index, e.g. a title
                    // "Morning" at index 2 gives "015/Morning/2".
                    mPlayManager.play(liveStreamInfo, AnalyticsPageCode.create(liveStreamInfo, "015/" + titleView.getText() + "/" + currentIndex));
                }
            }
        });

        Intent intent = this.getIntent();
        // The "prayitem" extra must hold a serialized PrayBean; a missing bean or empty item list
        // shows the network-error toast and closes the screen.
        HomeChristianBean.PrayBean prayBeans = (HomeChristianBean.PrayBean) intent.getSerializableExtra("prayitem");
        Log.d("PrayDetailActivity", "prayBeans =" + prayBeans);
        if (prayBeans == null || prayBeans.getPrayItems() == null || prayBeans.getPrayItems().size() <= 0) {
            ToastUtils.show(R.string.net_error);
            finish();
            return;
        }

        titleView.setText(prayBeans.getTitle());
        titleView2.setText(prayBeans.getDescription());

        List<PrayDetailInfo> listData = new ArrayList<>(prayBeans.getPrayItems().size());
        // Kept for resetPlaylist, which hands this list to PlaylistManager on every play.
        prayItems = prayBeans.getPrayItems();

        // Built last to first for the same reason as in onPlayerStatusChange; the list is reversed
        // afterwards.
        for (int i = prayBeans.getPrayItems().size() - 1; i >= 0; i--) {
            PrayDetailInfo info = new PrayDetailInfo();
            LiveStreamInfo liveStreamInfo = prayBeans.getPrayItems().get(i);
            info.setIndex(i + 1);
            // The first row hides its upper line and the last row its lower line. With a single
            // item, i is 0, so that row takes the first branch and still shows a lower line.
            if (i == 0) {
                info.setShowline0(false);
                info.setShowline1(true);
            } else if (i == (prayBeans.getPrayItems().size() - 1)) {
                info.setShowline0(true);
                info.setShowline1(false);
            } else {
                info.setShowline0(true);
                info.setShowline1(true);
            }
            // Each stream is relabelled for playback: its own item title, the prayer title as
            // album name, and a 1-based serial number.
            liveStreamInfo.setTitle(liveStreamInfo.getAlbumItemTitle());
            liveStreamInfo.setAlbumName(prayBeans.getTitle());
            liveStreamInfo.setLiveExtra(true);
            liveStreamInfo.setShows(true);
            liveStreamInfo.setSerialNum(i + 1);
            info.setLiveStreamInfo(liveStreamInfo);

            // Here only saved progress raises currentIndex; matching the current track's URL only
            // marks the row as playing.
            if (DeviceUtils.getPlayProgress(mContext, liveStreamInfo) > 0) {
                if (currentIndex < i) {
                    currentIndex = i;
                }
            }
            Log.d("PrayDetailActivity", "prayBeans curindex =" + currentIndex);
            // If the player is already on this item, the screen opens with the pause icon.
            if ((mPlayManager.isPlaying() || mPlayManager.isPreparing()) && mDataManager.getCurrentPlayInfo().getResourceUrl() != null && mDataManager.getCurrentPlayInfo().getResourceUrl().equals(liveStreamInfo.getResourceUrl())) {
                info.getLiveStreamInfo().setPlaying(true);
                playIcon.setImageDrawable(getDrawable(R.drawable.bible_pause_start));
            }
            if (i == currentIndex) {
                info.setCirclestatus(1);
                info.setLine0status(1);
                info.setLine1status(0);
            } else if (i > currentIndex) {
                info.setCirclestatus(0);
                info.setLine0status(0);
                info.setLine1status(0);
            } else {
                info.setCirclestatus(1);
                info.setLine0status(1);
                info.setLine1status(1);
            }
            listData.add(info);
        }
        // Reversing restores the intent's order, so adapter position p holds item p, numbered p+1.
        Collections.reverse(listData);
        prayList.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new PrayDetailActivityAadpter(listData);
        prayList.setAdapter(adapter);
        // A tap on a view inside a row plays through mPlayManager directly, while a tap on the row
        // itself uses the inherited play(); both ask for confirmation first beyond currentIndex.
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Example: with currentIndex 1, position 3 opens the skip dialog, while positions
                // 0 and 1 play at once.
                boolean preview = currentIndex < position;
                if (preview) {
                    showSkipDialog(false, position);
                    return;
                }
                playListItemViaManager(position);
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                boolean preview = currentIndex < position;
                if (preview) {
                    showSkipDialog(true, position);
                    return;
                }
                playListItem(position);
            }
        });

    }

    /**
     * Builds a dialog only when none is showing. direct chooses which play path OK runs, and
     * Cancel just dismisses. Confirming does not move currentIndex; it rises later when the player
     * reports the new track.
     */
    public final void showSkipDialog(boolean direct, int position) {

        if (skipDialog == null || !skipDialog.isShowing()) {
            skipDialog = new BaseDialog.Builder(this).setTitle(R.string.skip_title).setMessage(R.string.skip_content).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (direct) {
                        playListItem(position);
                        return;
                    }
                    playListItemViaManager(position);
                }
            }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        }
    }

    /**
     * Plays through the base class play() with a plain string page code, unlike
     * playListItemViaManager, which wraps the code with AnalyticsPageCode.
     */
    public final void playListItem(int position) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        LiveStreamInfo liveStreamInfo = adapter.getItem(position).getLiveStreamInfo();
        resetPlaylist(prayItems);
        play(liveStreamInfo, "015/" + titleView.getText() + "/" + position);
    }

    public final void playListItemViaManager(int position) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        LiveStreamInfo liveStreamInfo = adapter.getItem(position).getLiveStreamInfo();
        resetPlaylist(prayItems);
        mPlayManager.play(liveStreamInfo, AnalyticsPageCode.create(liveStreamInfo, "015/" + titleView.getText() + "/" + position));
    }

    /**
     * Forces the next updatePlaylist call to push albumList.
     */
    public void resetPlaylist(List<LiveStreamInfo> albumList) {
        pendingPlaylist = true;
        updatePlaylist(albumList);
    }

    /**
     * Pushes the list with a PlaylistBean of its size and start 0, then clears the flag, so calls
     * that follow without a reset do nothing.
     */
    public void updatePlaylist(List<LiveStreamInfo> albumList) {
        if (pendingPlaylist) {
            PlaylistManager.getInstance().setPlaylist(albumList, new PlaylistBean(albumList.size(), 0));
            pendingPlaylist = false;
        }
    }
}
