/*
 * Drives the now-playing screen for the current LiveStreamInfo, in one of two layouts: episode
 * ("shows") or live stream. getLayoutId runs parseIntent first, which resolves the item, isLive
 * and isShows from intent extras or the data manager, and that choice picks the layout. initView
 * binds the common controls and then either bindShowViews or bindLiveViews, and initData starts
 * the sleep-timer countdown and the like state. Player status changes arrive in
 * onPlayerStatusChange and fan out through refreshOnPlayerChange to the play button, seek bar,
 * bit-rate row and elapsed-time counter. Seek progress is redrawn once a second by progressUpdater
 * posted on handler. Download progress arrives through listeners keyed by resource URL plus album
 * item id.
 */
package com.daldalia.xradio.play;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.daldalia.xradio.R;
import com.daldalia.xradio.account.FmUserInfo;
import com.daldalia.xradio.activity.BasePermissionActivity;
import com.daldalia.xradio.activity.TransitToMainActivity;
import com.daldalia.xradio.analytics.AnalyticsInfo;
import com.daldalia.xradio.api.ApiCallback;
import com.daldalia.xradio.api.ResponseData;
import com.daldalia.xradio.bean.AlbumItemLikeResult;
import com.daldalia.xradio.core.MainApp;
import com.daldalia.xradio.dialogs.ShareDialog;
import com.daldalia.xradio.home.activity.BibleDetailActivity;
import com.daldalia.xradio.home.activity.IslamisListActivity;
import com.daldalia.xradio.home.bean.HomeChristianBean;
import com.daldalia.xradio.home.bean.ShareDetailBean;
import com.daldalia.xradio.libray.activity.LibraryFeedbackActivity;
import com.daldalia.xradio.utils.HtmlSpannerUtil;
import com.daldalia.xradio.views.CircularProgress;
import com.daldalia.xradio.views.CountDownTimerTextView;
import com.daldalia.xradio.views.MarqueeTextView;
import com.daldalia.xradio.views.PlayPauseView;
import com.daldalia.xradio.views.PlaySchedulePopup;
import com.daldalia.xradio.views.TopToBottomFinishLayout;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.PostRequest;
import com.makeramen.roundedimageview.RoundedImageView;
import com.transsion.bean.LiveStreamInfo;
import com.transsion.push.PushManager;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AccountManager;
import unnamed.AnalyticsManager;
import unnamed.AnalyticsPageCode;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.ApiResponse;
import unnamed.ApiUrls;
import unnamed.AppLaunchState;
import unnamed.BaseDialog;
import unnamed.BlurHelper;
import unnamed.ClickUtils;
import unnamed.CommentChangedEvent;
import unnamed.DateFormatter;
import unnamed.DeviceUtils;
import unnamed.DisplayUtils;
import unnamed.DisposableGroup;
import unnamed.DownloadManager2;
import unnamed.DownloadTask;
import unnamed.DownloadTaskEvent;
import unnamed.DownloadTaskListener;
import unnamed.DownloadTaskRegisteredEvent;
import org.greenrobot.eventbus.EventBus;
import unnamed.HttpClient;
import unnamed.IoScheduler;
import unnamed.JsonConverter;
import unnamed.LogUtils2;
import unnamed.LoginResultEvent;
import unnamed.MainThreadUtil;
import unnamed.NetworkUtils;
import unnamed.PlayPageClosedEvent;
import unnamed.PopupBuilder;
import unnamed.RequestIdGenerator;
import unnamed.ResponseCallback;
import unnamed.RxDisposable;
import unnamed.RxEmitter;
import unnamed.RxObservable;
import unnamed.RxObserver;
import unnamed.RxSingle;
import unnamed.ScreenshotUtil;
import unnamed.SpUtil;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils;
import unnamed.TypeHolder;
import unnamed.ViewUtils;

/**
 * 播放页
 */
public class PlayInfoActivity extends BasePermissionActivity implements View.OnClickListener, PlaySchedulePopup.OnScheduleSelectListener, DownloadHelper.TaskCallback {
    private static final String TAG = "PlayInfoActivity";

    public ImageView recordImage;
    public ImageView recordStopButton;
    public TextView liveTimeView;
    public View rateLayout;
    public TextView rateText;

    public ImageView rateModeIcon;
    public TextView liveTimeDesc;
    /**
     * Index of the chosen audio quality, stored under PLAY_RATES in the "play_info_key"
     * preferences. refreshRateUi reads it as 0, 1 or anything else, and the rate dialog in onClick
     * writes 0, 1 or 2.
     */
    public int audioMode;
    /**
     * Holds the one-second interval subscription that counts up liveTimeView in
     * refreshOnlineTimeUi. It is cleared before every new subscription so two intervals never run
     * at once, and it is cleared again in onDestroy.
     */
    public DisposableGroup timer;
    /**
     * Short polling subscription started in onResume for live, non-show pages. It is disposed
     * before a restart and in onStop.
     */
    public RxDisposable progressDisposable;
    public BaseDialog ratePopupDialog;

    /**
     * Preference key for the resource URL seen on the last refreshOnlineTimeUi call. Comparing
     * against it tells whether the live elapsed counter belongs to the same stream or must restart
     * from zero.
     */
    private static final String PLAYER_URL = "play_info_url";
    /**
     * Milliseconds per second, used by formatTime and as the delay for re-posting progressUpdater.
     */
    private static final int SECOND = 1000;
    private static final String PLAY_RATES = "play_audio_mode";
    /**
     * Preference file and key pair that hold the selected sleep-timer row, read by
     * getScheduleTimeSelect and written by saveScheduleTime.
     */
    private static final String STR_SHOW_KEY = "schedule_time_select";
    private static final String STR_SHOW_VALUE = "schedule_time_select_key";

    /**
     * True only when the current item is live and also flagged as shows. It selects the shows
     * layout, play type 1 in getPlayType and the "shows" analytics label.
     */
    public boolean isShows = false;
    public boolean isLive;
    /**
     * Set to 1 for the shows layout and 2 for the live layout in getLayoutId. It picks the share
     * analytics event and is passed to ShareDialog.
     */
    public int pageType = 2;
    public ImageView backButton;
    public ImageView shareButton;
    public TextView titleView;
    public TextView subtitleView;
    public PlayPauseView playPauseView;
    public TextView stationNameView;
    public ImageView prevButton;
    public ImageView nextButton;
    public ImageView scheduleButton;
    public ImageView listButton;
    public ImageView moreButton;
    public View playTopView;
    /**
     * Created in initData as an UpdateRunnable. updateSeekLoop re-posts it every SECOND while the
     * player is playing, loading or preparing.
     */
    public Runnable progressUpdater;
    /**
     * Tick interval handed to countdownView.start, so onTick fires about once a second.
     */
    private static final long SCHEDULED_MILLIS = 1000;
    public PlaySchedulePopup schedulePopup;
    public CountDownTimerTextView countdownView;
    public Vibrator vibrator;
    /**
     * Mirrors the icon currently shown on scheduleButton, so setCountdownIcon only swaps the
     * drawable when the state actually flips.
     */
    public boolean isCountdownOn;
    public AnalyticsInfo analyticsInfo;
    public String fromSource;
    public String fromModule;
    public ProgressBar loadingProgress;
    /**
     * Message what == 1 triggers updateSeekLoop. The handler holds the activity weakly, and
     * onDestroy drops all its pending messages.
     */
    public final ActivityHandler handler = new ActivityHandler(this);
    /**
     * Maps each download task this page attached a listener to, to the tag used for it.
     * onDownloadTask uses it to drop a duplicate listener, and onDestroy uses it to unregister
     * them all.
     */
    public final HashMap<DownloadTask, String> downloadUrls = new HashMap<>();
    private static final String KEY_PAGE_TYPE = "PAGE_TYPE";
    private static final String KEY_IS_SHOWS = "is_shows";
    private static final String KEY_PLAY_ID = "play_id";
    /**
     * Last intent seen by parseIntent or onNewIntent. onLiveDataLoaded relaunches the page with it
     * when the notification flag is set.
     */
    public Intent pendingIntent;
    /**
     * Remaining sleep-timer time, updated on every countdown tick. A non-zero value restarts the
     * countdown when playback resumes and is handed to the player in onDestroy.
     */
    public long scheduleMillis;
    /**
     * Current item duration in ms. The seek bar converts its 0–100 percent to a position with it,
     * and refreshUi zeroes it while a new item loads.
     */
    public long totalMillis;
    // 播放时长
    public TextView playingTimeView;

    /**
     * Seconds shown in liveTimeView for a live stream. It is reset to 0 when playback stops or the
     * stream URL changes.
     */
    public long lastPlayTime = 0L;
    public long lastPlayedTimestamp = -1L;
    public long lastPlayId = -1L;

    public TextView totalDurationView;
    public TopToBottomFinishLayout panelLayout;
    public View infoGroup;
    public NestedScrollView episodesScroll;

    public ImageView downloadButton;
    public ImageView downloadDoneIcon;
    public ImageView downloadPauseIcon;

    public ImageView likeButton;
    public LottieAnimationView collectAnimView;
    /**
     * Like state for the current item. isLiked is the displayed value. A click sets likePending so
     * the next UI update animates and adjusts the count once. likeSyncPending blocks a second
     * server request while one is in flight.
     */
    public boolean isLiked;
    public boolean likePending;
    public boolean likeSyncPending = false;
    public TextView likeCountView;
    public PlaySeekBar seekBar;
    public TextView seekTimeView;
    public PopupWindow seekPopup;
    /**
     * Starts true and is set again by playFromList. The next updateSeekProgress refreshes an open
     * episode list once, then clears it.
     */
    public boolean playListPending = true;
    public ViewGroup commentLayout;
    public TextView commentCountView;
    public ImageView commentIcon;
    /**
     * Last comment count from the server, passed to PlayInfoCommentActivity as its "title" extra.
     */
    public int commentCount;
    public JsonConverter gson;
    public TextView seekTipView;
    public RoundedImageView coverImage;

    /**
     * Like count shown beside the like button. fetchLikeCount resets it to 0, and updateLikeView
     * adjusts it by one per pending click.
     */
    public int likeCount = 0;

    public CircularProgress downloadProgressView;
    public TextView albumNameView;
    public ImageView albumNameIcon;
    /**
     * Values passed as CATEGORY_TITLE when the album-name row opens the scripture readers for
     * addType 4 and 5.
     */
    public String bibleTitle = "bible";
    public String quranTitle = "Quran";
    public boolean scheduleCancelled = false;
    public DownloadHelper downloadHelper;

    /**
     * Runs on the IO scheduler from loadCover and blocks on Glide's FutureTarget until the image
     * is decoded. A load failure is only logged, and an empty Optional is emitted, so the Single
     * completes with success instead of an error.
     */
    private void loadCoverBitmap(String imgUrl, RxEmitter emitter) throws Exception {
        Bitmap bitmap = null;
        try {
            FutureTarget<Bitmap> futureTarget =
                Glide.with(this).asBitmap().load(imgUrl).submit();
            try {
                Bitmap loaded = futureTarget.get();
                // The bitmap is copied before the target is cleared, because clearing hands the
                // decoded bitmap back to Glide for reuse. A null config falls back to ARGB_8888 so
                // copy() gets a usable format.
                bitmap = loaded == null ? null : loaded.copy(loaded.getConfig() != null ? loaded.getConfig() : Bitmap.Config.ARGB_8888, false);
            } finally {
                // Clearing in finally releases Glide's request even when get() throws.
                Glide.with(this).clear(futureTarget);
            }
        } catch (Exception e) {
            LogUtils2.error(TAG, "Glide get bitmap failed,error:" + e.getMessage());
        }
        // Optional.ofNullable lets a failed or null load travel to onBitmapLoaded, which then
        // skips the blur.
        emitter.onSuccess(Optional.ofNullable(bitmap));
    }

    /**
     * likeCount is zeroed before the request, so it reads 0 until the response arrives, and stays
     * 0 if the request fails.
     */
    public final void fetchLikeCount() {
        likeCount = 0;
        HashMap<String, Object> params = new HashMap<>();
        params.put("collect_id", mCurrentPlayInfo.getAlbumItemId());
        params.put("collect_type", getPlayType());
        String requestId = RequestIdGenerator.generate();
        HttpClient.post(ApiUrls.ALBUM_ITEM_LIKE_COUNT)
            .upJson(gson.toJson(params))
            .headers("requestid", requestId)
            .execute(new ApiCallback<ResponseData<AlbumItemLikeResult>>() {
                @Override
                public void onSuccess(ApiResponse<ResponseData<AlbumItemLikeResult>> response) {
                    if (response.body() != null && response.body().getResult() != null) {
                        // Only a non-null body and result overwrite the count. Any other response
                        // leaves the zero set above.
                        int likeCount = response.body().getResult().getAlbumItemCount();
                        PlayInfoActivity.this.likeCount = likeCount;
                        // 是否喜欢
                        checkLikeCurrent();
                        updateLikeView(isLiked);
                    }
                }
            });
    }

    /**
     * Asks the server whether the item is collected. Play type 3 sends snake_case keys with the
     * station id narrowed to int, and every other type sends camelCase keys with the album item
     * id, station name and type. The Boolean reply reaches onCollectResult through
     * CollectCallback's weak reference.
     */
    public final void submitCollect(LiveStreamInfo liveStreamInfo) {
        String url;
        // 请求参数
        Map<String, Object> map = new HashMap<>();
        if (getPlayType() == 3) {
            url = ApiUrls.CHECK_FM_COLLECT;
            map.put("user_id", DeviceUtils.getUserId(mContext));
            map.put("collect_id", (int) liveStreamInfo.getId());
        } else {
            url = ApiUrls.CHECK_COLLECT;
            map.put("userId", DeviceUtils.getUserId(mContext));
            long albumItemId = liveStreamInfo.getAlbumItemId();
            map.put("collectId", getPlayType() == 4 ? null : Long.valueOf(albumItemId));
            map.put("localFm", mCurrentPlayInfo.getStationName());
            map.put("collectType", getPlayType());
        }
        // 请求Id
        String requestId = RequestIdGenerator.generate();
        // The generated request id travels both as the "requestid" header and into the callback,
        // so the two can be matched.
        HttpClient.post(url)
            .upJson(gson.toJson(map))
            .headers("requestid", requestId)
            .execute(new PlayInfoActivity.CollectCallback(this, liveStreamInfo, this, requestId));
    }

    /**
     * @param isShows 是否是podcast,true 是，false 否
     */
    public final void requestLikeState(boolean isShows, int id) {
        if (isShows) {
            Map<String, Object> map = new HashMap<>();
            map.put("albumItemId", id);
            String requestId = RequestIdGenerator.generate();
            HttpClient.post(ApiUrls.ALBUM_ITEM_DETAIL)
                .tag(this)
                .upJson(gson.toJson(map))
                .headers("requestid", requestId)
                .execute(new PlayInfoActivity.PlayDataCallback(this, isShows, id, this, requestId));
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("onlineId", id);
            String requestId = RequestIdGenerator.generate();
            HttpClient.post(ApiUrls.ONLINE_DETAIL)
                .tag(this)
                .upJson(gson.toJson(map))
                .headers("requestid", requestId)
                .execute(new PlayInfoActivity.PlayDataCallback(this, isShows, id, this, requestId));
        }
    }

    @SuppressLint("CheckResult")
    public final void loadDescription(TextView detailView, String description) {
        // HTML parsing runs on the IO scheduler and setText on the main thread. bindToLifecycle
        // ties the Single to the activity lifecycle.
        RxSingle.<Spannable>create(emitter -> fetchHtmlDescription(description, emitter)).compose(bindToLifecycle()).subscribeOn(IoScheduler.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribeSuccess(spanned -> setDescription(detailView, spanned));
    }

    /**
     * Restores page state at startup. The remaining sleep time is the stored deadline minus now.
     * For example, a stored 1,000,600,000 ms against a clock of 1,000,000,000 ms leaves 600,000
     * ms, which keeps the saved popup row and runs a ten-minute countdown. A past deadline selects
     * row 0, and startCountdown then resets everything.
     */
    public final void initPlaySchedule() {
        long scheduleTimeMillis = SpUtil.getLong(this, getPackageName()
            , "sp_key_play_schedule_times", 0L);
        // 初始化倒计时数据
        long scheduleTime = scheduleTimeMillis - System.currentTimeMillis();
        if (scheduleTime <= 0) {
            schedulePopup.setSelectedPosition(0);
        } else {
            schedulePopup.setSelectedPosition(getScheduleTimeSelect());
        }

        if (mCurrentPlayInfo != null) {
            // 初始化喜欢按钮 数据
            isLiked = SpUtil.getDefaultBoolean(this, "key_audio_id_"
                + mCurrentPlayInfo.getAlbumItemId(), false);
            if (isLiked) {
                likeButton.setImageResource(R.drawable.ic_icon_like_pressed);
            } else {
                likeButton.setImageResource(R.drawable.ic_icon_like);
            }
        }

        // Runs before refreshUi so a deep-link action (open countdown or playlist) gets queued on
        // handler during startup.
        handleIntentAction(getIntent());

        refreshUi();
        // 初始化倒记时
        startCountdown(scheduleTime);
        // 喜欢按钮初始化 likeCount
        fetchLikeCount();
    }

    /**
     * When a click is pending and the new state is liked, vibrates for 50 ms and swaps the button
     * for the Lottie animation until it ends. The listener removes itself on end so repeated likes
     * do not stack listeners, and likePending is cleared once the animation has started. Shows
     * then redraw through updateLikeView with its count, while live items only swap between the
     * ic_like and ic_unlike drawables.
     */
    public final void updateLikeUi(boolean isLike, boolean withEffect) {
        // 处理喜欢的动画操作
        if (likePending && isLike && collectAnimView != null) {
            if (vibrator == null) {
                vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            }
            // 喜欢时震动50毫秒
            vibrator.vibrate(50L);
            likeButton.setVisibility(View.GONE);
            collectAnimView.setVisibility(View.VISIBLE);
            collectAnimView.playAnimation();
            collectAnimView.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    collectAnimView.removeAnimatorListener(this);
                    collectAnimView.setVisibility(View.GONE);
                    likeButton.setVisibility(View.VISIBLE);
                }
            });
            likePending = false;
        }
        // 更新一下喜欢view,并且给点喜欢 like数量+1
        if (isShows) {
            updateLikeView(isLike);
        } else {
            // 是直播的没有喜欢数据
            likeButton.setImageResource(isLike ? R.drawable.ic_like : R.drawable.ic_unlike);
        }
    }

    /**
     * Only live items are handled, and nothing changes when the data manager has no current item.
     * Play type 1 falls back to the album image when the resource image URL is empty. The cover
     * and blurred background then reload through loadCover.
     */
    public final void refreshPlayInfo() {
        mCurrentPlayInfo = mDataManager.getCurrentInfo();
        if (mCurrentPlayInfo != null && isLive) {
            String imgUrl = mCurrentPlayInfo.getResourceImgUrl();
            if (getPlayType() == 1) {
                if (TextUtils.isEmpty(imgUrl)) {
                    // 如果resourceImgUrl为空，则显示专辑图
                    imgUrl = mCurrentPlayInfo.getAlbumUrl();
                }
            }
            loadCover(imgUrl);

            LiveStreamInfo liveStreamInfo = mDataManager.getCurrentInfo();
            if (liveStreamInfo != null) {
                if (isShows) {
                    // The station line is rewritten only when its text differs, so a refresh with
                    // the same title does not restart the marquee. When title and album name
                    // match, the station name is shown instead to avoid a repeat of the album row.
                    if (!TextUtils.equals(stationNameView.getText(), liveStreamInfo.getTitle())) {
                        if (TextUtils.equals(liveStreamInfo.getTitle(), liveStreamInfo.getAlbumName())) {
                            stationNameView.setText(liveStreamInfo.getStationName());
                        } else {
                            stationNameView.setText(liveStreamInfo.getTitle());
                        }
                        scrollTitleMarquee();
                    }
                    albumNameView.setVisibility(View.VISIBLE);
                    albumNameIcon.setVisibility(View.VISIBLE);
                    String albumName = liveStreamInfo.getAlbumName();
                    if(TextUtils.isEmpty(albumName)) {
                        albumNameView.setVisibility(View.GONE);
                        albumNameIcon.setVisibility(View.GONE);
                    }else{
                        // Names longer than 25 characters are cut to the first 25 plus "...". A
                        // 30-character name becomes 28 characters on screen.
                        if (albumName.length() > 25) {
                            albumName = albumName.substring(0, 25) + "...";
                        }
                        albumNameView.setText(albumName);
                        albumNameView.setVisibility(View.VISIBLE);
                        albumNameIcon.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (subtitleView != null && liveStreamInfo.getTitle() != null){
                        subtitleView.setText(liveStreamInfo.getTitle().trim());
                    }
                }

            }

            // For the addType 6 case the code calls fromAlarm, a live non-show item is still
            // treated like on-demand audio: the seek bar shows and the label reads rebroadcast.
            boolean fromAlarm = mCurrentPlayInfo.getAddType() == 6;
            if (!isShows && lastPlayId != mCurrentPlayInfo.getId() && !fromAlarm) {
                lastPlayId = mCurrentPlayInfo.getId();
            }
            if (!isShows && !fromAlarm) {
                seekBar.setVisibility(View.GONE);
                if (liveTimeView != null) {
                    liveTimeView.setVisibility(View.VISIBLE);
                }
                if (liveTimeDesc != null) {
                    liveTimeDesc.setText(R.string.live);
                    liveTimeDesc.setBackgroundResource(R.drawable.play_info_time_bg);
                }
            } else {
                seekBar.setVisibility(View.VISIBLE);
                // Only a positive duration replaces totalMillis, so a duration the player does not
                // know yet keeps the previous value.
                if (mPlayManager.getDuration() > 0L) {
                    totalMillis = mPlayManager.getDuration();
                }
                if (liveTimeView != null) {
                    liveTimeView.setVisibility(View.GONE);
                }
                if (liveTimeDesc != null) {
                    liveTimeDesc.setText(R.string.rebroadcast);
                    liveTimeDesc.setBackgroundResource(R.drawable.play_info_listen_back_bg);
                }
                // Starts the one-second seek loop. updateSeekLoop keeps it going only while the
                // player is active.
                handler.postDelayed(progressUpdater, 1000);
                if (mPlayManager.isPlaying()) {
                    totalDurationView.setText(formatTime(mPlayManager.getDuration()));
                }
            }
        }
    }

    /**
     * Works only for live, non-show pages whose layout has the rate row. The addType 6 case hides
     * the row and returns. Without an HLS URL the row is disabled and shows a fixed label.
     * Otherwise the stored audioMode picks the text: mode 1 uses the mid bit rate when a mid HLS
     * URL exists and falls back to the normal rate, mode 0 uses the normal rate, and any other
     * mode shows the same fixed label.
     */
    public void refreshRateUi() {
        if (!isLive || isShows) {
            return;
        }
        if (rateText == null){
            return;
        }

        mCurrentPlayInfo = mDataManager.getCurrentInfo();
        if (rateLayout != null) {
            if (mCurrentPlayInfo.getAddType() == 6){
                rateLayout.setVisibility(View.GONE);
                return;
            }else{
                rateLayout.setVisibility(View.VISIBLE);
            }

        }
        if (TextUtils.isEmpty(mCurrentPlayInfo.getHlsUrl())) {
            String audioRate = getString(R.string.play_rate_info, "30.02");
            rateText.setText(audioRate);
            rateLayout.setEnabled(false);
            rateModeIcon.setVisibility(View.GONE);
        } else {
            rateLayout.setEnabled(true);
            rateModeIcon.setVisibility(View.VISIBLE);
            audioMode = SpUtil.getInt(getApplicationContext(), "play_info_key",
                PLAY_RATES, 0);
            Log.d(TAG, "refreshOnlineFmRateUi mAuidoMode =" + audioMode);
            if (audioMode == 1) {
                if (!TextUtils.isEmpty(mCurrentPlayInfo.getMidHlsUrl())) {
                    String audioRate = formatBitRate(mCurrentPlayInfo.getMidBitRate(), audioMode);
                    rateText.setText(getString(R.string.play_rate_info, audioRate));
                } else {
                    String audioRate = formatBitRate(mCurrentPlayInfo.getBitRate(), 0);
                    rateText.setText(getString(R.string.play_rate_info, audioRate));
                }
            } else if (audioMode == 0) {
                String audioRate = formatBitRate(mCurrentPlayInfo.getBitRate(), audioMode);
                rateText.setText(getString(R.string.play_rate_info, audioRate));
            } else {
                String audioRate = getString(R.string.play_rate_info, "30.02");
                rateText.setText(audioRate);
            }
        }
    }

    /**
     * Counts elapsed seconds for a live, non-show stream. When the player is idle, or no URL has
     * been saved yet, the counter resets to "00:00" and stops. When playing, a saved URL different
     * from the current one restarts the counter at 0. Otherwise it continues from lastPlayTime, so
     * a stream at 65 seconds keeps counting from 65 after a status change.
     */
    public final void refreshOnlineTimeUi() {
        mCurrentPlayInfo = mDataManager.getCurrentInfo();
        if (mCurrentPlayInfo == null) {
            Log.e(TAG, "mPlayInfo is null!!!!");
            return;
        }
        if (timer == null) {
            timer = new DisposableGroup();
        }
        String playerUrl = SpUtil.getString(getApplicationContext(), "play_info_key", PLAYER_URL);
        if (isLive && !isShows) {
            if (!mPlayManager.isPlaying() || playerUrl == null) {
                lastPlayTime = 0L;
                liveTimeView.setText("00:00");
                if (timer != null) {
                    timer.clear();
                }
            } else {
                if (!playerUrl.equalsIgnoreCase(mDataManager.getCurrentInfo().getResourceUrl())) {
                    lastPlayTime = 0L;
                }
                liveTimeView.setText(DateFormatter.formatSeconds(lastPlayTime));
                Log.d(TAG, "refreshOnlineFmTimeUI lastPlayTime = " + lastPlayTime);
                if (timer != null) {
                    timer.clear();
                }
                // A new one-second interval replaces the one cleared just above. The alwaysTrue
                // filter lets every tick through, and each tick adds one second.
                RxObservable.interval(1L, TimeUnit.SECONDS).filter(number -> alwaysTrue(number))
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserver<Long>() {
                        @Override
                        public void onSubscribe(RxDisposable d) {
                            // Registering the disposable in timer is what lets clear() stop this
                            // interval later.
                            timer.add(d);
                        }

                        @Override
                        public void onNext(Long number) {
                            Log.d(TAG, "number = " + number);
                            lastPlayTime++;
                            liveTimeView.setText(DateFormatter.formatSeconds(lastPlayTime));
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
            }
        }
        // Saved on every call, including for shows, so the next call compares against the URL
        // current at this moment.
        SpUtil.putString(getApplicationContext(), "play_info_key",
            PLAYER_URL, mDataManager.getCurrentInfo().getResourceUrl());
    }

    public final void refreshPlayButton() {
        if (playPauseView != null) {
            // Loading and preparing count as playing, so the button shows its playing state while
            // the stream buffers.
            boolean isPlay = mPlayManager.isLoading() || mPlayManager.isPlaying() || mPlayManager.isPreparing();
            playPauseView.setPlayStatus(isPlay);
        }
    }

    public final void setCountdownIcon(boolean isActive) {
        if (isActive != isCountdownOn) {
            int imgRes = isActive ? R.drawable.ic_countdowning : R.drawable.ic_countdown;
            scheduleButton.setImageResource(imgRes);
            isCountdownOn = isActive;
        }
    }

    /**
     * Shows a connection-failure toast when the player reports an error with a non-zero code,
     * except for the addType 6 case. It then redraws item info and download state for live pages,
     * and play and loading state for all.
     */
    public final void refreshUi() {
        mCurrentPlayInfo = mDataManager.getCurrentInfo();
        if (mCurrentPlayInfo == null) {
            Log.e(TAG, "mPlayInfo is null!!!!");
            return;
        }

        if (mPlayManager.hasError() && mPlayManager.getErrorCode() != 0 && mCurrentPlayInfo.getAddType() != 6) {
            ToastUtils.showShort(R.string.failed_connect_toast_message);
        }
        if (isLive) {
            refreshPlayInfo();
            if (isShows) {
                // 刷新下载状态UI
                updateDownloadState();
            }
        }
        // 刷新播放按钮UI
        refreshPlayButton();
        // 刷新加载UI
        Log.i(TAG, "refreshUI--mPlayManager.isLoading()--" + mPlayManager.isLoading());
        updateLoading(mPlayManager.isLoading());
        if (seekBar != null) {
            // While a new item loads but is not yet preparing, times and both seek bar progresses
            // drop to zero so the previous item's position is not shown.
            if (mPlayManager.isLoading() && !mPlayManager.isPreparing()) {
                totalMillis = 0L;
                totalDurationView.setText(formatTime(0));
                playingTimeView.setText(formatTime(0));
                seekBar.setProgress(0);
                seekBar.setSecondaryProgress(0);
            }
        }
    }

    /**
     * Live items query the server when either local login or account login is present, and
     * otherwise leave isLiked untouched. Non-live items need account login and a network, and
     * otherwise read the local collection through downloadHelper. The server path is asynchronous,
     * so the value logged below can be the previous one.
     */
    public final void checkLikeCurrent() {
        if (isLive) {
            //如果已登录，请求收藏状态
            if (DeviceUtils.hasLocalLogin() || AccountManager.isLoggedIn()) {
                submitCollect(mCurrentPlayInfo);
            }
        } else {
            if (AccountManager.isLoggedIn() && NetworkUtils.isConnected(this)) {
                submitCollect(mCurrentPlayInfo);
            } else {
                isLiked = downloadHelper.isCollected(this, mCurrentPlayInfo, isLive);
            }
        }
        LogUtils2.debug(TAG, "isLikeCurrent : " + isLiked);
        likeButton.setClickable(true);
        likeButton.setVisibility(View.VISIBLE);
    }

    /**
     * When AppLaunchState reports state 1, TransitToMainActivity is started in a cleared new task
     * before this page finishes. An exception from either step is printed and swallowed, so a
     * failed start also skips finishActivity.
     */
    public final void goBack() {
        try {
            if (AppLaunchState.getState() == 1) {
                Intent intent = new Intent();
                intent.setClass(this, TransitToMainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
            finishActivity(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts playback first if the player is idle, then moves 15 s. Forward clamps to the end: at
     * 100,000 ms of a 110,000 ms item it lands on 110,000, and with an unknown duration it simply
     * adds 15,000. Backward from 9,000 ms lands on 0. The target is then truncated to whole
     * seconds, so 23,456 becomes 23,000.
     */
    public final void seekStep(boolean forward) {
        if (!mPlayManager.isPlaying()) {
            mPlayManager.play(mCurrentPlayInfo, buildAnalyticsInfo());
        }
        long p = mPlayManager.getCurrentPosition();
        long totalDuration = mPlayManager.getDuration();
        // 播放进度
        if (forward) {
            p = totalDuration <= 0 || totalDuration - p > 15000 ? p + 15000 : totalDuration;
        } else {
            p = p > 15000 ? p - 15000 : 0;
        }
        long sec = p / 1000;
        mPlayManager.seekTo((int) (sec * 1000));
    }

    public final AnalyticsInfo buildAnalyticsInfo() {
        // fromSource fills both source arguments of the analytics record.
        return AnalyticsPageCode.create(mCurrentPlayInfo, fromSource, fromSource);
    }

    /**
     * Does nothing when the intent carried no analytics info. Tab-originated info is rebuilt from
     * the current item and gets the tab root. The station name is the title for shows and live
     * items and the station name for local ones, and the same three-way split gives the "shows",
     * "online" or "local" label.
     */
    public final void reportPlay() {
        if (analyticsInfo == null) {
            return;
        }
        LiveStreamInfo liveStreamInfo = mDataManager.getCurrentInfo();
        // 是否来自tab栏点开的
        if (AnalyticsManager.getInstance().isFromTab(analyticsInfo)) {
            analyticsInfo = AnalyticsPageCode.createFrom(liveStreamInfo, analyticsInfo);
            analyticsInfo.rootFrom = AnalyticsManager.tabRootFrom;
        }
        if (isShows) {
            analyticsInfo.stationName = liveStreamInfo.getTitle();
            analyticsInfo.albumItemId = liveStreamInfo.getAlbumItemId();
        } else if (isLive) {
            analyticsInfo.stationName = liveStreamInfo.getTitle();
        } else{
            analyticsInfo.stationName = liveStreamInfo.getStationName();
        }
        String playType;
        if (isShows) {
            playType = "shows";
        } else if (isLive) {
            playType = "online";
        } else {
            playType = "local";
        }
        AnalyticsManager.getInstance().reportPlayPage(analyticsInfo, playType, fromModule);
    }

    /**
     * Returns early on the live layout, where the download views are never bound. Status 5, which
     * getDownloadStatus also returns for a local file, shows the finished icon. Status 0 or 4
     * shows the plain download button. Any other status shows the progress ring, adds the pause
     * icon for status 3, and hides the percentage text for status 1 or 3.
     */
    public final void updateDownloadState() {
        if (downloadButton == null || downloadDoneIcon == null
            || downloadPauseIcon == null || downloadProgressView == null) {
            return;
        }
        int downloadStatus = getDownloadStatus();
        if (downloadStatus == 5) {
            downloadButton.setVisibility(View.VISIBLE);
            downloadDoneIcon.setVisibility(View.VISIBLE);
            downloadPauseIcon.setVisibility(View.GONE);
            downloadProgressView.setVisibility(View.GONE);
        } else if (downloadStatus == 0 || downloadStatus == 4) {
            downloadButton.setVisibility(View.VISIBLE);
            downloadDoneIcon.setVisibility(View.GONE);
            downloadPauseIcon.setVisibility(View.GONE);
            downloadProgressView.setVisibility(View.GONE);
        } else {
            downloadButton.setVisibility(View.GONE);
            downloadDoneIcon.setVisibility(View.GONE);
            downloadPauseIcon.setVisibility(downloadStatus == 3 ? View.VISIBLE : View.GONE);
            downloadProgressView.setVisibility(View.VISIBLE);
            downloadProgressView.setProgress(getDownloadProgress());
            downloadProgressView.setmIsHiddenText(downloadStatus == 1
                || downloadStatus == 3);
        }
    }

    /**
     * Crops a centred strip with the screen's aspect ratio from the cover: bgWidth = screenWidth ×
     * bitmapHeight / screenHeight. On a 1080×2400 screen a 500×500 cover gives bgWidth 225 and x =
     * (500 − 225) / 2 = 137, so columns 137–361 are kept.
     */
    public final void setBlurBackground(Bitmap bitmap) {
        int screenWidth = DeviceUtils.getScreenWidth(MainApp.getInstance());
        int screenHeight = DeviceUtils.getScreenHeight(MainApp.getInstance());
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        int bgWidth = (screenWidth * bitmapHeight) / screenHeight;
        int x = (bitmapWidth - bgWidth) / 2;
        int y = 0;
        // 截取合适大小
        Bitmap newBitmap = ScreenshotUtil.cropBitmap(bitmap, x, y, bgWidth, bitmapHeight, false);
        if (newBitmap != null && !newBitmap.isRecycled()) {
            ImageView backgroundView = findViewById(R.id.iv_background);
            // On Android 12 and later the blur is a RenderEffect on the view, with the sharp
            // bitmap set as its image. Older versions blur the pixels themselves through
            // BlurHelper at radius 25.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                backgroundView.setImageBitmap(newBitmap);
                backgroundView.setRenderEffect(RenderEffect
                    .createBlurEffect(250.0f, 250.0f, Shader.TileMode.CLAMP));
            } else {
                BlurHelper blurInterface = new BlurHelper(this);
                Bitmap blurBitmap = blurInterface.blur(newBitmap, 25.0f);
                backgroundView.setImageBitmap(blurBitmap);
            }
        }
    }

    /**
     * Glide loads the full cover into coverImage, showing a light or dark placeholder until it
     * arrives. The border is white or black with a low alpha, so it stays faint on either theme.
     */
    public final void coverImg(String imgUrl) {
        coverImage.setVisibility(View.VISIBLE);
        Glide.with(mContext)
            .load(imgUrl)
            .placeholder(DeviceUtils.isDarkMode(PlayInfoActivity.this) ?
                R.drawable.ic_img_default_darkmode : R.drawable.ic_img_default_lightmode)
            .into(coverImage);

        coverImage.setBorderColor(DeviceUtils.
            isDarkMode(PlayInfoActivity.this) ? 0x0dffffff : 0x0d000000);
    }

    public final void updateLoading(boolean show) {
        if (loadingProgress != null) {
            if (show) {
                // INVISIBLE rather than GONE keeps the progress bar's space, so the layout does
                // not shift when loading ends.
                ViewUtils.setVisibility(loadingProgress, View.VISIBLE);
            } else {
                ViewUtils.setVisibility(loadingProgress, View.INVISIBLE);
            }
        }
    }

    public final int getScheduleTimeSelect() {
        return SpUtil.getInt(getApplicationContext(),
            STR_SHOW_KEY, STR_SHOW_VALUE, 0);
    }

    public final void saveScheduleTime(int position) {
        SpUtil.putInt(getApplicationContext(), STR_SHOW_KEY, STR_SHOW_VALUE, position);
    }

    /**
     * Converts the bit-rate string to the number shown in the rate label: (rate + 1.5) × 60 × 8 /
     * 1024. For "64" that is 65.5 × 480 / 1024 = 30.703125, shown as "30.70". A null or
     * non-numeric string lands in the catch, which returns a fixed value per mode. The "#.00"
     * pattern prints values below 1 without a leading zero, so 0.5 becomes ".50".
     */
    public final String formatBitRate(String bitRate, int mAuidoMode) {
        try {
            double rate = (Integer.parseInt(bitRate) + 1.5f) * 60 * 8 / 1024;
            return new DecimalFormat("#.00").format(rate);
        } catch (Exception e) {
            double rate;
            if (mAuidoMode == 0) {
                rate = 8.203125;
            } else {
                rate = 15.703125;
            }
            return new DecimalFormat("#.00").format(rate);
        }

    }

    /**
     * Asks for the comment count of the current album item with item type 2. A positive count is
     * shown as digits, and zero or less leaves the label empty. The icon is the same either way.
     */
    public final void fetchCommentCount() {
        Map<String, Object> map = new HashMap<>();
        map.put("itemId", mCurrentPlayInfo.getAlbumItemId());
        map.put("itemType", 2);
        String requestId = RequestIdGenerator.generate();
        HttpClient.post(ApiUrls.COMMENT_COUNT)
            .tag(this)
            .upJson(gson.toJson(map))
            .headers("requestid", requestId)
            .execute(new ApiCallback<ResponseData<Integer>>() {
                @Override
                public void onSuccess(ApiResponse<ResponseData<Integer>> response) {
                    if (response.body() != null
                        && response.body().getResult() != null
                        && commentCountView != null) {
                        int result = response.body().getResult().intValue();
                        commentCount = result;
                        if (result > 0) {
                            commentCountView.setText(String.valueOf(result));
                            commentIcon.setImageResource(R.drawable.ic_icon_comment);
                        } else {
                            commentCountView.setText("");
                            commentIcon.setImageResource(R.drawable.ic_icon_comment);
                        }
                    }
                }
            });
    }

    /**
     * Shown at most once per install: the flag is written before the popup is built, so even a
     * missing like button counts as shown. measure() with UNSPECIFIED gives the unlaid-out content
     * its natural size, which the x offset needs.
     */
    public final void showLikeGuide() {
        boolean isPopUped = SpUtil.getBoolean(mContext, "HAS_SHOW_EPISODE_LIKE", "HAS_SHOW_EPISODE_LIKE", false);
        // 没有弹框过喜欢提示且没有退出界面时才需要弹框
        if (!isPopUped && !isDestroyed() && !isFinishing()) {
            SpUtil.putBoolean(mContext, "HAS_SHOW_EPISODE_LIKE", "HAS_SHOW_EPISODE_LIKE", true);
            LayoutInflater inflater = LayoutInflater.from(this);
            View contentView = inflater.inflate(R.layout.guide_pop_up_layout, null);
            TextView textView = contentView.findViewById(R.id.tv_popup);
            textView.setText(getString(R.string.sound_like_warn));
            ImageView imageView = contentView.findViewById(R.id.iv_corner_up);
            imageView.setVisibility(View.VISIBLE);
            imageView = contentView.findViewById(R.id.iv_corner_down);
            imageView.setVisibility(View.GONE);
            imageView = contentView.findViewById(R.id.iv_up_center);
            imageView.setVisibility(View.GONE);
            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            PopupWindow popupWindow = new PopupWindow(contentView
                , ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setFocusable(false);
            if (likeButton != null) {
                // Shifts the popup left so its right edge sits 8 px inside the like button's right
                // edge, and 25 px below the button. A 48 px button and a 200 px popup give x =
                // −160.
                int popupX = likeButton.getMeasuredWidth() - contentView.getMeasuredWidth() - 8;
                popupWindow.showAsDropDown(likeButton, popupX, 25);
            }
            // Auto-dismisses after five seconds, unless the activity is already finishing or
            // destroyed by then.
            contentView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isDestroyed() ||
                        isFinishing()) {
                        return;
                    }
                    popupWindow.dismiss();
                }
            }, 5000);
        }

    }

    /**
     * Looks up the task by the same URL getPlayUrl gives and rounds its fraction to a percentage,
     * so 0.456 becomes 46. It returns 0 when there is no URL or no task.
     */
    public final int getDownloadProgress() {
        int progress = 0;
        String downloadUrl = getPlayUrl();
        if (!TextUtils.isEmpty(downloadUrl)) {
            DownloadTask task = DownloadManager2.getInstance().getTask(downloadUrl);
            if (task != null) {
                progress = Math.round(task.progress.fraction * 100.0f);
            }
        }
        return progress;
    }

    /**
     * Despite its name, this only unregisters the listener registered under url on task. A null
     * url is ignored.
     */
    public static void releaseBitmap(DownloadTask task, String url) {
        if (url == null) {
            return;
        }
        task.unregister(url);
    }

    // 获取唯一的电台Url
    public final String getPlayUrl() {
        LiveStreamInfo liveStreamInfo = mDataManager.getCurrentInfo();
        String url = liveStreamInfo.getResourceUrl();
        String cacheUrl = liveStreamInfo.getCacheUrl();
        //存在缓存
        if (cacheUrl != null && !DeviceUtils.isLocalUrl(cacheUrl)) {
            url = cacheUrl;
        }
        return url;
    }

    /**
     * The record image is clickable only while audio is actually playing.
     */
    public void updatePlayState() {
        boolean isPlaying = mPlayManager.isPlaying();
        refreshPlayButton();
        if (recordImage != null) {
            recordImage.setClickable(isPlaying);
        }
    }

    /**
     * A local URL means the file is already on the device, so 5 is returned without a task lookup.
     * An empty URL or an unknown task gives 0. Otherwise the task's own status is returned.
     */
    public final int getDownloadStatus() {
        String url = getPlayUrl();
        if (DeviceUtils.isLocalUrl(url)) {
            return 5;
        }
        if (!TextUtils.isEmpty(url)) {
            DownloadTask task = DownloadManager2.getInstance().getTask(url);
            if (task != null) {
                return task.progress.status;
            }
        }
        return 0;
    }

    /**
     * Clears the sleep timer on the player, the popup row, the countdown text, the saved row and
     * scheduleMillis, and restores the idle icon.
     */
    public final void resetCountdown() {
        // 重置 数据
        mPlayManager.setSleepTimer(0L, 0L);
        //更新弹框中选择
        schedulePopup.setSelectedPosition(0);
        //更新界面显示
        countdownView.cancel();
        countdownView.setText(null);

        //更新和保存 默认选择
        saveScheduleTime(0);
        scheduleMillis = 0;
        setCountdownIcon(false);
    }

    /**
     * Splits milliseconds into hours, minutes and seconds, each padded to two digits, and drops
     * the hour part when it is zero. 3,725,000 ms gives sec 3725, second 5, minute 62, topMinute
     * 2, hour 1, so "01:02:05". 65,000 ms gives "01:05".
     */
    public final String formatTime(long time) {
        int sec = (int) time / SECOND;
        int second = sec % 60;
        int minute = sec / 60;
        int topMinute = minute % 60;
        int hour = (minute / 60) % 60;

        String hourStr = "" + hour;
        String minuteStr = "" + topMinute;
        String secondStr = "" + second;
        if (hour < 10) {
            hourStr = "0" + hour;
        }
        if (topMinute < 10) {
            minuteStr = "0" + topMinute;
        }
        if (second < 10) {
            secondStr = "0" + second;
        }
        if (hour > 0) {
            return hourStr + ":" + minuteStr + ":" + secondStr;
        } else {
            return minuteStr + ":" + secondStr;
        }
    }

    /**
     * A zero or negative time resets all timer state first, but the view is still started with
     * that time. Each call installs a fresh callback. onTick keeps scheduleMillis current and
     * drives the icon, and onFinish pauses an active player and then resets.
     */
    public final void startCountdown(long time) {
        if (time <= 0) {
            resetCountdown();
        }
        countdownView.setCountDownCallback(new CountDownTimerTextView.CountDownCallback() {
            @Override
            public void onFinish() {
                if (mPlayManager.isPlaying()) {
                    mPlayManager.pause(buildAnalyticsInfo());
                }
                resetCountdown();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // 更新 按钮icon
                scheduleMillis = millisUntilFinished;
                setCountdownIcon(scheduleMillis > 0);
            }
        });
        countdownView.start(time, SCHEDULED_MILLIS, TimeUnit.MILLISECONDS);
    }

    /**
     * Makes the navigation bar transparent and turns off the forced contrast scrim on Android 10
     * and later. Light mode requests dark navigation icons, and dark mode removes that flag. The
     * layout flags then let content draw behind both system bars.
     */
    public final void setNavigationBarStyle(Window win) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            win.setNavigationBarContrastEnforced(false);
        }

        win.setNavigationBarColor(Color.TRANSPARENT);

        // 获取当前的Flags
        View decorView = win.getDecorView();
        // The current flags are read and extended rather than replaced, so the status-bar flags
        // set by setWindowStyle survive.
        int flags = decorView.getSystemUiVisibility();
        // 非深色模式时使用浅色导航栏
        if (!DeviceUtils.isDarkMode(mContext)) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        decorView.setSystemUiVisibility(flags | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /**
     * Filter predicate for the interval in refreshOnlineTimeUi. It passes every tick.
     */
    public static boolean alwaysTrue(Long number) throws Exception {
        return true;
    }

    /**
     * position is the popup row, millis the countdown length and millisecond the first value for
     * the player's sleep timer. The row is saved before the popup re-reads it, so the popup shows
     * the new choice. Minutes are whole: 1,800,000 ms reports 30. Play types 1 and 3 each add
     * their own report.
     */
    @Override
    public void onScheduleSelected(int position, long millis, long millisecond) {
        int playType = getPlayType();
        // 更新选择的时间
        saveScheduleTime(position);
        //更新倒计时
        startCountdown(millis);
        // 更新弹框选择
        schedulePopup.setSelectedPosition(getScheduleTimeSelect());
        // 更新播放器定时
        mPlayManager.setSleepTimer(millisecond, millis);

        scheduleMillis = millis;


        long scheduleTimeMinute = (millis / 1000) / 60;
        AnalyticsManager.getInstance().reportScheduleTime(scheduleTimeMinute);
        if (playType == 1) {
            AnalyticsManager.getInstance().reportShowsScheduleTime(scheduleTimeMinute);
        }
        if (playType == 3) {
            AnalyticsManager.getInstance().reportFmScheduleTime(scheduleTimeMinute);
        }
    }

    /**
     * Picks the item from the first matching extra: a JSON string, a serialized item (whose
     * details are fetched when it has no resource URL), a strategy item with an optional JSON
     * queue that replaces the playlist and starts playing, page type 7 or 12 with an id to fetch,
     * or else the data manager's current item. The final fallback takes the serialized extra when
     * the current live item lacks a URL or the local one has frequency 0. Afterwards it derives
     * the mode flags, reads analytics extras and attaches any download listener.
     */
    public final void parseIntent(Intent intent) {
        if (intent != null) {
            pendingIntent = intent;
            if (intent.getStringExtra("intent_key_play_info_local") != null) {
                mCurrentPlayInfo = new JsonConverter().fromJson(intent.getStringExtra(
                    "intent_key_play_info_local"), LiveStreamInfo.class);
            } else if (intent.getSerializableExtra("intent_key_play_info") != null) {
                mCurrentPlayInfo = (LiveStreamInfo) intent.getSerializableExtra(
                    "intent_key_play_info");
                if (mCurrentPlayInfo.getResourceUrl() == null) {
                    requestLikeState(true, mCurrentPlayInfo.getAlbumItemId());
                }
            } else if (intent.getSerializableExtra("intent_key_strategy") != null) {
                mCurrentPlayInfo = (LiveStreamInfo) intent.getSerializableExtra(
                    "intent_key_strategy");
                String playList = intent.getStringExtra("intent_key_play_list");
                if (!TextUtils.isEmpty(playList)) {
                    List<LiveStreamInfo> list = new ArrayList<>();
                    // fromJsonType returns an untyped value, hence the raw Collection cast before
                    // the items are copied into a typed list.
                    list.addAll((Collection) gson.fromJsonType(playList, new TypeHolder<List<LiveStreamInfo>>() {
                    }.getType()));
                    mDataManager.setPlayList(list, new PlaylistBean(list.size(), 0));
                }
                mPlayManager.playInfo(mCurrentPlayInfo, buildAnalyticsInfo());
            } else if (intent.getIntExtra(KEY_PAGE_TYPE, -1) == 7
                || intent.getIntExtra(KEY_PAGE_TYPE, -1) == 12) {
                // Only a placeholder carrying the shows flag exists until the detail request
                // answers in onLiveDataLoaded.
                mCurrentPlayInfo = new LiveStreamInfo();
                boolean isShows = intent.getBooleanExtra(KEY_IS_SHOWS, false);
                int id = intent.getIntExtra(KEY_PLAY_ID, -1);
                mCurrentPlayInfo.setShows(isShows);
                requestLikeState(isShows, id);
            } else {
                mCurrentPlayInfo = mDataManager.getCurrentInfo();
                if (mCurrentPlayInfo.isLive() && TextUtils.isEmpty(mCurrentPlayInfo.getResourceUrl())
                    || !mCurrentPlayInfo.isLive() && mCurrentPlayInfo.getFrequency() == 0) {
                    mCurrentPlayInfo = (LiveStreamInfo) intent.getSerializableExtra("intent_key_play_info");
                }
            }

            // Push clicks are reported only when the intent carries a message id other than the −1
            // default.
            if (intent.getLongExtra("TPUSH_MESSAGEID", -1L) != -1L) {
                PushManager.getInstance().trackClick(intent.getLongExtra("TPUSH_MESSAGEID", -1L));
            }

            LogUtils2.info(TAG, "mCurrentPlayInfo : " +  mCurrentPlayInfo);
            // A null item leaves both flags false, which selects the live layout.
            isLive = mCurrentPlayInfo == null ? false : mCurrentPlayInfo.isLive();
            isShows = (isLive && mCurrentPlayInfo != null) && mCurrentPlayInfo.isShows();
            readAnalyticsExtras(intent);
            initCurrentPlayInfoState();
        }
    }

    /**
     * Dark mode keeps stable fullscreen layout with light status-bar icons, and light mode asks
     * for dark status-bar icons. The status bar and window background are made transparent so the
     * blurred cover shows through. setNavigationBarStyle comes last because it reads and extends
     * the flags set here.
     */
    public final void setWindowStyle() {
        View decorView = mWindow.getDecorView();
        //设置状态栏,只保留 文字颜色
        int flags;
        boolean isDark = DeviceUtils.isDarkMode(mContext);
        int navIconColor;
        int statusColor = getResources().getColor(R.color.navigation_light, null);
        if (isDark) {
            flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            navIconColor = getResources().getColor(R.color.navigation_dark, null);
        } else {
            flags = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        decorView.setSystemUiVisibility(flags);
        mWindow.setStatusBarColor(Color.TRANSPARENT);
        if (mWindow == null) {
            mWindow = getWindow();
        }
        mWindow.setBackgroundDrawable(new ColorDrawable(0));
        setNavigationBarStyle(mWindow);

    }

    public final void handleIntentAction(Intent intent) {
        if (intent == null) return;
        // The key is upper case and so differs from the "intent_key_play_info_local" extra read in
        // parseIntent, because extra keys are case-sensitive.
        String action = intent.getStringExtra("INTENT_KEY_PLAY_INFO_LOCAL");
        if ("show_countdown".equals(action)) {
            // Posting defers the dialog or list until the current setup pass has finished.
            handler.post(() -> showScheduleDialog());
        } else if ("show_play_list".equals(action)) {
            handler.post(this::showPlayList);
        }
    }

    /**
     * 喜欢或不喜欢请求
     *
     * @param isLike 喜欢
     */
    public final void requestLikeAction(boolean isLike) {
        String url;
        Map<String, Object> map = new HashMap<>();
        // 喜欢按钮
        if (getPlayType() == 3) {
            url = ApiUrls.FM_COLLECT;
            map.put("user_id", DeviceUtils.getUserId(mContext));
            map.put("collect_id", (int) mCurrentPlayInfo.getId());
            map.put("operating", (isLike ? 0 : 1));
        } else {
            url = ApiUrls.COLLECT;
            map.put("userId", DeviceUtils.getUserId(mContext));
            long albumItemId = mCurrentPlayInfo.getAlbumItemId();
            map.put("localFm", mCurrentPlayInfo.getStationName());
            map.put("collectType", getPlayType());
            map.put("collectId", albumItemId);
            map.put("operating", isLike);
        }

        String requestId = RequestIdGenerator.generate();
        PostRequest<ResponseData<String>> request = HttpClient.<ResponseData<String>>post(url)
            .tag(this)
            .upJson(gson.toJson(map))
            .headers("requestid", requestId);

        ResponseCallback<ResponseData<String>> callback = new ResponseCallback<ResponseData<String>>(this, false, requestId) {
            @Override
            public void onSuccess(ApiResponse<ResponseData<String>> response) {
                likeSyncPending = false;
                if (mCurrentPlayInfo != null) {
                    SpUtil.putDefaultBoolean(PlayInfoActivity.this, "key_audio_id_"
                        + mCurrentPlayInfo.getAlbumItemId(), isLiked);
                }
            }

            @Override
            public void onError(ApiResponse<ResponseData<String>> response) {
                if (!isDestroyed() && !isFinishing()) {
                    isLiked = !isLike;
                    updateLikeUi(!isLike, true);
                    likeSyncPending = false;
                    if (!NetworkUtils.isConnected(MainApp.getInstance())) {
                        ToastUtils.showShort(R.string.no_net);
                    } else {
                        ToastUtils.showMessage(response.message());
                    }
                    if (mCurrentPlayInfo != null) {
                        SpUtil.putDefaultBoolean(PlayInfoActivity.this, "key_audio_id_"
                            + mCurrentPlayInfo.getAlbumItemId(), isLiked);
                    }
                }
            }
        };
        // The local variable callback still holds the object strongly here, so get() returns it
        // and the request is always sent.
        WeakReference<ResponseCallback<ResponseData<String>>> callbackRef =
            new WeakReference<>(callback);
        if (callbackRef.get() != null) {
            request.execute(callbackRef.get());
        }

        // Like analytics are sent right away with the optimistic isLiked, before the server
        // replies.
        AnalyticsInfo analyticsInfo = new AnalyticsInfo();
        analyticsInfo.stationName = mCurrentPlayInfo.getTitle();

        if (getPlayType() == 3) {
            AnalyticsManager.getInstance().reportFmLikeStation(analyticsInfo.stationName, isLiked);
            AnalyticsManager.getInstance().reportFmLike(analyticsInfo, isLiked);
        }
        if (getPlayType() == 1) {
            AnalyticsManager.getInstance().reportShowsLike(buildAnalyticsInfo(), isLiked);
        }
    }

    public final int getPlayType() {
        // Only two values come out: 1 for shows and 3 for everything else.
        return isShows ? 1 : 3;
    }

    /**
     * Refreshes the adapter so the highlighted row matches the saved position, sets bottom
     * placement and animations, and shows the dialog only while the activity is not finishing.
     */
    public final void showScheduleDialog() {
        //更新选中item
        if (schedulePopup.getAdapter() != null) {
            schedulePopup.getAdapter().notifyDataSetChanged();
        }
        Window window = schedulePopup.getWindow();

        window.setGravity(Gravity.BOTTOM);
        //设置dialog的弹出、消失动画
        window.setWindowAnimations(R.style.AlarmDialogStytle);
        if (!isFinishing()) {
            schedulePopup.show();
            AnalyticsManager.getInstance().reportScheduleShow("shows");
        }
    }

    /**
     * While something plays, the page analytics are reused. Otherwise a fresh record is built with
     * source code "008". The flag goes straight to playOrPause. The play button passes false, and
     * the rate dialog passes true when the chosen row differs from the checked one.
     */
    public final void playCurrent(boolean isPreGoodAnalyticInfo) {
        scrollTitleMarquee();
        AnalyticsInfo analyticsInfo;
        if (mPlayManager.isPlaying()) {
            analyticsInfo = buildAnalyticsInfo();
        } else {
            analyticsInfo = AnalyticsPageCode.create(mCurrentPlayInfo, "008", fromSource);
        }
        LiveStreamInfo liveStreamInfo = mDataManager.getCurrentInfo();
        mPlayManager.playOrPause(liveStreamInfo, analyticsInfo, isPreGoodAnalyticInfo);
    }

    /**
     * A pending click is applied to the count exactly once: +1 on like, −1 on unlike, floored at
     * 0, so an unlike at 0 stays 0. A positive count is formatted and coloured orange when liked.
     * Zero clears the label. The button drawable always follows isLike.
     */
    public final void updateLikeView(boolean isLike) {
        if(likeCountView != null){
            if(isLike){
                if (likePending) {
                    likePending = false;
                    likeCount++;
                }
            } else {
                if (likePending) {
                    likePending = false;
                    likeCount--;
                    if (likeCount < 0) {
                        likeCount = 0;
                    }
                }
            }
            if(likeCount > 0){
                likeCountView.setText(DeviceUtils.formatCount(likeCount));
                if(isLike){
                    likeCountView.setTextColor(getColor(R.color.c_FF8900));
                } else {
                    likeCountView.setTextColor(getColor(R.color.os_text_primary_color));
                }
            }else{
                likeCountView.setText(null);
            }
        }

        if (isLike) {
            likeButton.setImageResource(R.drawable.ic_icon_like_pressed);
        } else {
            likeButton.setImageResource(R.drawable.ic_icon_like);
        }
    }

    public final void readAnalyticsExtras(Intent intent) {
        if (intent != null) {
            // fromSource follows the analytics info and becomes null when the intent has none.
            analyticsInfo = (AnalyticsInfo) intent.getParcelableExtra("intent_key_analytic_info");
            fromSource = analyticsInfo == null
                ? null : analyticsInfo.from;
            fromModule = intent.getStringExtra("intent_key_from_module");
        }
    }

    public final void scrollTitleMarquee() {
        if (isShows && stationNameView != null) {
            // Posting lets the marquee decision run after the title view has been laid out.
            stationNameView.post(() -> updateMarquee());
        }
    }

    /**
     * Binds the live layout's time, bit-rate and record views. The seek bar is set up but hidden
     * until refreshPlayInfo shows it for the addType 6 case, and the download frame stays hidden.
     */
    public final void bindLiveViews() {
        subtitleView = findViewById(R.id.tv_station_title);
        recordImage = findViewById(R.id.img_record);
        coverImage = findViewById(R.id.iv_play_info_cover);
        liveTimeView = findViewById(R.id.tv_live_play_time);
        rateLayout = findViewById(R.id.ll_live_play_rate);
        rateText = findViewById(R.id.tv_live_play_rate);
        rateModeIcon = findViewById(R.id.iv_live_mode_change);
        liveTimeDesc = findViewById(R.id.tv_live_play_time_des);
        recordStopButton = findViewById(R.id.ic_record_stop);
        recordStopButton.setOnClickListener(this);
        recordImage.setOnClickListener(this);
        rateLayout.setOnClickListener(this);
        setupSeekBar();
        seekBar.setVisibility(View.GONE);
        findViewById(R.id.fl_download).setVisibility(View.GONE);
        collectAnimView = findViewById(R.id.lottie_collect);
    }

    @Override
    public int getLayoutId() {
        // The intent is parsed here, before the layout is picked, because isShows decides which
        // layout is returned.
        parseIntent(getIntent());
        // Recomputed so the flags are set even when getIntent() is null and parseIntent returns
        // without doing anything.
        isLive = mCurrentPlayInfo == null ? false : mCurrentPlayInfo.isLive();
        isShows = (isLive && mCurrentPlayInfo != null) && mCurrentPlayInfo.isShows();

        // Alarm-started items begin playing right away and are reported as both a play and an
        // alarm play.
        if(mCurrentPlayInfo != null && mCurrentPlayInfo.isFromAlarm()){
            mPlayManager.playInfo(mCurrentPlayInfo, buildAnalyticsInfo());
            reportPlay();
            AnalyticsManager.getInstance().reportAlarmPlay();
        }
        if (isShows) {
            pageType = 1;
            return R.layout.activity_play_info_shows;
        } else {
            pageType = 2;
            return R.layout.activity_play_info_live;
        }
    }



    /**
     * Builds the time bubble shown above the thumb while dragging. Its x is trackWidth × progress
     * / 100 − half the bubble width + 10 dp, where trackWidth is the bar width minus 20 dp. For a
     * 320 px bar at density 3 (track 260 px), progress 50 and a 100 px bubble, that is 130 − 50 +
     * 30 = 110 px. Its y is negative so it sits above the bar with an 8 dp gap.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void setupSeekBar() {
        View seekBarPopup = LayoutInflater.from(this).inflate(R.layout.play_seek_bar_indicater_layout, null);
        seekPopup = new PopupWindow(seekBarPopup, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        seekTipView = seekBarPopup.findViewById(R.id.tv_time);
        seekTimeView = findViewById(R.id.seek_time_view);
        seekBar = findViewById(R.id.time_seek_bar);
        // 设置 SeekBar 的拖动监听器
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean b) {

                int moreWidth = bar.getMeasuredWidth() - DeviceUtils.dp2px(20);
                int changedX = moreWidth * progress / 100 - seekPopup.getContentView().getMeasuredWidth() / 2 + DeviceUtils.dp2px(10);
                int heightChanged = -bar.getHeight() - seekPopup.getContentView().getMeasuredHeight() - DeviceUtils.dp2px(8);
                seekPopup.update(bar, changedX, heightChanged, -1, -1);
                // progress is an int and totalMillis a long, so the product is computed in long:
                // 50 % of 180,000 ms gives 90,000 ms.
                long playTime = (progress * totalMillis) / 100;
                String playTimeStr = formatTime(playTime);
                playTimeStr += ("/" + formatTime(totalMillis));
                seekTipView.setText(playTimeStr);
            }

            @SuppressLint("UseCompatLoadingForDrawables")
            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                // The drag styling is applied 100 ms later and skipped if seekBar.isSeekTouched()
                // reports true by then. It enlarges the bar, stops the progress loop so it cannot
                // move the thumb mid-drag, hides the time labels and shows the bubble.
                MainApp.getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!seekBar.isSeekTouched()) {
                            seekBar.setProgressDrawable(getDrawable(R.drawable.large_play_seekbar_progress));
                            seekBar.setThumb(getDrawable(R.drawable.circle_2d2d2d_20));
                            handler.removeCallbacks(progressUpdater);
                            playingTimeView.setVisibility(View.INVISIBLE);
                            totalDurationView.setVisibility(View.INVISIBLE);
                            int moreWidth = bar.getMeasuredWidth() - DeviceUtils.dp2px(20);
                            int changedX = moreWidth * bar.getProgress() / 100 - seekPopup.getContentView().getMeasuredWidth() / 2 + DeviceUtils.dp2px(10);
                            int heightChanged = -bar.getHeight() - seekPopup.getContentView().getMeasuredHeight() - DeviceUtils.dp2px(8);
                            seekPopup.showAsDropDown(bar, changedX, heightChanged);
                            long playTime = (bar.getProgress() * totalMillis) / 100;
                            String playTimeStr = formatTime(playTime);
                            playTimeStr += ("/" + formatTime(totalMillis));
                            seekTipView.setText(playTimeStr);
                        }

                    }
                }, 100);
            }

            @SuppressLint("UseCompatLoadingForDrawables")
            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // Restores the normal drawables and bubble state. The progress loop restarts one
                // second later, after the seek has been issued.
                seekBar.setProgressDrawable(getDrawable(R.drawable.play_seekbar_progress));
                seekBar.setThumb(getDrawable(R.drawable.circle_2d2d2d_10));
                seekPopup.dismiss();
                handler.removeCallbacks(progressUpdater);
                handler.postDelayed(progressUpdater, SECOND);
                // 滑动完之后设置播放位置
                long progressTime = bar.getProgress() * totalMillis / 100;
                mPlayManager.seekTo((int) progressTime);
                playingTimeView.setText(formatTime(progressTime));
                if (progressTime >= 0) {
                    playingTimeView.setVisibility(View.VISIBLE);
                    totalDurationView.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Redraws once, then keeps exactly one pending progressUpdater while the player is playing,
     * loading or preparing. Removing before posting prevents parallel chains, which would
     * otherwise redraw several times a second.
     */
    public final void updateSeekLoop() {
        if (seekBar != null) {
            updateSeekProgress();
            // 根据播放状态切换延时任务
            if (mPlayManager.isPlaying() || mPlayManager.isLoading() || mPlayManager.isPreparing()) {
                handler.removeCallbacks(progressUpdater);
                handler.postDelayed(progressUpdater, SECOND);
            } else {
                handler.removeCallbacks(progressUpdater);
            }
        }
    }

    public static void setDescription(TextView detailView, Spannable description) throws Exception {
        detailView.setText(description);
        // LinkMovementMethod makes links inside the parsed HTML tappable.
        detailView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Runs only with a known duration and a position inside it. Both percentages use integer
     * division, so 45,000 of 180,000 ms gives 25 and any fraction is dropped. A visible loading
     * bar is updated so it disappears once loading ends. An open playlist is refreshed once after
     * playFromList.
     */
    public final void updateSeekProgress() {
        long totalDuration = mPlayManager.getDuration();
        long playingProgress = mPlayManager.getCurrentPosition();
        if (totalDuration > 0 && playingProgress <= totalDuration) {
            // 计算进度更新
            Log.i(TAG, "updateSeekProgress---playingProgress=" + playingProgress);
            seekBar.setSecondaryProgress((int) (mPlayManager.getBufferedPosition() * 100 / totalDuration));
            seekBar.setProgress((int) (playingProgress * 100 / totalDuration));
            playingTimeView.setText(formatTime(playingProgress));

            if (loadingProgress != null) {
                if (loadingProgress.getVisibility() == View.VISIBLE) {
                    updateLoading(mPlayManager.isLoading());
                }
            }
        }
        if (mPlayListPopup != null
            && mPlayListPopup.isShow() && playListPending) {
            playListPending = false;
            mPlayListPopup.refreshEpisodeList();
        }
    }

    /**
     * Fast repeated taps are ignored. Otherwise it marks the playlist for one refresh, plays the
     * chosen item with source code "014", redraws the page and closes the list.
     */
    private void playFromList(LiveStreamInfo liveStreamInfo) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        playListPending = true;
        mPlayManager.play(liveStreamInfo, AnalyticsPageCode.create(liveStreamInfo, "014", "014"));
        refreshUi();
        mPlayListPopup.dismiss();
    }

    // 处理下载任务事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(DownloadTaskEvent event) {
        DownloadTask task = event.getTask();
        onDownloadTask(task);
    }

    /**
     * The listener key is the resource URL with the album item id appended, so "a.mp3" with id 12
     * gives "a.mp312". A listener already registered for the same task and key is unregistered
     * first so its callbacks do not fire twice. The task is recorded for cleanup in onDestroy and
     * announced with DownloadTaskRegisteredEvent.
     */
    @Override
    public void onDownloadTask(DownloadTask task) {
        if (task != null) {
            String url = ((LiveStreamInfo) task.progress.extra1).getResourceUrl() +
                ((LiveStreamInfo) task.progress.extra1).getAlbumItemId();
            if (url == null) {
                return;
            }
            if (downloadUrls.containsKey(task) && url.equals(downloadUrls.get(task))) {
                releaseBitmap(task, url);
                downloadUrls.remove(task);
            }
            downloadUrls.put(task, url);
            // 观察者注册，注册传递
            EventBus.getDefault().post(new DownloadTaskRegisteredEvent(task));
            task.register(new DownloadTaskListener(url) {
                @Override
                public void onProgress(Progress progress) {
                    // Each callback rebuilds the current item's key and updates the views only
                    // when it equals the listener's tag, so progress from other items' downloads
                    // never reaches this page.
                    String url2 = mCurrentPlayInfo.getResourceUrl() + mCurrentPlayInfo.getAlbumItemId();
                    if (tag.equals(url2)) {
                        Log.i(TAG, "onProgress-----" + progress.tag
                            + "--status= " + progress.status);
                        // Status 3 shows the pause icon and hides the percentage text.
                        downloadProgressView.setmIsHiddenText(progress.status == 3);
                        downloadProgressView.setProgress(Math.round(progress.fraction * 100.0f));
                        downloadDoneIcon.setVisibility(View.GONE);
                        // 判断是否是暂停状态
                        downloadPauseIcon.setVisibility(progress.status == 3
                            ? View.VISIBLE : View.GONE);
                    }
                }

                @Override
                public void onStart(Progress progress) {
                    String url2 = mCurrentPlayInfo.getResourceUrl() + mCurrentPlayInfo.getAlbumItemId();
                    if (tag.equals(url2)) {
                        downloadButton.setVisibility(View.GONE);
                        downloadDoneIcon.setVisibility(View.GONE);
                        downloadPauseIcon.setVisibility(View.GONE);
                        downloadProgressView.setmIsHiddenText(false);
                        downloadProgressView.setProgress(getDownloadProgress());
                        downloadProgressView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFinish(File file, Progress progress) {
                    String url2 = mCurrentPlayInfo.getResourceUrl() + mCurrentPlayInfo.getAlbumItemId();
                    if (tag.equals(url2)) {
                        downloadButton.setVisibility(View.VISIBLE);
                        downloadDoneIcon.setVisibility(View.VISIBLE);
                        downloadPauseIcon.setVisibility(View.GONE);
                        downloadProgressView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onError(Progress progress) {
                    String url2 = mCurrentPlayInfo.getResourceUrl() + mCurrentPlayInfo.getAlbumItemId();
                    if (tag.equals(url2)) {
                        Log.i(TAG, "onError-----" + progress.tag
                            + "--msg= " + progress.exception.toString()
                            + "--status= " + progress.status);
                        downloadButton.setVisibility(View.VISIBLE);
                        downloadDoneIcon.setVisibility(View.GONE);
                        downloadPauseIcon.setVisibility(View.GONE);
                        downloadProgressView.setVisibility(View.GONE);
                        ToastUtils.showShort(R.string.download_failed);
                    }

                }


                @Override
                public void onRemove(Progress progress) {
                    String url2 = mCurrentPlayInfo.getResourceUrl() + mCurrentPlayInfo.getAlbumItemId();
                    if (tag.equals(url2)) {
                        Log.i(TAG, "onRemove-----" + progress.tag
                            + "--status= " + progress.status);
                        downloadButton.setVisibility(View.VISIBLE);
                        downloadProgressView.setVisibility(View.GONE);
                        downloadDoneIcon.setVisibility(View.GONE);
                        downloadPauseIcon.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Attaches a progress listener when a download task already exists for the item's resource
     * URL, so an ongoing download shows up as soon as the page opens.
     */
    public final void initCurrentPlayInfoState() {
        if (mCurrentPlayInfo != null) {
            String downloadUrl = mCurrentPlayInfo.getResourceUrl();
            if (!TextUtils.isEmpty(downloadUrl)) {
                DownloadTask task = DownloadManager2.getInstance().getTask(downloadUrl);
                if (task != null) {
                    onDownloadTask(task);
                }
            }
        }
    }

    /**
     * Binds the shows layout: 15-second seek buttons, download, comments, album name and the
     * episode-description panel. Tapping the cover swaps the info group for the scrollable
     * description and reloads its HTML each time. Tapping the description, its title or the
     * disclaimer swaps back.
     */
    public final void bindShowViews() {
        playingTimeView = findViewById(R.id.tv_playing_time);
        totalDurationView = findViewById(R.id.tv_total_duration);
        coverImage = findViewById(R.id.iv_play_info_cover);
        albumNameView = findViewById(R.id.tv_album_name);
        setupSeekBar();
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        layoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
        // 这里回退十五秒
        ImageView prevButton10 = findViewById(R.id.ic_before_seek);
        ImageView nextButton15 = findViewById(R.id.ic_after_seek);

        prevButton10.setVisibility(View.VISIBLE);
        nextButton15.setVisibility(View.VISIBLE);

        downloadButton = findViewById(R.id.img_download);
        downloadDoneIcon = findViewById(R.id.img_download_status_finish);
        downloadPauseIcon = findViewById(R.id.img_download_status_pause);
        downloadProgressView = findViewById(R.id.c_progress);

        commentLayout = findViewById(R.id.ll_comment);
        commentCountView = findViewById(R.id.tv_comment_count);
        commentIcon = findViewById(R.id.img_comment);
        albumNameIcon = findViewById(R.id.iv_album_name);
        albumNameView.setOnClickListener(this);
        // The icon forwards to the album name's click so both reach the same onClick branch.
        albumNameIcon.setOnClickListener(v -> albumNameView.performClick());
        prevButton10.setOnClickListener(this);
        nextButton15.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        findViewById(R.id.fl_download).setOnClickListener(this);
        findViewById(R.id.fl_download).setVisibility(View.VISIBLE);
        likeCountView = findViewById(R.id.tv_like_count);

        panelLayout = findViewById(R.id.panel);
        infoGroup = findViewById(R.id.info_group);
        episodesScroll = findViewById(R.id.sv_episodes_detail);
        panelLayout.setChildScrollview(episodesScroll);
        TextView detailView = findViewById(R.id.tv_episodes_detail);
        coverImage.setOnClickListener(v -> {
            infoGroup.setVisibility(View.INVISIBLE);
            episodesScroll.setVisibility(View.VISIBLE);
            loadDescription(detailView, mCurrentPlayInfo.getDescription());
            AnalyticsManager.getInstance().reportEpisodeDetailClick();
        });

        findViewById(R.id.tv_episodes_title).setOnClickListener(v -> detailView.performClick());
        findViewById(R.id.tv_disclaimer_desc).setOnClickListener(v -> detailView.performClick());
        detailView.setOnClickListener(v -> {
            episodesScroll.setVisibility(View.GONE);
            infoGroup.setVisibility(View.VISIBLE);
        });
        // Runs once after the first layout and then removes itself. factor = 2400 / real screen
        // height and dp = 3 / density. When they differ by more than 0.05 the cover margins are
        // rescaled. A 2000 px screen at density 3 gives factor 1.2 against dp 1.0, so the top
        // margin becomes 144 / 1.2 = 120 px and the side margins 84 × 1.2 = 100 px.
        coverImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                coverImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int defaultTopMargin = DeviceUtils.dp2px(48);
                int defaultSideMargin = DeviceUtils.dp2px(28);
                View coverContainer = findViewById(R.id.cl_play_info_cover);
                ConstraintLayout.LayoutParams lp1 = (ConstraintLayout.LayoutParams) coverContainer.getLayoutParams();
                ConstraintLayout.LayoutParams lp2 = (ConstraintLayout.LayoutParams) episodesScroll.getLayoutParams();

                float factor = 2400f / DeviceUtils.getRealScreenHeight(PlayInfoActivity.this);
                float dp = 3f / Resources.getSystem().getDisplayMetrics().density;
                if (Math.abs(dp - factor) > 0.05) {
                    lp1.topMargin = (int) (defaultTopMargin / factor);
                    lp1.leftMargin = lp1.rightMargin = (int) (defaultSideMargin * factor);
                    coverContainer.setLayoutParams(lp1);
                }

                // The description panel takes the cover container's top margin, so both start at
                // the same height.
                lp2.topMargin = lp1.topMargin;
                episodesScroll.setLayoutParams(lp2);
            }
        });

    }


    @Override
    public boolean needLocationPermission() {
        return false;
    }

    @Override
    public boolean openLocation() {
        return false;
    }

    /**
     * Swiping the panel down makes the status bar transparent and leaves through goBack. The
     * common controls are bound here, then the layout-specific ones. The list button appears only
     * for shows.
     */
    @Override
    public void initView() {
        ((TopToBottomFinishLayout) findViewById(R.id.panel)).setOnFinishListener(() -> {
            mWindow.setStatusBarColor(getColor(R.color.transparent));
            goBack();
        });
        stationNameView = findViewById(R.id.tv_station_name);
        playPauseView = findViewById(R.id.img_play);
        backButton = findViewById(R.id.img_back);
        shareButton = findViewById(R.id.img_share);
        moreButton = findViewById(R.id.iv_more);
        titleView = findViewById(R.id.tv_play_info_title);
        loadingProgress = (ProgressBar) findViewById(R.id.play_loading_progressbar);
        listButton = findViewById(R.id.img_list);
        scheduleButton = findViewById(R.id.img_schedule);
        countdownView = findViewById(R.id.tv_schedule);
        likeButton = findViewById(R.id.img_like);
        prevButton = findViewById(R.id.btn_prevstation);
        nextButton = findViewById(R.id.btn_next);
        likeButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        schedulePopup = new PlaySchedulePopup(this, "shows", this);
        downloadHelper = new DownloadHelper(this);
        playTopView = findViewById(R.id.play_top);
        if (isShows) {
            bindShowViews();
        } else {
            bindLiveViews();
        }
        scheduleButton.setOnClickListener(this);

        if (playPauseView != null) {
            playPauseView.setOnClickListener(this);
        }
        if (isShows) {
            listButton.setVisibility(View.VISIBLE);
            listButton.setOnClickListener(this);
        }
        // 设置电台 top布局
        if (playTopView.getPaddingTop() == 0) {
            playTopView.setPadding(0, DisplayUtils.getStatusBarHeight(), 0, 0);
        }
        // 设置窗口样式
        setWindowStyle();
    }

    /**
     * Page type 7 or 12 sets the notification flag, so the detail reply in onLiveDataLoaded
     * relaunches the page with this intent. A serialized alarm item finishes the page and starts
     * it again, so getLayoutId runs the alarm path. Other intents update only push tracking, the
     * deep-link action and the analytics extras, leaving isLive, isShows and the layout unchanged.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils2.info(TAG, "onNewIntent");
        if (intent == null) return;
        pendingIntent = intent;
        if (intent.getIntExtra(KEY_PAGE_TYPE, -1) == 7
            || intent.getIntExtra(KEY_PAGE_TYPE, -1) == 12) {
            mCurrentPlayInfo = new LiveStreamInfo();
            boolean isShows = intent.getBooleanExtra(KEY_IS_SHOWS, false);
            int id = intent.getIntExtra(KEY_PLAY_ID, -1);
            mCurrentPlayInfo.setShows(isShows);
            SpUtil.putBoolean(getApplicationContext(), "NOTIFICATION_TO_PLAYACTIVITY", "NOTIFICATION_TO_PLAYACTIVITY", true);
            requestLikeState(isShows, id);
        } else {
            if (intent.getSerializableExtra("intent_key_play_info") != null) {
                mCurrentPlayInfo = (LiveStreamInfo) intent.getSerializableExtra(
                    "intent_key_play_info");

                if(mCurrentPlayInfo != null && mCurrentPlayInfo.isFromAlarm()){
                    finish();
                    startActivity(intent);
                }
            }

            if (intent.getLongExtra("TPUSH_MESSAGEID", -1L) != -1L) {
                PushManager.getInstance().trackClick(intent.getLongExtra("TPUSH_MESSAGEID", -1L));
            }

            handleIntentAction(intent);
            readAnalyticsExtras(intent);
        }
    }

    /**
     * progressUpdater is created before initPlaySchedule because that call reaches
     * refreshPlayInfo, which posts the runnable. The like guide is posted so the button has been
     * measured when the popup positions itself.
     */
    @Override
    public void initData() {
        progressUpdater = new UpdateRunnable(this);
        initPlaySchedule();
        likeButton.post(new Runnable() {
            @Override
            public void run() {
                showLikeGuide();
            }
        });

    }

    /**
     * Taps within the fast-click window are ignored. The analytics station name follows the data
     * manager's current item before the view-specific branch runs.
     */
    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        String playType;
        if (isShows) {
            playType = "shows";
        } else if (isLive) {
            playType = "online";
        } else {
            playType = "local";
        }
        LiveStreamInfo liveStreamInfo = mDataManager.getCurrentInfo();
        if (analyticsInfo != null) {
            analyticsInfo.stationName = liveStreamInfo.getTitle();
        }
        int addType = mCurrentPlayInfo.getAddType();
        switch (view.getId()) {
            case R.id.btn_next:
                mPlayManager.playNext(buildAnalyticsInfo(), false);
                break;
            case R.id.btn_prevstation:
                mPlayManager.playPrevious(buildAnalyticsInfo());
                break;
            case R.id.img_share://分享
                switch (pageType) {
                    case 1:
                        AnalyticsManager.getInstance().reportShowsShare();
                        break;
                    case 2:
                        AnalyticsManager.getInstance().reportLiveShare();
                        break;
                    case 3:
                        AnalyticsManager.getInstance().reportAlbumShare();
                        break;
                }

                ShareDetailBean shareDetailBean = new ShareDetailBean();
                if (mCurrentPlayInfo != null) {
                    shareDetailBean.setAlbumId(mCurrentPlayInfo.getAlbumId());
                    shareDetailBean.setAlbumTitle(mCurrentPlayInfo.getAlbumName());
                    shareDetailBean.setAlbumUrl(mCurrentPlayInfo.getAlbumUrl());
                    shareDetailBean.setAuthor(mCurrentPlayInfo.getAuthor());
                    shareDetailBean.setPlayCount(mCurrentPlayInfo.getPlayCount());
                    shareDetailBean.setAlbumItemId(mCurrentPlayInfo.getAlbumItemId());
                    shareDetailBean.setOnlineId(mCurrentPlayInfo.getId());
                    shareDetailBean.setAlbumItemTitle(mCurrentPlayInfo.getTitle());
                    shareDetailBean.setOnlineResourceUrl(mCurrentPlayInfo.getResourceImgUrl());
                }
                new PopupBuilder.Builder(this).asCustom(new ShareDialog(this, pageType, shareDetailBean, null)).show();
                break;

            case R.id.tv_album_name:
                // addType 4 opens the Bible reader with the saved version id and name, defaulting
                // to 1 and "KJV". addType 5 opens the Quran list with the saved id, defaulting to
                // 2. Any other addType opens the album page with source "008".
                if (addType == 4) {
                    int shPreferences = SpUtil.getInt(getApplicationContext(), "religion_key",
                        "bible_version_id", 1);
                    String name = bibleTitle;
                    String else_none = SpUtil.getStringOrDefault(mContext, "religion_key",
                        "bible_version_name", "KJV");
                    HomeChristianBean.BookAlbumBean currentVersionBook = new HomeChristianBean.BookAlbumBean(shPreferences, name, else_none);
                    Intent intent = new Intent(PlayInfoActivity.this, BibleDetailActivity.class);
                    intent.putExtra("CATEGORY_TITLE", name);
                    intent.putExtra("BIBLE_CURRENT_VERSION", currentVersionBook);
                    intent.putExtra("CATEGORY_BOOK_ID", shPreferences);
                    intent.putExtra("user_type", 1);//正常进入阅读界面
                    intent.putExtra("intent_key_root_from", "003/playactivity_detail_btn/single");
                    startActivity(intent);
                } else if (addType == 5) {
                    int shPreferences = SpUtil.getInt(getApplicationContext(), "religion_key",
                        "islamis_version_id", 2);
                    String name = quranTitle;
                    Intent intent = new Intent(this, IslamisListActivity.class);
                    intent.putExtra("CATEGORY_TITLE", name);
                    intent.putExtra("CATEGORY_BOOK_ID", shPreferences);
                    intent.putExtra("user_type", 2);//正常进入阅读界面
                    intent.putExtra("intent_key_root_from", "003/playactivity_detail_btn/single");
                    startActivity(intent);
                } else {
                    goToAlbumInFo(mCurrentPlayInfo, "008");
                }
                break;
            case R.id.img_play://播放暂停
                playCurrent(false);
                if (analyticsInfo != null) {
                    analyticsInfo.albumId = mCurrentPlayInfo.getAlbumId();
                    analyticsInfo.albumItemId = mCurrentPlayInfo.getAlbumItemId();
                    AnalyticsManager.getInstance().reportPlayClick(analyticsInfo, playType, true);
                }
                break;
            case R.id.fl_download:
                LiveStreamInfo currentInfo = mDataManager.getCurrentInfo();
                downloadHelper.startDownload(currentInfo, this);
                AnalyticsManager.getInstance().reportDownloadClick(currentInfo.getAlbumId(), currentInfo.getAlbumItemId());
                break;
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.img_list://播放列表
                showPlayList();
                break;
            case R.id.ic_before_seek://快退15s
                seekStep(false);
                if (getPlayType() == 1) {
                    AnalyticsManager.getInstance().reportSeekBackward();
                }

                break;
            case R.id.ic_after_seek://快进15s
                seekStep(true);
                if (getPlayType() == 1) {
                    AnalyticsManager.getInstance().reportSeekForward();
                }
                break;
            case R.id.img_schedule:
                showScheduleDialog();
                break;
            case R.id.img_like://点击喜欢,Album Episode 添加喜欢
                // Without any login, the like waits for the login flow. Success toggles on the
                // main thread exactly like the logged-in path, and failure or cancel only posts a
                // failed LoginResultEvent. The return stops the toggle below from running before
                // login.
                if (!DeviceUtils.hasLocalLogin() && !AccountManager.isLoggedIn()) {
                    AccountManager.login(this, new AccountManager.LoginCallback() {
                        @Override
                        public void onFailure(int errCode, String errMsg) {
                            EventBus.getDefault().post(new LoginResultEvent(false, null));
                            ToastUtils.showMessage(getString(R.string.net_error));
                        }

                        @Override
                        public void onSuccess(FmUserInfo fmUserInfo) {
                            LogUtils2.info(TAG, "authorize onSuccess fmUserInfo =" + fmUserInfo.toString());
                            EventBus.getDefault().post(new LoginResultEvent(true, fmUserInfo));
                            MainApp.getMainHandler().post(()->{
                                refreshLikeAfterLogin();
                            });
                        }

                        @Override
                        public void onCancel() {
                            EventBus.getDefault().post(new LoginResultEvent(false, null));
                        }

                        private void refreshLikeAfterLogin(){
                            likePending = true;
                            isLiked = !isLiked;
                            updateLikeUi(isLiked, false);

                            if (!likeSyncPending) {
                                likeSyncPending = true;
                                requestLikeAction(isLiked);
                            }
                        }
                    });
                    return;
                }
                // The toggle is optimistic. If a request is already in flight, a further tap
                // changes isLiked and the icon but sends no request.
                likePending = true;
                isLiked = !isLiked;
                updateLikeUi(isLiked, false);

                if (!likeSyncPending) {
                    likeSyncPending = true;
                    requestLikeAction(isLiked);
                }
                break;
            case R.id.iv_more:
                new PopupBuilder.Builder(this)
                    .offsetY(DeviceUtils.dp2px(10))
                    .darkTheme(!DeviceUtils.isDarkMode(PlayInfoActivity.this))
                    .hasShadowBg(false)
                    .atView(moreButton)
                    .asCustom(new FeedbackPopup(this, false, new FeedbackPopup.FeedbackCallback() {

                        @Override
                        public void onFeedback() {
                            try{
                                // Captures panelLayout to a PNG file and passes its path, the item
                                // id and entry source 2 to the feedback page.
                                File pngFile = ScreenshotUtil.captureView(PlayInfoActivity.this, panelLayout);
                                Intent intent = new Intent(PlayInfoActivity.this, LibraryFeedbackActivity.class);
                                // 传递截图文件路径给反馈页面
                                intent.putExtra("BITMAP_FILE_PATH", pngFile.getAbsolutePath());
                                intent.putExtra("ITEM_ID", String.valueOf(mCurrentPlayInfo.getAlbumItemId()));
                                intent.putExtra("ENTRY_SOURCE", 2);
                                startActivity(intent);

                                AnalyticsManager.getInstance().reportFeedbackClick();
                            }catch (IOException e){
                                // A failed screenshot is logged, and the feedback page is not
                                // opened.
                                LogUtils2.error(TAG, "capture screenshot failed,error:" + e.getMessage());
                            }

                        }
                    })).show();

                break;
            case R.id.ll_comment:
                // 跳转到评论界面
                Intent intent = new Intent(this, PlayInfoCommentActivity.class);
                intent.putExtra("item_id", mCurrentPlayInfo.getAlbumItemId());
                intent.putExtra("title", commentCount);
                intent.putExtra("from", fromSource);
                startActivity(intent);
                AnalyticsManager.getInstance().reportCommentClick(AnalyticsPageCode.create(mCurrentPlayInfo, fromSource, "home"), false);
                break;
            case R.id.ll_live_play_rate:
                // A second tap while the dialog is open is ignored, and nothing opens without a
                // current item.
                if (ratePopupDialog != null && ratePopupDialog.isShowing()) {
                    return;
                }
                ArrayList<String> audioRates = new ArrayList<>();
                if (mCurrentPlayInfo == null) {
                    mCurrentPlayInfo = mDataManager.getCurrentInfo();
                }
                if (mCurrentPlayInfo == null) {
                    return;
                }
                String audioRate = formatBitRate(mCurrentPlayInfo.getBitRate(), 0);
                audioRates.add(getString(R.string.extreme_data_save) + "  " + "(" + getString(R.string.play_rate_info, audioRate) + ")");
                if (!TextUtils.isEmpty(mCurrentPlayInfo.getMidHlsUrl())) {
                    String middleRate = formatBitRate(mCurrentPlayInfo.getMidBitRate(), 1);
                    audioRates.add(getString(R.string.data_save) + "  " + "(" + getString(R.string.play_rate_info, middleRate) + ")");
                }
                String rate = getString(R.string.play_rate_info, "30.02");
                audioRates.add(getString(R.string.high_quality) + "  " + "(" + rate + ")");
                String[] strs = new String[audioRates.size()];
                strs = audioRates.toArray(strs);

                // Maps audioMode to a dialog row. With three rows the row equals the mode. With
                // two rows (no mid stream) mode 0 maps to row 0, and mode 2 or higher maps to row
                // 1. Mode 1 with two rows is checked at row 0.
                int width;
                if (strs.length > 2) {
                    width = audioMode;
                } else {
                    width = audioMode >= 2 ? 1 : 0;
                }
                final int finalW = width;
                final String[] finalStrs = strs;
                ratePopupDialog = new BaseDialog.Builder(this)
                    .setTitle(getString(R.string.audio_quality))
                    .setSingleChoiceItems(finalStrs, finalW, (di, which) -> {
                        playCurrent(finalW != which);
                        int rateSource;
                        if (finalStrs.length > 2) {
                            rateSource = which;
                        } else {
                            // Reverse mapping for two rows: row 1 stores mode 2, so refreshRateUi
                            // shows the fixed high-quality label.
                            rateSource = which >= 1 ? 2 : 0;
                        }
                        audioMode = rateSource;
                        SpUtil.putInt(getApplicationContext(),
                            "play_info_key", PLAY_RATES, audioMode);
                        di.dismiss();
                    }).create();
                Window window = ratePopupDialog.getWindow();
                window.setGravity(Gravity.BOTTOM);
                //设置dialog的弹出、消失动画
                window.setWindowAnimations(R.style.AlarmDialogStytle);
                ratePopupDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public void onCreate(Bundle bundle) {
        // gson is assigned before super.onCreate so it already exists if base-class setup reaches
        // parseIntent's JSON decoding.
        gson = new JsonConverter();
        super.onCreate(bundle);
    }

    @Override
    public void onDestroy() {
        // The countdown is stopped and unhooked before super.onDestroy, so its onFinish cannot
        // pause playback during teardown.
        if (countdownView != null) {
            countdownView.cancel();
            countdownView.setCountDownCallback(null);
        }
        super.onDestroy();
        if (mPlayListPopup != null) {
            mPlayListPopup.setClickListener(null);
            if (mPlayListPopup.isShow()) {
                mPlayListPopup.dismiss();
            }
            mPlayListPopup = null;
        }
        if (ratePopupDialog != null) {
            ratePopupDialog.dismiss();
            ratePopupDialog = null;
        }
        // Any remaining sleep time is handed to the player, so the timer still applies after this
        // page is gone.
        if (scheduleMillis != 0) {
            mPlayManager.saveSleepTimer(scheduleMillis);
        }
        // Drops pending progress posts and messages, so nothing redraws a destroyed page.
        handler.removeCallbacksAndMessages(null);
        if (countdownView != null) {
            countdownView.setCountDownCallback(null);
        }
        if (timer != null) {
            timer.clear();
        }
        if (downloadUrls.size() > 0) {
            // Unregisters every download listener this page attached, using the key it was
            // registered with.
            downloadUrls.forEach((task, url) -> releaseBitmap(task, url));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommentChangedEvent event) {
        // Any comment change posted on the bus refreshes the count.
        fetchCommentCount();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The player reference is restored from the app-wide instance if it was lost.
        if (mPlayManager == null) {
            mPlayManager = PlayManager.getInstance(getApplicationContext());
        }
        updateLoading(mPlayManager.isLoading());

        if (progressDisposable != null) {
            progressDisposable.dispose();
        }
        if (isLive && !isShows) {
            // Live non-show pages get five ticks, at 0 through 4 seconds, that refresh the play
            // button and loading state while the stream settles.
            progressDisposable = RxObservable.intervalRange(0L,
                5L, 0L, 1L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribeNext(syncProgress -> {
                refreshPlayButton();
                updateLoading(mPlayManager.isLoading());
            });
        }

        // Message 1 starts the seek-progress loop through ActivityHandler.
        handler.sendEmptyMessage(1);
        Log.d(TAG, "onResume");
        reportPlay();
        if(isShows) {
            fetchCommentCount();
        }
        scrollTitleMarquee();

    }
    
    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    public void onPlayerStatusChange(PlayManager playManager) {
        super.onPlayerStatusChange(playManager);
        // The refresh runs through MainThreadUtil.run, since it touches views.
        MainThreadUtil.run(() -> refreshOnPlayerChange());
    }

    @Override
    public void showPlayList() {
        super.showPlayList();
        // The click listener is attached after the base class builds the popup, and routes picks
        // through playFromList.
        mPlayListPopup.setClickListener(info -> playFromList(info));
        AnalyticsManager.getInstance().reportPlayListShow();
    }

    /**
     * Restarts the countdown from scheduleMillis when playback is active and a timer is set. For
     * shows it refreshes comments, and refetches likes while a new item loads. Full UI, rate and
     * elapsed-time refreshes follow.
     */
    private void refreshOnPlayerChange() {
        updatePlayState();
        // 播放暂停后 更新定时的状态
        if (mPlayManager.isPlaying() && scheduleMillis != 0) {
            startCountdown(scheduleMillis);
        }

        if(isShows){
            fetchCommentCount();
            if(mPlayManager.isLoading()){
                fetchLikeCount();
            }
        }
        refreshUi();
        refreshRateUi();
        refreshOnlineTimeUi();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (progressDisposable != null) {
            progressDisposable.dispose();
        }
    }

    public final void finishActivity(boolean isLoginSuccess) {
        finish();
        // Other components learn about the close through PlayPageClosedEvent, posted after
        // finish().
        EventBus.getDefault().post(new PlayPageClosedEvent());
    }

    private void updateMarquee() {
        TextView title = (MarqueeTextView) stationNameView;
        // The title scrolls only once the player has started, and stays static otherwise.
        if (!mPlayManager.isStarted()) {
            title.setEllipsize(null);
        } else {
            title.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        }
    }

    @SuppressLint("CheckResult")
    public final void loadCover(String imgUrl) {
        // Every new cover returns the shows layout from the description panel to the info view.
        if(infoGroup != null && episodesScroll != null){
            infoGroup.setVisibility(View.VISIBLE);
            episodesScroll.setVisibility(View.GONE);
        }
        // The blur source is decoded off the main thread and bound to the lifecycle. coverImg
        // separately loads the same URL straight into the cover view.
        RxSingle.<Optional>create(emitter -> loadCoverBitmap(imgUrl, emitter)).compose(bindToLifecycle())
            .subscribeOn(IoScheduler.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribeWithError(optionalBitmap -> onBitmapLoaded(optionalBitmap),
                e -> onBitmapError(e));
        coverImg(imgUrl);
    }

    private void onBitmapLoaded(Optional optionalBitmap) throws Exception {
        // An empty Optional or a recycled bitmap skips the blur and leaves the previous
        // background.
        if (optionalBitmap.isPresent()) {
            Bitmap bitmap = (Bitmap) optionalBitmap.get();
            if (!bitmap.isRecycled()) {
                setBlurBackground(bitmap);
            }
        }
    }

    public static void onBitmapError(Throwable error) throws Exception {
        LogUtils2.error("updateTopBg failed--->", error.toString());
    }

    private void fetchHtmlDescription(String description, RxEmitter emitter) throws Exception {
        // Parses the description HTML into a Spannable for loadDescription and emits it as the
        // Single's value.
        emitter.onSuccess(HtmlSpannerUtil.createHtmlSpanner(this).fromHtml(description));
    }

    /**
     * The weak reference keeps pending handler posts from holding a destroyed activity. run() is a
     * no-op once the activity has been collected.
     */
    public static class UpdateRunnable implements Runnable {
        public WeakReference<PlayInfoActivity> context;
        public UpdateRunnable(PlayInfoActivity activity) {
            context = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            PlayInfoActivity activity = context.get();
            if (activity != null) {
                activity.updateSeekLoop();
            }
        }
    }

    /**
     * Only message 1 is handled, and only while the activity is still reachable.
     */
    public static class ActivityHandler extends Handler {
        public WeakReference<PlayInfoActivity> stationActivity;

        public ActivityHandler(PlayInfoActivity activity) {
            stationActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PlayInfoActivity activity = stationActivity.get();
            if (activity != null && msg.what == 1) {
                // 更新播放进度UI
                activity.updateSeekLoop();
            }
        }
    }

    /**
     * Keeps the request's mode and id so onLiveDataLoaded knows how to flag the returned item. The
     * activity is held weakly so a slow reply does not keep it alive.
     */
    public static class PlayDataCallback extends ApiCallback<ResponseData<LiveStreamInfo>> {
        public WeakReference<PlayInfoActivity> context;
        public boolean isShows;
        public int albumItemId;

        public PlayDataCallback(Context context, boolean isShows, int albumItemId, PlayInfoActivity callback, String requestId) {
            super(context, requestId);
            this.isShows = isShows;
            this.albumItemId = albumItemId;
            this.context = new WeakReference<PlayInfoActivity>(callback);
        }

        @Override
        public void onSuccess(ApiResponse<ResponseData<LiveStreamInfo>> response) {
            if (context.get() != null) {
                context.get().onLiveDataLoaded(response, isShows, albumItemId);
            }
        }
    }

    /**
     * Marks the returned item as live and with the requested shows flag. When the page came from a
     * notification, the flag is cleared first so the relaunched page plays instead of relaunching
     * again. Otherwise the item becomes a one-entry playlist and starts playing. A null body is
     * ignored.
     */
    public final void onLiveDataLoaded(ApiResponse<ResponseData<LiveStreamInfo>> response, boolean isShows, int id) {
        if (response.body() == null) return;
        if (response.body().getResult() != null) {
            LiveStreamInfo info = response.body().getResult();
            LogUtils2.debug(TAG, "updateDataSuccess info =" + info.toString());
            info.setLiveExtra(true);
            info.setShows(isShows);

            List<LiveStreamInfo> playList = new ArrayList<>();
            playList.add(info);

            boolean isComeFromNotification = SpUtil.getBoolean(getApplicationContext(),
                "NOTIFICATION_TO_PLAYACTIVITY", "NOTIFICATION_TO_PLAYACTIVITY", false);
            if (pendingIntent != null && isComeFromNotification) {
                SpUtil.putBoolean(getApplicationContext(), "NOTIFICATION_TO_PLAYACTIVITY", "NOTIFICATION_TO_PLAYACTIVITY", false);
                finish();
                startActivity(pendingIntent);
            } else {
                mDataManager.setPlayList(playList, new PlaylistBean(playList.size(), 0));
                mPlayManager.playInfo(info, buildAnalyticsInfo());
            }
        } else if (response.body().getStatus() == 80000) { //电台下架
            ToastUtils.showMessage("The sound track has been taken down. ");
        }
    }

    /**
     * Carries the queried item so onCollectResult can store the collect flag on that same object.
     */
    public static class CollectCallback extends ApiCallback<ResponseData<Boolean>> {
        public LiveStreamInfo liveStreamInfo;
        public WeakReference<PlayInfoActivity> context;

        public CollectCallback(Context context, LiveStreamInfo liveStreamInfo, PlayInfoActivity callback, String requestId) {
            super(context, requestId);
            this.liveStreamInfo = liveStreamInfo;
            this.context = new WeakReference<PlayInfoActivity>(callback);
        }

        @Override
        public void onSuccess(ApiResponse<ResponseData<Boolean>> response) {
            if (context.get() != null) {
                context.get().onCollectResult(response, liveStreamInfo);
            }
        }
    }

    /**
     * A null result leaves isLiked and the button as they were. Otherwise the flag is stored on
     * the item and the button is redrawn without a click pending.
     */
    public final void onCollectResult(ApiResponse<ResponseData<Boolean>> response, LiveStreamInfo liveStreamInfo) {
        if (response.body().getResult() != null) {
            liveStreamInfo.setCollectFlag(response.body().getResult().booleanValue());
            isLiked = liveStreamInfo.isCollectFlag();
            updateLikeUi(isLiked, false);
        }
    }
}
