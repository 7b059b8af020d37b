/*
 * Shows one album's detail screen: a header built from the name, cover and color passed in the
 * launching intent, a toolbar, and a pager with an episodes tab and a comments tab. parseIntent
 * fills the album fields first, initView builds the views and both fragments from them, and
 * initData, which needs the adapter and toolbar that initView creates, fills the header through
 * updateHeader. onNewIntent runs the same parse and points the existing fragments at the new
 * album. Subscribing goes through toggleSubscribe, which logs in first when needed, sends the
 * request, and on a successful reply applySubscribeState makes the requested state the confirmed
 * one and may open one-time dialogs. EventBus events update the album id, the comment count and
 * the play-all state, and the cover bitmap is handed over through BitmapUtil and recycled here.
 */
package com.daldalia.xradio.shows.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daldalia.xradio.R;
import com.daldalia.xradio.account.FmUserInfo;
import com.daldalia.xradio.activity.MoreXRadioBaseActivity;
import com.daldalia.xradio.activity.TransitToMainActivity;
import com.daldalia.xradio.api.ApiCallback;
import com.daldalia.xradio.api.ResponseData;
import com.daldalia.xradio.core.MainApp;
import com.daldalia.xradio.dialogs.ShareDialog;
import com.daldalia.xradio.home.bean.AlbumCategoryBean;
import com.daldalia.xradio.home.bean.AlbumDetailBean;
import com.daldalia.xradio.home.bean.ShareDetailBean;
import com.daldalia.xradio.showdetail.ShowDetailView;
import com.daldalia.xradio.showdetail.ToolbarView;
import com.daldalia.xradio.shows.AlbumMenuPopup;
import com.daldalia.xradio.shows.FirstSubscribePopup;
import com.daldalia.xradio.shows.adapter.ShowDetailTopAdapter;
import com.daldalia.xradio.ugc.activity.NewAlbumActivity;
import com.daldalia.xradio.ugc.activity.RecordActivity;
import com.daldalia.xradio.ugc.bean.UserAlbumInfo;
import com.daldalia.xradio.views.ScaleTransitionPagerTitleView;
import com.lxj.xpopup.core.BasePopupView;
import com.lzy.okgo.request.PostRequest;
import com.transsion.bean.LiveStreamInfo;
import com.transsion.push.PushManager;
import com.transsion.push.utils.StatusBarUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AccountManager;
import unnamed.AlbumRefreshEvent;
import unnamed.AnalyticsManager;
import unnamed.AnalyticsPageCode;
import unnamed.AppLaunchState;
import unnamed.BaseDialog;
import unnamed.BitmapCallback;
import unnamed.BitmapLoader;
import unnamed.BitmapUtil;
import unnamed.CategoryPagerAdapter;
import unnamed.ClickUtils;
import unnamed.CommentRefreshEvent;
import unnamed.CommentFragment;
import unnamed.DeviceUtils;
import unnamed.EpisodesFragment;
import org.greenrobot.eventbus.EventBus;
import unnamed.HttpClient;
import unnamed.JsonUtils;
import unnamed.u14;
import unnamed.or;
import unnamed.LogUtils2;
import unnamed.LoginResultEvent;
import unnamed.NetworkUtils;
import unnamed.r71;
import unnamed.t71;
import unnamed.PlayAllEvent;
import unnamed.PopupBuilder;
import unnamed.RequestIdGenerator;
import unnamed.ResponseCallback;
import unnamed.ApiResponse;
import unnamed.SpUtil;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils;
import unnamed.ApiUrls;

/**
 * Activity state is kept in public fields that the fragments' callbacks, the subscribe callback
 * and the event handlers read and write. It holds two kinds of album data: values parsed from the
 * intent (id, name, color, cover), and details that the episodes fragment loads itself and that
 * the menu and share actions read from it.
 */
@Deprecated
public class ShowDetailActivity extends MoreXRadioBaseActivity {
    private static final String TAG = "ShowDetailActivity";
    private static final String JSON_KEY_ALBUM_ID = "albumId";
    private static final String JSON_KEY_ALBUM_NAME = "albumName";
    private static final String JSON_KEY_USER_ID = "userId";
    /**
     * The subscribe request sends its true or false flag under this key, not under a key named
     * after subscribing.
     */
    private static final String JSON_KEY_IS_SUBSCRIBE = "operating";

    public EpisodesFragment episodesFragment;
    public CommentFragment commentsFragment;

    public RecyclerView topRecyclerView;
    public FrameLayout bottomLayout;
    public ShowDetailView detailView;
    public ToolbarView toolbarView;

    public CommonNavigator navigator;
    public MagicIndicator tabIndicator;

    public ImageView sortButton;
    public ImageView downloadAllButton;

    public FirstSubscribePopup firstSubscribePopup;
    /**
     * Last count the server returned. It only feeds the second tab's title and stays at its
     * previous value when a reply has no result.
     */
    public int commentCount;

    /**
     * Becomes 0 when the intent lacks the album id extra.
     */
    public int albumId;
    /**
     * Owned by this activity once parseIntent has taken it from BitmapUtil. It is recycled in
     * onDestroy, or in parseIntent when a new intent brings a different cover.
     */
    public Bitmap albumBitmap;
    public int bgColor;
    public String rootFrom;
    public String fromModule;
    public String albumName;
    /**
     * Starts at 0 and is passed unchanged to the toolbar and the header bean.
     */
    public int subscribeNum = 0;
    /**
     * Confirmed subscribe state. It only changes in applySubscribeState, after the server accepts
     * a request.
     */
    public boolean isSubscribed;
    /**
     * Requested subscribe state, set before each request. For example, if isSubscribed is false,
     * the target becomes true, and isSubscribed follows it only on success, so a failed request
     * leaves the confirmed state as it was.
     */
    public boolean subscribeTarget;
    public boolean fromMessage;

    public ShowDetailTopAdapter topAdapter;
    /**
     * Passed to AlbumMenuPopup as its third argument when the menu opens.
     */
    public boolean showCreatorMenu;

    public boolean isResumed;

    @Override
    public int getLayoutId() {
        return R.layout.activity_show_detail;
    }
    private void onBackClick(View ignored) {
        navigateBack();
    }

    private void onToggleClick(View ignored) {
        toggleSubscribe();
    }

    private void onMoreClick(View ignored) {
        showAlbumMenu();
    }

    private void onShareClick(View ignored) {
        shareAlbum();
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        toggleSubscribe();
    }

    /**
     * The order is read after the toggle, so the icon shows the new order: 0 gives ic_sort_up and
     * any other value gives ic_sort_down.
     */
    private void onSortClick(View ignored) {
        episodesFragment.toggleSort();
        int curOrder = episodesFragment.getSortOrder();
        sortButton.setImageResource(curOrder == 0 ? R.drawable.ic_sort_up : R.drawable.ic_sort_down);
    }

    private void onDownloadAllClick(View ignored) {
        episodesFragment.downloadAll();
    }

    private void onBackToTopChanged(boolean toShow) {
        episodesFragment.showBackToTop(toShow);
    }

    /**
     * When AppLaunchState counts this as the only activity, finishing it would leave nothing of
     * the app behind. Instead, the transit screen is started with NEW_TASK and CLEAR_TASK, which
     * replaces the current task so the user lands on the main screen. Any exception is only
     * printed.
     */
    public final void navigateBack() {
        try {
            if (AppLaunchState.getActivityCount() == 1) {
                Intent intent = new Intent();
                intent.setClass(this, TransitToMainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            } else {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * albumDetail is read once, when the menu opens, and is null if the episodes fragment has not
     * loaded details yet. Edit and record then do nothing, while delete and report work from the
     * episode count and albumId alone.
     */
    public final void showAlbumMenu() {
        AlbumDetailBean albumDetail = episodesFragment.getAlbumDetail();
        View rightClickMenuView = toolbarView.findViewById(R.id.iv_menu);
        BasePopupView albumMenuPopup = new PopupBuilder.Builder(this)
                .hasShadowBg(false)
                .atView(rightClickMenuView)
                .asCustom(new AlbumMenuPopup(this, true, showCreatorMenu, new AlbumMenuPopup.AlbumMenuListener() {
                    @Override
                    public void onEdit() {
                        if (albumDetail == null) {
                            return;
                        }
                        Intent intent = new Intent(ShowDetailActivity.this, NewAlbumActivity.class);
                        UserAlbumInfo userAlbumInfo = new UserAlbumInfo();
                        userAlbumInfo.setAlbumId(albumDetail.getAlbumId());
                        userAlbumInfo.setTitle(albumDetail.getAlbumTitle());
                        userAlbumInfo.setDescription(albumDetail.getAlbumDescription());
                        userAlbumInfo.setAlbumUrl(albumDetail.getAlbumUrl());
                        // Only the first category goes to the edit screen. When the list is null
                        // or empty, no category is set.
                        List<AlbumCategoryBean> categories = albumDetail.getCategoryList();
                        if (categories != null && categories.size() > 0) {
                            userAlbumInfo.setCategoryId(categories.get(0).getCategoryId());
                            userAlbumInfo.setCategoryName(categories.get(0).getCategoryName());
                        }

                        // The edit screen opens only after the cover finishes loading. The
                        // callback can arrive after this screen is closed, so the destroyed or
                        // finishing check stops it from starting an activity then. The edit
                        // analytics are reported at tap time, before the load completes.
                        BitmapLoader.load(ShowDetailActivity.this, albumDetail.getAlbumUrl(), new BitmapCallback() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap, int rotateDegree) {
                                if (isDestroyed() || isFinishing()) {
                                    return;
                                }
                                intent.putExtra("userAlbumInfo", userAlbumInfo);
                                if (bitmap != null && !bitmap.isRecycled()) {
                                    // Like the cover passed into this screen, the bitmap goes
                                    // through a BitmapUtil key. The bitmap extra is added only
                                    // when a usable bitmap is returned.
                                    intent.putExtra("albumImgBitmap", BitmapUtil.putBitmap(bitmap));
                                }
                                startActivity(intent);
                            }
                        });
                        AnalyticsManager.getInstance().reportEditClick();
                    }

                    @Override
                    public void onDelete() {
                        // Deleting is offered only for an empty album. With 3 episodes, the count
                        // is formatted into delete_has_audio_podcast and the dialog has just an OK
                        // button. With 0, it offers cancel and a delete button that calls
                        // deleteAlbum.
                        int size = episodesFragment.getEpisodeCount();
                        if(size > 0){
                            String message = String.format(getString(R.string.delete_has_audio_podcast), size);
                            if (!isDestroyed() && !isFinishing()) {
                                new BaseDialog.Builder(ShowDetailActivity.this)
                                        .setMessage(message)
                                        .setNegativeButton(R.string.ok, (dialog, which) -> dialog.dismiss())
                                        .show();
                            }
                        }else {
                            if (!isDestroyed() && !isFinishing()) {
                                new BaseDialog.Builder(ShowDetailActivity.this)
                                        .setMessage(R.string.delete_this_podcast)
                                        .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                                        .setPositiveButton(R.string.button_delete, (dialog, which) -> deleteAlbum())
                                        .show().getButton(-1).setTextColor(MainApp.getInstance().getColor(R.color.c_FF575C));
                            }
                        }
                        AnalyticsManager.getInstance().reportDeleteClick();
                    }

                    @Override
                    public void onRecord() {
                        if (albumDetail == null) {
                            return;
                        }
                        Intent intent = new Intent(ShowDetailActivity.this, RecordActivity.class);
                        // The record screen gets the id under "albumId", while the report screen
                        // below gets it under "album_id".
                        intent.putExtra(JSON_KEY_ALBUM_ID, albumId);
                        intent.putExtra("albumTitle", albumDetail.getAlbumTitle());
                        startActivity(intent);
                        AnalyticsManager.getInstance().reportRecordClick();
                    }

                    @Override
                    public void onReport() {
                        Intent intent = new Intent(ShowDetailActivity.this, AlbumReportActivity.class);
                        intent.putExtra("album_id", albumId);
                        startActivity(intent);
                    }
                }));
        albumMenuPopup.show();
        AnalyticsManager.getInstance().reportMenuShow();
    }

    public final void shareAlbum() {
        // A second tap within ClickUtils' fast-click window returns early, so one burst of taps
        // opens only one share dialog.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }

        AnalyticsManager.getInstance().reportShareClick();
        ShareDetailBean shareDetailBean = new ShareDetailBean();
        AlbumDetailBean albumDetail = episodesFragment.getAlbumDetail();
        // If details have not loaded yet, the share dialog gets an empty bean with none of these
        // fields set.
        if (albumDetail != null) {
            shareDetailBean.setAlbumId(albumDetail.getAlbumId());
            shareDetailBean.setAlbumTitle(albumDetail.getAlbumTitle());
            shareDetailBean.setAlbumUrl(albumDetail.getAlbumUrl());
            shareDetailBean.setAuthor(albumDetail.getAuthor());
            shareDetailBean.setPlayCount(albumDetail.getPlayCount());
            // A null resource list counts as 0 resources.
            shareDetailBean.setResourceCount(albumDetail.getResources() != null ? albumDetail.getResources().size() : 0);
        }

        BasePopupView shareDialog = new PopupBuilder.Builder(this)
                .asCustom(new ShareDialog(this, 0, shareDetailBean, null));
        shareDialog.show();
    }

    /**
     * The target is always the opposite of the confirmed state. A logged-out user must log in
     * first, and only a successful login goes on to the same toggle and request. Cancel and
     * failure post a LoginResultEvent with false so other subscribers learn the outcome, and
     * failure also shows a network error toast.
     */
    public final void toggleSubscribe() {
        if (AccountManager.isLoggedIn()) {
            subscribeTarget = !isSubscribed;
            requestSubscribe(subscribeTarget);
        } else {
            //  sub login
            AnalyticsManager.getInstance().reportLoginStart();
            AccountManager.login(this, new AccountManager.LoginCallback() {
                @Override
                public void onCancel() {
                    EventBus.getDefault().post(new LoginResultEvent(false, null));
                }

                @Override
                public void onSuccess(FmUserInfo fmUserInfo) {
                    LogUtils2.info(TAG, "authorize onSuccess fmUserInfo =" + fmUserInfo.toString());

                    EventBus.getDefault().post(new LoginResultEvent(true, fmUserInfo));
                    // The target is computed after login, from the state this activity still
                    // holds.
                    subscribeTarget = !isSubscribed;
                    requestSubscribe(subscribeTarget);
                }

                @Override
                public void onFailure(int code, String msg) {
                    EventBus.getDefault().post(new LoginResultEvent(false, null));
                    ToastUtils.show(getString(R.string.net_error));
                }
            });
        }
    }

    /**
     * The id is sent as a one-element array under "albumIds". Only a reply that reports success,
     * while this screen is still alive, posts AlbumRefreshEvent with the deleted id and closes the
     * screen. Any other reply changes nothing here.
     */
    public final void deleteAlbum() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("albumIds", new int[]{albumId});
        PostRequest<ResponseData<Object>> request = HttpClient.<ResponseData<Object>>post(ApiUrls.DELETE_ALBUM)
                .upJson(JsonUtils.toJson(paramsMap)).headers("requestid", RequestIdGenerator.generate());
        request.execute(new ApiCallback<ResponseData<Object>>() {
            @Override
            public void onSuccess(ApiResponse<ResponseData<Object>> responseData) {
                if (responseData.isSuccess()) {
                    if (isDestroyed() || isFinishing()) {
                        return;
                    }
                    EventBus.getDefault().post(new AlbumRefreshEvent(albumId));
                    finish();
                }
            }
        });
    }

    /**
     * tag(this) links the request to this activity. Title view 1 is the comments tab, because
     * createFragments adds comments second. The title is only rewritten when that view is a
     * TextView.
     */
    public final void loadCommentCount() {
        Map<String, Object> params = new HashMap<>();
        params.put("itemId", albumId);
        params.put("itemType", 1);
        String requestId = RequestIdGenerator.generate();
        PostRequest<ResponseData<Integer>> request = HttpClient.<ResponseData<Integer>>post(ApiUrls.COMMENT_COUNT)
                .tag(this)
                .upJson(JsonUtils.toJson(params))
                .headers("requestid", requestId);
        request.execute(new ApiCallback<ResponseData<Integer>>() {
            @Override
            public void onSuccess(ApiResponse<ResponseData<Integer>> responseData) {
                if (responseData.getBody() != null) {
                    if (responseData.getBody().getResult() != null) {
                        commentCount = responseData.getBody().getResult();
                        t71 pagerTitleView = navigator.getPagerTitleView(1);
                        if (pagerTitleView instanceof TextView) {
                            ((TextView) pagerTitleView).setText(buildCommentsTitle());
                        }
                    }
                }
            }
        });
    }

    /**
     * For example, a count of 12 gives the comments label, a space, then 12. A count of 0 or less
     * gives the label alone.
     */
    public final String buildCommentsTitle() {
        return commentCount > 0 ? (getString(R.string.comments) + " " + commentCount) : getString(R.string.comments);
    }

    /**
     * Returns false and finishes the activity for a null intent, and initView then stops. Every
     * extra is read fresh, so a new intent without a name or source leaves those fields null
     * rather than keeping old values.
     */
    public final boolean parseIntent(Intent intent) {
        if (intent != null) {
            albumId = intent.getIntExtra(JSON_KEY_ALBUM_ID, 0);
            // report the click on the push message once
            if (intent.getLongExtra("TPUSH_MESSAGEID", -1) != -1) {
                PushManager.getInstance().trackClick(intent.getLongExtra("TPUSH_MESSAGEID", -1));
                intent.putExtra("TPUSH_MESSAGEID", -1);
            }
            albumName = intent.getStringExtra(JSON_KEY_ALBUM_NAME);
            rootFrom = intent.getStringExtra("intent_key_root_from");
            fromModule = intent.getStringExtra("intent_key_from_module");

            // Without a color extra, the header and status bar fall back to c_A5B9C4.
            bgColor = intent.getIntExtra("albumImgColor", getColor(R.color.c_A5B9C4));
            // The cover bitmap arrives as a key into BitmapUtil's store, not as a parcel. It is
            // read and then removed from the store, so this activity owns albumBitmap from here on
            // and recycles it in onDestroy, or here when a new intent's cover replaces it.
            String bitmapKey = intent.getStringExtra("albumImgBitmap");
            // The old cover is held so it can be recycled once the new one is in place. The
            // identity check stops the bitmap just read from being recycled when the store hands
            // back the same object.
            Bitmap previousBitmap = albumBitmap;
            albumBitmap = BitmapUtil.getBitmap(bitmapKey);
            BitmapUtil.removeBitmap(bitmapKey, false);
            if (previousBitmap != null && previousBitmap != albumBitmap) {
                previousBitmap.recycle();
            }

            fromMessage = intent.getBooleanExtra("from_message", false);
            return true;
        } else {
            LogUtils2.error(TAG, "intent is null!");
            finish();
            return false;
        }
    }

    /**
     * The order is fixed: index 0 is episodes and index 1 is comments. The tab titles, the page
     * listener's check for position 1 and loadCommentCount's title index all rely on it. The
     * comments bundle stores FROM as the boolean true and gives FROM_MODULE the rootFrom value,
     * while the episodes bundle gets fromModule.
     */
    public final List<Fragment> createFragments() {
        List<Fragment> fragments = new ArrayList<>();
        episodesFragment = new EpisodesFragment();
        Bundle episodesBundle = new Bundle();
        episodesBundle.putInt("ITEM_ID", albumId);
        episodesBundle.putString("FROM", rootFrom);
        episodesBundle.putString("FROM_MODULE", fromModule);
        episodesFragment.setArguments(episodesBundle);

        commentsFragment = new CommentFragment();
        Bundle commentsBundle = new Bundle();
        commentsBundle.putBoolean("FROM", true);
        commentsBundle.putInt("ITEM_ID", albumId);
        commentsBundle.putString("FROM_MODULE", rootFrom);
        commentsFragment.setArguments(commentsBundle);

        fragments.add(episodesFragment);
        fragments.add(commentsFragment);
        return fragments;
    }

    /**
     * Colors are resolved once from the dark-mode state at call time, so the tabs keep them until
     * they are built again. Each title view moves the pager to its own index when clicked.
     */
    public final void setupTabs(Context context, MagicIndicator magicIndicator, final ViewPager pager, final String[] titles) {
        Resources resources = context.getResources();
        final int indicatorColor = resources.getColor(R.color.c_FFFF8900, null);
        final boolean isDarkTheme = DeviceUtils.isDarkMode(context);
        final int selectedColor = resources.getColor(DeviceUtils.getSelectedColorRes(isDarkTheme), null);
        final int normalColor = resources.getColor(DeviceUtils.getNormalColorRes(isDarkTheme), null);
        navigator = new CommonNavigator(context);
        navigator.setAdapter(new or() {

            @Override
            public int a() {
                // One tab per title, so the pager and the titles must have the same length.
                return titles.length;
            }

            @Override
            public t71 c(Context context, final int index) {
                // Each title uses text size 16 and switches between the normal and selected colors
                // worked out above.
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setNormalColor(normalColor);
                simplePagerTitleView.setSelectedColor(selectedColor);
                simplePagerTitleView.setOnClickListener(v -> pager.setCurrentItem(index));
                return simplePagerTitleView;
            }

            @Override
            public r71 b(Context context) {
                // A single line indicator of fixed width 48, drawn 20 below, with rounded ends of
                // 2dp converted to pixels.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(48.0F);
                indicator.setYOffset(20.0F);
                indicator.setRoundRadius(DeviceUtils.dp2px(2));
                indicator.setColors(indicatorColor);
                return indicator;
            }
        });
        magicIndicator.setNavigator(navigator);
        u14.a(magicIndicator, pager);
    }

    @Override
    public boolean needMiniPlayerView() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The flag is set before super.onCreate, so it is already true while the base class's
        // onCreate runs.
        mIsShowDetailActivity = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils2.info(TAG, "onNewIntent");
        // A null intent leaves the current album showing.
        if (intent == null) {
            return;
        }

        if (parseIntent(intent)) {
            // An existing episodes fragment is reused for the new album. If it is not attached
            // yet, only the fields are updated here. The comment tab is pointed at the new album
            // as well, and the header and status bar are built again from the new intent's name,
            // cover and color.
            if (episodesFragment != null && episodesFragment.isAdded()) {
                episodesFragment.resetData(albumId, rootFrom, fromModule);
                episodesFragment.refresh();
                commentsFragment.resetData(albumId);
                mWindow.setStatusBarColor(bgColor);
                updateHeader();
            }
        }
    }

    /**
     * Builds a placeholder bean from the intent values alone, with no details from the server.
     * setList replaces the whole adapter list with this single item, and applySubscribeState later
     * edits item 0 of it. It needs toolbarView and topAdapter from initView.
     */
    public final void updateHeader() {
        toolbarView.bindHeader(albumName, isSubscribed, subscribeNum, bgColor);

        AlbumDetailBean albumDetailBean = new AlbumDetailBean();
        albumDetailBean.setAlbumTitle(albumName);
        albumDetailBean.setBgColor(bgColor);
        albumDetailBean.setAlbumBitmap(albumBitmap);
        albumDetailBean.setSubscribeNum(subscribeNum);
        albumDetailBean.setInitPlaceHolder(true);
        List<AlbumDetailBean> list = new ArrayList<AlbumDetailBean>();
        list.add(albumDetailBean);
        topAdapter.setList(list);
    }
//request subscribe or unsubscribe
    public final void requestSubscribe(boolean subscribe) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put(JSON_KEY_USER_ID, DeviceUtils.getUserId(mContext));
        paramsMap.put(JSON_KEY_ALBUM_ID, albumId);
        paramsMap.put(JSON_KEY_IS_SUBSCRIBE, subscribe);
        paramsMap.put(JSON_KEY_ALBUM_NAME, albumName);
        String requestId = RequestIdGenerator.generate();
        PostRequest<ResponseData<String>> request = HttpClient.<ResponseData<String>>post(ApiUrls.SUBSCRIBE)
                .tag(this)
                .upJson(JsonUtils.toJson(paramsMap))
                .headers("requestid", requestId);
        request.execute(new SubscribeCallback(this, requestId));
    }
// sub status change
    public final void applySubscribeState() {
        isSubscribed = subscribeTarget;
        if (topAdapter != null && topAdapter.getData().size() > 0) {
            AlbumDetailBean bean = topAdapter.getData().get(0);
            bean.setSubscribeFlag(isSubscribed);
            // The cover and color are set on the header item again together with the flag, so the
            // redrawn item keeps this activity's current cover and color.
            bean.setShowToast(true);
            bean.setAlbumBitmap(albumBitmap);
            bean.setBgColor(bgColor);
            topAdapter.notifyDataSetChanged();
        }

        toolbarView.updateSubscribeState(isSubscribed, subscribeNum);
        boolean isFirstLook = SpUtil.getBoolean(getApplicationContext(), "first_look_album_detail_and_subscribe",
                "first_look_album_detail_and_subscribe", true);
        if (isSubscribed && isFirstLook) {
            SpUtil.putBoolean(getApplicationContext(), "first_look_album_detail_and_subscribe",
                    "first_look_album_detail_and_subscribe", false);
            if (!isDestroyed() && !isFinishing()) {
                new BaseDialog.Builder(this).setView(R.layout.dialog_first_subscribe_layout)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                checkSubscribePopup();
                            }
                        })
                        .show();
            }
        } else {
            checkSubscribePopup();
        }
    }

    /**
     * There are three cases. If the target is subscribed and the popup has never been shown, the
     * popup opens and its save button triggers the episodes fragment. If the target is subscribed
     * and the popup has been shown before, the fragment is triggered right away. If the target is
     * unsubscribed, neither happens. In every case the analytics report goes out, and in both
     * subscribed cases the trigger only fires while the network is connected.
     */
    public final void checkSubscribePopup() {
        boolean isShowSubscribePopup = SpUtil.getBoolean(getApplicationContext(), "IS_SHOWED_SUBSCIBE_POPUP",
                "IS_SHOWED_SUBSCIBE_POPUP", false);
        if (subscribeTarget && !isShowSubscribePopup) {
            // Any popup still showing is dismissed before the field is replaced, so the old one is
            // not left on screen without a reference.
            if (firstSubscribePopup != null && firstSubscribePopup.isShow()) {
                firstSubscribePopup.dismiss();
            }
            firstSubscribePopup = (FirstSubscribePopup) new PopupBuilder.Builder(this)
                    .asCustom(new FirstSubscribePopup(ShowDetailActivity.this));
            firstSubscribePopup.setOnSaveClickListener(new FirstSubscribePopup.SaveListener() {
                @Override
                public void onSave() {
                    if (NetworkUtils.isConnected(getApplicationContext())) {
                        episodesFragment.onSubscribed();
                    }
                }
            });
            firstSubscribePopup.show();
            // The flag is saved when the popup opens, not when it is saved, so dismissing it still
            // counts as shown.
            SpUtil.putBoolean(getApplicationContext(), "IS_SHOWED_SUBSCIBE_POPUP",
                    "IS_SHOWED_SUBSCIBE_POPUP", true);
        } else if (subscribeTarget && isShowSubscribePopup) {
            if (NetworkUtils.isConnected(getApplicationContext())) {
                episodesFragment.onSubscribed();
            }
        }

        //    sub or unsub
        AnalyticsManager.getInstance().reportSubscribe(episodesFragment.getReportParams(null), subscribeTarget);
    }

    @SuppressLint("CheckResult")
    @Override
    public void initData() {
        updateHeader();
        // Header taps from the adapter all toggle subscribe, whatever the position or child view.
        topAdapter.setOnItemChildClickListener(this::onItemChildClick);
    }

    @Override
    public void initView() {
        // When parsing fails, the activity is already finishing and no views are set up.
        if (!parseIntent(getIntent())) {
            return;
        }

        mWindow.setStatusBarColor(bgColor);
        detailView = findViewById(R.id.show_detail_view);
        bottomLayout = detailView.getBottomLayout();
        topRecyclerView = detailView.getTopRecyclerView();
        toolbarView = detailView.getToolBar();

        //Add ViewPager below
        View view = LayoutInflater.from(this).inflate(R.layout.show_detail_bottom_view, bottomLayout);
        List<Fragment> fragments = createFragments();

        // Titles follow the fragment order: episodes first, then comments.
        CHANNELS = new String[]{
                getString(R.string.episodes),
                getString(R.string.comments)
        };
        mViewPager = view.findViewById(R.id.view_pager);
        CategoryPagerAdapter adapter = new CategoryPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        // With only two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // rebuild either one.
        mViewPager.setOffscreenPageLimit(2);
        tabIndicator = view.findViewById(R.id.result_indicator);
        setupTabs(ShowDetailActivity.this, tabIndicator, mViewPager, CHANNELS);

        sortButton = findViewById(R.id.album_sort);
        sortButton.setOnClickListener(this::onSortClick);
        downloadAllButton = findViewById(R.id.album_download_all);
        downloadAllButton.setOnClickListener(this::onDownloadAllClick);

        topAdapter = new ShowDetailTopAdapter(this);
        topRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        topRecyclerView.setAdapter(topAdapter);

        toolbarView.setClickListeners(this::onBackClick, this::onToggleClick, this::onMoreClick, this::onShareClick);

        initBottomPlayView();
        detailView.setBackToTopListener(this::onBackToTopChanged);
        // The episodes fragment exists at this point because createFragments ran above.
        detailView.setAnalyticInfo(episodesFragment.getReportParams(null));

        StatusBarUtils.setStatusBarLightMode(getWindow(), false);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {}

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                // The sort and download buttons act on episodes, so they are hidden on the
                // comments page and shown again on any other page. A page-show report is sent each
                // time the comments page is selected.
                if (position == 1) {
                    LiveStreamInfo liveStreamInfo = new LiveStreamInfo();
                    liveStreamInfo.setAlbumId(albumId);
                    AnalyticsManager.getInstance().reportPageShow(
                            AnalyticsPageCode.build(liveStreamInfo,
                                    rootFrom, "home"),
                            true);
                    sortButton.setVisibility(View.GONE);
                    downloadAllButton.setVisibility(View.GONE);
                } else {
                    sortButton.setVisibility(View.VISIBLE);
                    downloadAllButton.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        // A subscribe popup left open while the user was away shows the download count as it
        // stands on return.
        if (firstSubscribePopup != null && firstSubscribePopup.isShow()) {
            firstSubscribePopup.refreshDownloadCount();
        }

        // The mini player is shown again on resume only when canShowPlayInfo allows it.
        if (canShowPlayInfo()) {
            showMiniPlayerView();
        }
    }

    @Override
    public void hideMiniPlayerView() {
        super.hideMiniPlayerView();
    }

    @Override
    public void showMiniPlayerView() {
        super.showMiniPlayerView();
    }

    @Override
    public void onBackPressed() {
        try {
            // Same single-activity check as navigateBack, but the normal path is the base class's
            // back handling instead of finish.
            if (AppLaunchState.getActivityCount() == 1) {
                Intent intent = new Intent();
                intent.setClass(this, TransitToMainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // The exit reports read the episodes fragment's report parameters before the base class
        // tears down.
        AnalyticsManager.getInstance().reportPageExit();
        AnalyticsManager.getInstance().reportAlbumExit(episodesFragment.getReportParams(null), NetworkUtils.getNetworkType(mContext));
        super.onDestroy();
        // This activity owns the cover taken in parseIntent, so it recycles it here.
        if (albumBitmap != null) {
            albumBitmap.recycle();
        }
        BitmapUtil.removeBitmap(null, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AlbumRefreshEvent event) {
        // The new id is taken only while the episodes fragment exists, and it is then passed
        // straight to that fragment.
        if (episodesFragment != null) {
            albumId = event.getAlbumId();
            episodesFragment.updateAlbumId(albumId);
        }
    }

    /**
     * EventBus delivers ASYNC events on a background thread, so loadCommentCount starts its
     * request from there.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(CommentRefreshEvent event) {
        loadCommentCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updatePlayAllUI(PlayAllEvent event) {
        // Ignored until the episodes fragment has been created.
        if (episodesFragment != null) {
            episodesFragment.updatePlayAllUI();
        }
    }

    /**
     * A static class that holds the activity through a WeakReference, so a pending request does
     * not keep a closed screen in memory. Success is dropped when the activity is gone, destroyed
     * or finishing. Errors show the network error toast even then.
     */
    public static class SubscribeCallback extends ResponseCallback<ResponseData<String>> {

        public WeakReference<ShowDetailActivity> activityRef;

        public SubscribeCallback(ShowDetailActivity activity, String requestId) {
            super(activity, requestId);
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onSuccess(ApiResponse<ResponseData<String>> responseData) {
            if (activityRef.get() != null) {
                Activity activity = activityRef.get();
                if (activity.isDestroyed() || activity.isFinishing()) {
                    return;
                }
                // The server reply's content is not checked here, so any success callback confirms
                // subscribeTarget.
                activityRef.get().applySubscribeState();
            }
        }

        @Override
        public void onError(ApiResponse<ResponseData<String>> error) {
            ToastUtils.showRes(R.string.net_error);
        }
    }
}
