/*
 * Works as a pass-through screen: onCreate calls initData, which works out where the launching
 * Intent should lead, starts that screen and then finishes itself. A launch with keyFrom 1 goes to
 * handlePushIntent, which maps a TPushMessageEntity to a target and reports the click. Any other
 * launch reads the query parameters of the data Uri into the public fields, and startTargetPage
 * then turns the page code into a target activity. A missing Intent, a missing Uri, a parse
 * failure or an unmatched target falls back to openHomePage. That method clears the task and opens
 * tab 0 of the simplified or the normal main screen.
 */
package com.daldalia.xradio.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.daldalia.xradio.R;
import com.daldalia.xradio.analytics.AnalyticsInfo;
import com.daldalia.xradio.api.ApiCallback;
import com.daldalia.xradio.api.ResponseData;
import com.daldalia.xradio.bean.TPushMessageEntity;
import com.daldalia.xradio.core.MainApp;
import com.daldalia.xradio.home.activity.CategorySingleActivity;
import com.daldalia.xradio.home.activity.FeedbackActivity;
import com.daldalia.xradio.home.activity.MainActivity;
import com.daldalia.xradio.home.activity.SimplifyMainActivity;
import com.daldalia.xradio.libray.activity.LibraryUserInfoActivity;
import com.daldalia.xradio.libray.activity.MessageCenterActivity;
import com.daldalia.xradio.news.NewsActivity;
import com.daldalia.xradio.onlineradio.activity.OnlinePlayInfoActivity;
import com.daldalia.xradio.play.PlayInfoActivity;
import com.daldalia.xradio.radio.AudioBookActivity;
import com.daldalia.xradio.shows.activity.ShowDetailNewActivity;
import com.daldalia.xradio.teletext.TeletextPlayDetailActivity;
import com.daldalia.xradio.ugc.activity.RecordListActivity;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import unnamed.ApiResponse;
import unnamed.AccountManager;
import unnamed.AppLaunchState;
import unnamed.DeviceUtils;
import unnamed.HttpClient;
import unnamed.ApiUrls;
import unnamed.LogUtils2;
import unnamed.RequestIdGenerator;
import unnamed.SpUtil;

/**
 * AppUpdate跳转页面中转activity
 */

public class AppUpdateTransitActivity extends RxAppCompatActivity {
    /**
     * Page code taken from the "page" query parameter. It stays 0 when absent, which lands in the
     * default branch. startTargetPage resets it to 0 whenever it falls back to a home screen, and
     * the final value is sent on as the PAGE_TYPE extra.
     */
    public int page;
    public int categoryId;
    /**
     * pageTitle, url and openId start as empty strings rather than null, so the equals call on
     * openId and the checks on url work even when the link omits them.
     */
    public String pageTitle = "";
    public String url = "";
    public int albumId;
    public int playId;
    public boolean isShows;
    /**
     * Only 76 and 77 have meaning in startTargetPage; they make the jump depend on the device's
     * Ramadan mode and play mode.
     */
    public int religionId;
    public String openId = "";
    public int newsPos;

    /**
     * 跳转到指定页面
     */
    public void startTargetPage() {
        // Religion gating comes before the page switch. For example, religionId 76 with Ramadan
        // mode on but play mode 2 goes home. Religion 77 goes through only in play mode 2, and any
        // other religionId skips the check.
        boolean ramadanMode = DeviceUtils.isRamadanMode(getApplicationContext());
        int playMode = DeviceUtils.getPlayMode(getApplicationContext());
        if (religionId == 76) {
            if (!ramadanMode || playMode != 1) {
                openHomePage();
                return;
            }
        } else if (religionId == 77) {
            if (playMode != 2) {
                openHomePage();
                return;
            }
        }
        Intent intent = new Intent();
        Log.d("AppUpdateTransitActivity", "mPage=" + page);
        // Every jump is tagged with from "001". Cases 7 and 16 overwrite it with "push_ep_play"
        // and also set rootFrom.
        AnalyticsInfo analyticsInfo = new AnalyticsInfo();
        analyticsInfo.from = "001";
        // Branches that open a main screen add NEW_TASK|CLEAR_TASK, so that screen becomes the
        // only one in the task. Detail pages (5, 8, 9, 12, 14, and 6, 7, 15, 16 outside simplified
        // mode) carry no flags and open in the current task.
        switch (page) {
            case 1:
            case 2:
                intent.putExtra("PAGE_MAIN_POS", 0);
                intent.setClass(this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                break;
            // Page 3 opens tab 2 of MainActivity, but in simplified mode it opens tab 0 of
            // SimplifyMainActivity instead.
            case 3:
                if (DeviceUtils.isSimplifyMode()) {
                    intent.putExtra("PAGE_MAIN_POS", 0);
                    intent.setClass(this, SimplifyMainActivity.class);
                } else {
                    intent.putExtra("PAGE_MAIN_POS", 2);
                    intent.setClass(this, MainActivity.class);
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                break;
            case 4:
                intent.putExtra("PAGE_MAIN_POS", 3);
                intent.setClass(this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                break;
            case 5:
                intent.putExtra("CATEGORY_TITLE", pageTitle);
                intent.putExtra("categoryId", categoryId);
                intent.setClass(this, CategorySingleActivity.class);
                break;
            case 6:
                if (!DeviceUtils.isSimplifyMode()) {
                    intent.putExtra("albumId", albumId);
                    intent.setClass(this, ShowDetailNewActivity.class);
                } else {
                    // Page 6 has no detail screen in simplified mode. Resetting page to 0 makes
                    // the PAGE_TYPE extra report 0 rather than 6 for this fallback; cases 7, 15
                    // and 16 do the same.
                    page = 0;
                    intent.putExtra("PAGE_MAIN_POS", 0);
                    intent.setClass(this, SimplifyMainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }
                break;
            case 7:
                if (!DeviceUtils.isSimplifyMode()) {
                    intent.putExtra("is_shows", isShows);
                    intent.putExtra("play_id", playId);
                    analyticsInfo.rootFrom = "001";
                    analyticsInfo.from = "push_ep_play";
                    intent.setClass(this, PlayInfoActivity.class);
                } else {
                    page = 0;
                    intent.putExtra("PAGE_MAIN_POS", 0);
                    intent.setClass(this, SimplifyMainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }
                break;
            case 8:
                intent.setClass(this, AudioBookActivity.class);
                break;
            case 9:
                intent.putExtra("home_feedback_url", url);
                intent.putExtra("home_feedback_title", pageTitle);
                intent.setClass(this, FeedbackActivity.class);
                break;
            case 10:
                intent.putExtra("NEWS_POS", newsPos);
                intent.setClass(this, NewsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                break;
            // Unlike case 7, this branch does not check simplified mode and keeps from as "001".
            case 12:
                intent.putExtra("is_shows", isShows);
                intent.putExtra("play_id", playId);
                analyticsInfo.rootFrom = "001";
                intent.setClass(this, OnlinePlayInfoActivity.class);
                break;
            case 13:
                intent.putExtra("PAGE_MAIN_POS", 0);
                intent.setClass(this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                break;
            case 14:
                intent.setClass(this, RecordListActivity.class);
                break;
            case 15:
                if (!DeviceUtils.isSimplifyMode()) {
                    intent.setClass(this, LibraryUserInfoActivity.class);
                    if (AccountManager.isLogin()) {
                        // A link pointing at the signed-in user's own openId opens the profile as
                        // is_myself with no open_id extra. Any other openId, or no login at all,
                        // passes the openId on.
                        if (openId.equals(AccountManager.getUserInfo().openId)) {
                            intent.putExtra("is_myself", true);
                        } else {
                            intent.putExtra("is_myself", false);
                            intent.putExtra("open_id", openId);
                        }
                    } else {
                        intent.putExtra("is_myself", false);
                        intent.putExtra("open_id", openId);
                    }
                } else {
                    page = 0;
                    intent.putExtra("PAGE_MAIN_POS", 0);
                    intent.setClass(this, SimplifyMainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }
                break;
            case 16:
                if (!DeviceUtils.isSimplifyMode()) {
                    intent.putExtra("is_shows", isShows);
                    intent.putExtra("play_id", playId);
                    analyticsInfo.rootFrom = "001";
                    analyticsInfo.from = "push_ep_play";
                    intent.setClass(this, TeletextPlayDetailActivity.class);
                } else {
                    page = 0;
                    intent.putExtra("PAGE_MAIN_POS", 0);
                    intent.setClass(this, SimplifyMainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }
                break;
            // Any code without a case, including 0 and 11, opens tab 0 of the main screen that
            // matches the current mode.
            default:
                page = 0;
                intent.putExtra("PAGE_MAIN_POS", 0);
                if (DeviceUtils.isSimplifyMode()) {
                    intent.setClass(this, SimplifyMainActivity.class);
                } else {
                    intent.setClass(this, MainActivity.class);
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                break;
        }
        // These extras are added after the switch, so PAGE_TYPE carries any reset made above.
        intent.putExtra("PAGE_TYPE", page);
        intent.putExtra("intent_key_analytic_info", analyticsInfo);
        intent.putExtra("intent_key_root_from", "001");
        // the feedback page only opens urls on the app's own host
        if (page == 9 && !isAppHostUrl()) {
            openHomePage();
            return;
        }
        // finish() right after the start removes this pass-through screen from the back stack.
        startActivity(intent);
        finish();

    }

    /**
     * Returns true only when url is non-empty, parses, and its host equals ApiUrls.getHost()
     * exactly. A relative url yields a null host, which compares unequal. Any exception while
     * parsing is printed and also gives false.
     */
    public final boolean isAppHostUrl() {
        if (!TextUtils.isEmpty(url)) {
            try {
                Uri uri = Uri.parse(url);
                String host = uri.getHost();
                return ApiUrls.getHost().equals(host);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public final void handlePushIntent() {
        try {
            // If the "keyTPush" extra is missing, the getType call below throws. The catch at the
            // end then opens the home page.
            TPushMessageEntity tPushMessageEntity = (TPushMessageEntity) getIntent().getSerializableExtra("keyTPush");
            // messageId is -1 when the push carried no id; it is forwarded unchanged.
            long messageId = getIntent().getLongExtra("TPUSH_MESSAGEID", -1);
            AnalyticsInfo analyticsInfo = getIntent().getParcelableExtra("intent_key_analytic_info");
            int type = tPushMessageEntity.getType();
            int targetType = tPushMessageEntity.getTargetType();
            String targetId = tPushMessageEntity.getTargetId();
            int targetIdInt = 0;
            if (targetId != null && !targetId.isEmpty()) {
                // targetId can hold several comma-separated ids, and only the first is used:
                // "123,456" gives 123. A non-numeric first part throws NumberFormatException and
                // ends on the home page.
                targetIdInt = Integer.parseInt(targetId.split(",")[0]);
            }
            int functionType = tPushMessageEntity.getFunctionType();
            tPushMessageEntity.getFunctionDataId();
            Intent intent = null;
            // For type 1, targetType picks the screen and functionType refines it. A targetType
            // without a case, or targetType 1 with a functionType other than 1, 2 or 4, leaves
            // intent null and ends on the home page.
            if (type == 1) {
                switch (targetType) {
                    case 1:
                        if (functionType == 1) {
                            intent = new Intent(this, ShowDetailNewActivity.class);
                            intent.putExtra("albumId", targetIdInt);
                        } else if (functionType == 2 || functionType == 4) {
                            intent = new Intent(this, MessageCenterActivity.class);
                            if (functionType == 4) {
                                intent.putExtra("TAB_TYPE", 0);
                            } else {
                                intent.putExtra("TAB_TYPE", 1);
                            }

                        }
                        break;
                    case 2:
                        if (functionType == 2 || functionType == 4) {
                            intent = new Intent(this, MessageCenterActivity.class);
                            if (functionType == 4) {
                                intent.putExtra("TAB_TYPE", 0);
                            } else {
                                intent.putExtra("TAB_TYPE", 1);
                            }
                        } else {
                            // PAGE_TYPE 7 here and 12 in case 3 match the codes startTargetPage
                            // uses for the same screens.
                            intent = new Intent(this, PlayInfoActivity.class);
                            intent.putExtra("is_shows", true);
                            intent.putExtra("play_id", targetIdInt);
                            intent.putExtra("PAGE_TYPE", 7);
                        }
                        break;
                    case 3:
                        intent = new Intent(this, OnlinePlayInfoActivity.class);
                        intent.putExtra("is_shows", false);
                        intent.putExtra("play_id", targetIdInt);
                        intent.putExtra("PAGE_TYPE", 12);
                        break;
                    case 5:
                        intent = new Intent(this, RecordListActivity.class);
                        break;
                }
            }
            // For type 0 the target is a url. A null url throws at startsWith and falls to the
            // catch. Any url starting with "http", including https, opens in the feedback page;
            // other strings are tried as an in-app route by buildIntentFromUrl.
            if (type == 0) {
                String url = tPushMessageEntity.getTargetUrl();
                if (url.startsWith("http")) {
                    intent = new Intent(this, FeedbackActivity.class);
                    intent.putExtra("home_feedback_url", url);
                } else {
                    intent = buildIntentFromUrl(url);
                }
            }
            // Every intent that is opened gets the message id, the root-from tag and the analytics
            // object from the incoming Intent. The click is reported only in this branch, after
            // startActivity.
            if (intent != null) {
                intent.putExtra("TPUSH_MESSAGEID", messageId);
                intent.putExtra("intent_key_root_from", "001");
                intent.putExtra("intent_key_analytic_info", analyticsInfo);
                startActivity(intent);
                //上报用户点击tPush消息
                reportPushClick(this, tPushMessageEntity);
                finish();
            } else {
                openHomePage();
            }
        } catch (Exception e) {
            // Any failure in the mapping above, such as a missing entity, a bad id or a null url,
            // is logged and ends on the home page instead of leaving this blank screen open.
            LogUtils2.logError("AppUpdateTransitActivity", e.getMessage());
            openHomePage();
        }
    }

    /**
     * Shared fallback. It picks SimplifyMainActivity or MainActivity by mode, clears the task so
     * the main screen becomes the root, opens tab 0 and finishes.
     */
    public final void openHomePage() {
        Intent intent = new Intent();
        if (DeviceUtils.isSimplifyMode()) {
            intent.setClass(this, SimplifyMainActivity.class);
        } else {
            intent.setClass(this, MainActivity.class);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("PAGE_MAIN_POS", 0);
        startActivity(intent);
        finish();
    }

    // url try to build intent
    public final Intent buildIntentFromUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            Intent intent = new Intent();
            intent.setClassName(this, host);
            String fragmentPosStr = uri.getQueryParameter("fragmentPos");
            String childFragmentPosStr = uri.getQueryParameter("childFragmentPos");
            // For MainActivity, fragmentPos and childFragmentPos each default to 0 when absent.
            if (TextUtils.equals(host, MainActivity.class.getName())) {
                int fragmentPos = 0;
                if (!TextUtils.isEmpty(fragmentPosStr)) {
                    fragmentPos = Integer.parseInt(fragmentPosStr);
                }
                int childFragmentPos = 0;
                if (!TextUtils.isEmpty(childFragmentPosStr)) {
                    childFragmentPos = Integer.parseInt(childFragmentPosStr);
                }
                intent.putExtra("PAGE_MAIN_POS", fragmentPos);
                intent.putExtra("PAGE_MAIN_TAB_POS", childFragmentPos);
                return intent;
            } else if (TextUtils.equals(host, AudioBookActivity.class.getName())) {
                return intent;
            } else if (TextUtils.equals(host, CategorySingleActivity.class.getName())) {
                // The title is passed even when missing, in which case it is null. categoryId is
                // added only when present.
                String categoryId = uri.getQueryParameter("categoryId");
                String pageTitle = uri.getQueryParameter("pageTitle");
                intent.putExtra("CATEGORY_TITLE", pageTitle);
                if (!TextUtils.isEmpty(categoryId)) {
                    intent.putExtra("categoryId", Integer.parseInt(categoryId));
                }
                return intent;
            } else if (TextUtils.equals(host, NewsActivity.class.getName())) {
                String pos = uri.getQueryParameter("selectPos");
                if (!TextUtils.isEmpty(pos)) {
                    intent.putExtra("NEWS_POS", Integer.parseInt(pos));
                }
                return intent;
            }
        } catch (Exception e) {
            // do nothing
        }
        return null;
    }

    public void initData() {
        if (getIntent() != null) {
            // keyFrom 2 marks a self-built notification. selfStatus is replaced with 1 before the
            // Intent goes to the config manager. Because 2 is not 1, the flow then carries on into
            // the data-Uri branch below.
            if (getIntent().getIntExtra("keyFrom", 0) == 2) {
                Log.d("SHOW_NOTIFICATION", "点击了自定的推送，来源有可能是windowManager，或者是 Notification");
                getIntent().removeExtra("selfStatus");
                getIntent().putExtra("selfStatus", 1);
                MainApp.getInstance().getConfigManager().handleNotificationIntent(getIntent());
            }

            // 从【推送通知】进入
            if (getIntent().getIntExtra("keyFrom", 0) == 1) {
                handlePushIntent();
            } else {
                // Each query parameter is optional and keeps its field's default when absent. One
                // bad number aborts the whole parse and opens the home page.
                Uri data = getIntent().getData();
                if (data != null) {
                    try {
                        if (data.getQueryParameter("page") != null) {
                            page = Integer.parseInt(data.getQueryParameter("page"));
                        }
                        if (data.getQueryParameter("categoryId") != null) {
                            categoryId = Integer.parseInt(data.getQueryParameter("categoryId"));
                        }
                        if (data.getQueryParameter("albumId") != null) {
                            albumId = Integer.parseInt(data.getQueryParameter("albumId"));
                        }
                        if (data.getQueryParameter("playId") != null) {
                            playId = Integer.parseInt(data.getQueryParameter("playId"));
                        }
                        if (data.getQueryParameter("religionId") != null) {
                            religionId = Integer.parseInt(data.getQueryParameter("religionId"));
                        }
                        // Only the exact string "true" sets isShows. A missing parameter or any
                        // other value gives false.
                        isShows = "true".equals(data.getQueryParameter("isShows"));
                        if (data.getQueryParameter("pageTitle") != null) {
                            pageTitle = data.getQueryParameter("pageTitle");
                        }
                        if (data.getQueryParameter("url") != null) {
                            url = data.getQueryParameter("url");
                        }
                        // The "pos" parameter fills newsPos, which page 10 sends as NEWS_POS.
                        if (data.getQueryParameter("pos") != null) {
                            newsPos = Integer.parseInt(data.getQueryParameter("pos"));
                        }
                        if (data.getQueryParameter("openId") != null) {
                            openId = data.getQueryParameter("openId");
                        }
                        // startTargetPage runs only after all fields are parsed, because the
                        // religion gate and every case read them.
                        startTargetPage();
                    } catch (Exception e) {
                        Log.e("AppUpdateTransitActivity", "from appUpdate e=" + e.toString());
                        openHomePage();
                    }
                } else {
                    openHomePage();
                }
            }
        } else {
            openHomePage();
        }
    }

    /**
     * 上报用户点击TPush消息
     */
    public final void reportPushClick(Context mContext, TPushMessageEntity tPushMessageEntity) {
        //请求唯一标识Request-Id
        String requestId = RequestIdGenerator.generate();
        String clientId = SpUtil.getString(mContext, "client_id");
        String targetId = tPushMessageEntity.getTargetId();
        int targetIdInt = 0;
        if (targetId != null && !targetId.isEmpty()) {
            // The length check matters for ids made only of commas. For example, ",".split(",")
            // gives an empty array, so targetIdInt stays 0 instead of indexing past the end.
            if (targetId.split(",").length > 0) {
                targetIdInt = Integer.parseInt(targetId.split(",")[0]);
            }
        }
        // The path is the click URL, then targetType, then the first id, then "/2". For example,
        // targetType 2 with targetId "55,66" gives TPUSH_CLICK_URL + "/2/55/2".
        String url = ApiUrls.TPUSH_CLICK_URL + "/"
                + tPushMessageEntity.getTargetType() + "/"
                + targetIdInt
                + "/2";
        // The PUT carries a fresh Request-Id, the stored client_id and the user id as headers.
        // Only the success callback is overridden, and it just logs.
        HttpClient.put(url)
                .headers("Request-Id", requestId)
                .headers("Client-Id", clientId)
                .headers("User-Id", DeviceUtils.getUserId(mContext) + "")
                .execute(new ApiCallback<ResponseData<Object>>() {
                    @Override
                    public void onSuccess(ApiResponse<ResponseData<Object>> response) {
                        LogUtils2.logDebug("reportClickTPushMessage", "success");
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // AppLaunchState is told about the activity before super.onCreate, and onDestroy tells it
        // after super.onDestroy, so the two calls pair up around the activity's life.
        AppLaunchState.onActivityCreate(this, getClass());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_update_transit);
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLaunchState.onActivityDestroy(this);
    }
}
