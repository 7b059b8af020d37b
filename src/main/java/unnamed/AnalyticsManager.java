/*
 * A process-wide event logger: each public report, track and log method forwards a fixed event
 * name and the caller's values to the private event method. That method drops everything until
 * init has seen a non-null context. Screens store page context through the synchronized setters.
 * event copies that context under the same lock into a Bundle, skipping empty entries, adds the
 * values as one string, and writes the result to the debug log. Several method pairs log the same
 * event name, so the log cannot tell which method of the pair fired.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.daldalia.xradio.analytics.AnalyticsInfo;

import java.util.Arrays;

/**
 * The app's usage events. Each report/track method names one event and passes its values as
 * they are; events are written to the log once {@link #init} ran (after the privacy consent), and
 * dropped before. The page context (root source, current tab, page info, country) set by the
 * screens goes with every event.
 */
public final class AnalyticsManager {
    /**
     * Log tag of every event line; filtering the debug log by it shows all events.
     */
    private static final String TAG = "Analytics";
    /** Root source given to a play page when its page code is rebuilt. */
    public static final String defaultRootFrom = "default";
    /** Root source of a play page opened from the bottom tab bar. */
    public static final String tabRootFrom = "tab";

    /**
     * Created eagerly when the class loads, so getInstance and the instance field hand out the
     * same object with no locking.
     */
    private static final AnalyticsManager INSTANCE = new AnalyticsManager();
    /** The same single instance, as a field (Kotlin callers read AnalyticsManager.instance). */
    public static final AnalyticsManager instance = INSTANCE;

    /**
     * volatile because event reads it without the lock: once init runs on one thread, events sent
     * from other threads see the new value.
     */
    private volatile boolean enabled;
    /**
     * Sent as root_from on every event while it is neither null nor empty.
     */
    private String rootFrom;
    private String currentTab;
    private String countryCode;
    /**
     * Set through recordAreaCode and sent as area; passing null or "" is the only way to drop it
     * again.
     */
    private String areaCode;
    /**
     * Only its from and stationName fields go out, as page and station. The reference is held as
     * given, so later changes to that object show up in later events.
     */
    private AnalyticsInfo pageInfo;

    /**
     * Private, so INSTANCE is the only object of this class.
     */
    private AnalyticsManager() {
    }

    public static AnalyticsManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Enabling depends only on the context being non-null; init(null) turns logging back off,
        // and the context itself is not kept.
        enabled = context != null;
    }

    public void setPrivacyAgreed(Context context) {
        // init runs first so the consent event itself is logged; with a null context that event is
        // dropped, along with every event after it.
        init(context);
        event("privacy_agreed");
    }

    public void reportPrivacyAccepted(Context context) {
        // Same order as setPrivacyAgreed, under its own event name, privacy_accepted.
        init(context);
        event("privacy_accepted");
    }

    /** A play page opened from the tab bar carries the tab root source as its source. */
    public boolean isFromTab(AnalyticsInfo info) {
        // A null info, or one whose from is anything but "tab", counts as not from the tab bar;
        // the comparison is case-sensitive.
        return info != null && tabRootFrom.equals(info.from);
    }

    /** A page code without a root source is rebuilt from the current item. */
    public boolean shouldResetPageCode(AnalyticsInfo info) {
        // A null info gives false, so no rebuild; an info whose rootFrom is null or "" gives true.
        return info != null && TextUtils.isEmpty(info.rootFrom);
    }

    /**
     * The setters hold the lock that event takes while it copies the context, so an event reads
     * all context fields at a single moment between setter calls.
     */
    public synchronized void setPageInfo(AnalyticsInfo info) {
        pageInfo = info;
    }

    public synchronized void setRootFrom(String rootFrom) {
        this.rootFrom = rootFrom;
    }

    public synchronized void setCurrentTab(String tab) {
        currentTab = tab;
    }

    /**
     * Sent as country; an empty string removes it from events just as null does, because putIfSet
     * skips both.
     */
    public synchronized void setCountryCode(String code) {
        countryCode = code;
    }

    public synchronized void recordAreaCode(String code) {
        areaCode = code;
    }

    /**
     * A free-form event name for callers with no dedicated method; logEvent("x") picks this
     * overload, and logEvent(7) picks the numbered one.
     */
    public void logEvent(String name, Object... values) {
        event(name, values);
    }

    /**
     * X, X5 and d0 through i0 log the favorite_tag events under these names; for example, d0()
     * logs favorite_tag_show_first with no values key.
     */
    public void X(Object... values) {
        event("favorite_tag_submit_first", values);
    }

    public void X5(Object... values) {
        event("favorite_tag_submit", values);
    }

    public void d0(Object... values) {
        event("favorite_tag_show_first", values);
    }

    public void e0(Object... values) {
        event("favorite_tag_show", values);
    }

    public void f0(Object... values) {
        event("favorite_tag_skip", values);
    }

    public void g0(Object... values) {
        event("favorite_tag_gender", values);
    }

    public void h0(Object... values) {
        event("favorite_tag_interest", values);
    }

    public void i0(Object... values) {
        event("favorite_tag_religion", values);
    }

    /**
     * Values go through as given; a single Object[] argument is spread, so onAutoDeleteChanged(new
     * Object[]{"on", 3}) logs values [on, 3], the same as passing the two separately.
     */
    public void onAutoDeleteChanged(Object... values) {
        event("auto_delete_changed", values);
    }

    public void onExit(Object... values) {
        event("exit", values);
    }

    public void onFlashlightClick(Object... values) {
        event("flashlight_click", values);
    }

    public void onGalleryClick(Object... values) {
        event("gallery_click", values);
    }

    public void onPrayTimeSet(Object... values) {
        event("pray_time_set", values);
    }

    public void onScanPageShow(Object... values) {
        event("scan_page_show", values);
    }

    public void reportAbAlbum(Object... values) {
        event("ab_album", values);
    }

    public void reportAlarmSwitch(Object... values) {
        event("alarm_switch", values);
    }

    public void reportAlarmPlay(Object... values) {
        event("alarm_play", values);
    }

    public void reportAlbum(Object... values) {
        event("album", values);
    }

    /**
     * Logs album_click, the same name trackAlbumClick uses, so calls to the two methods look
     * identical in the log.
     */
    public void reportAlbumClick(Object... values) {
        event("album_click", values);
    }

    /**
     * Logs album_share, the same name trackAlbumShare uses.
     */
    public void reportAlbumShare(Object... values) {
        event("album_share", values);
    }

    public void reportAlbumSharePictureSave(Object... values) {
        event("album_share_picture_save", values);
    }

    public void reportAlbumSharePictureShow(Object... values) {
        event("album_share_picture_show", values);
    }

    public void reportAllTabSelected(Object... values) {
        event("all_tab_selected", values);
    }

    public void reportAreaClick(Object... values) {
        event("area_click", values);
    }

    public void reportAudioClick(Object... values) {
        event("audio_click", values);
    }

    public void reportAutoDelete(Object... values) {
        event("auto_delete", values);
    }

    public void reportAutoDownloadCount(Object... values) {
        event("auto_download_count", values);
    }

    public void reportAutoPlay(Object... values) {
        event("auto_play", values);
    }

    public void reportBackClick(Object... values) {
        event("back_click", values);
    }

    public void reportBannerJump(Object... values) {
        event("banner_jump", values);
    }

    public void reportBeadPosition(Object... values) {
        event("bead_position", values);
    }

    public void reportBibleColor(Object... values) {
        event("bible_color", values);
    }

    public void reportBibleDetail(Object... values) {
        event("bible_detail", values);
    }

    public void reportBibleFont(Object... values) {
        event("bible_font", values);
    }

    public void reportBibleRead(Object... values) {
        event("bible_read", values);
    }

    public void reportBibleVersion(Object... values) {
        event("bible_version", values);
    }

    /**
     * Logs category_click, the same name trackCategoryClick uses; reportCategoryItemClick logs a
     * different name.
     */
    public void reportCategoryClick(Object... values) {
        event("category_click", values);
    }

    public void reportCategoryOpen(Object... values) {
        event("category_open", values);
    }

    public void reportCategoryPageShow(Object... values) {
        event("category_page_show", values);
    }

    public void reportChoice(Object... values) {
        event("choice", values);
    }

    public void reportAlbumEntryClick(Object... values) {
        event("album_entry_click", values);
    }

    public void reportAlbumItemClick(Object... values) {
        event("album_item_click", values);
    }

    public void reportEpisodeItemClick(Object... values) {
        event("episode_item_click", values);
    }

    /**
     * The log prefix changes nothing: this passes through the same enabled check and page context
     * as every report method.
     */
    public void logPlayTimeout(Object... values) {
        event("play_timeout", values);
    }

    /**
     * Logs click, the same name trackClick uses.
     */
    public void reportClick(Object... values) {
        event("click", values);
    }

    public void reportClickSource(Object... values) {
        event("click_source", values);
    }

    public void reportClipClick(Object... values) {
        event("clip_click", values);
    }

    public void reportCollapse(Object... values) {
        event("collapse", values);
    }

    public void reportCommentClick(Object... values) {
        event("comment_click", values);
    }

    public void reportCommentPages(Object... values) {
        event("comment_pages", values);
    }

    /**
     * Logs delete_click, the same name trackDeleteClick uses; reportDeleteAll and reportItemDelete
     * log their own names.
     */
    public void reportDeleteClick(Object... values) {
        event("delete_click", values);
    }

    /**
     * Logs description_click, the same name trackDescriptionClick uses; reportDescriptionShow logs
     * a separate name.
     */
    public void reportDescriptionClick(Object... values) {
        event("description_click", values);
    }

    public void reportDescriptionShow(Object... values) {
        event("description_show", values);
    }

    public void reportDialogClipClick(Object... values) {
        event("dialog_clip_click", values);
    }

    public void reportDialogSaveClick(Object... values) {
        event("dialog_save_click", values);
    }

    public void reportDialogUploadClick(Object... values) {
        event("dialog_upload_click", values);
    }

    public void reportDownload(Object... values) {
        event("download", values);
    }

    /**
     * Logs download_click, the same name trackDownloadClick uses; trackDownloadAllClick logs
     * download_all_click.
     */
    public void reportDownloadClick(Object... values) {
        event("download_click", values);
    }

    public void reportDownloadCounts(Object... values) {
        event("download_counts", values);
    }

    public void reportDownloadMobileData(Object... values) {
        event("download_mobile_data", values);
    }

    /**
     * Logs edit_click, the same name trackEditClick uses; trackEditAlbumClick logs a separate
     * edit_album_click.
     */
    public void reportEditClick(Object... values) {
        event("edit_click", values);
    }

    public void reportEpisodeDetailClick(Object... values) {
        event("episode_detail_click", values);
    }

    public void reportEpisodeSharePictureSave(Object... values) {
        event("episode_share_picture_save", values);
    }

    public void reportEpisodeSharePictureShow(Object... values) {
        event("episode_share_picture_show", values);
    }

    public void reportEpisodesTabSelected(Object... values) {
        event("episodes_tab_selected", values);
    }

    public void reportExchangeClick(Object... values) {
        event("exchange_click", values);
    }

    public void reportExpand(Object... values) {
        event("expand", values);
    }

    public void reportExpandDuration(Object... values) {
        event("expand_duration", values);
    }

    /**
     * Logs feedback_click, the same name trackFeedbackClick uses.
     */
    public void reportFeedbackClick(Object... values) {
        event("feedback_click", values);
    }

    public void reportFifthTabSelected(Object... values) {
        event("fifth_tab_selected", values);
    }

    public void reportFilterClick(Object... values) {
        event("filter_click", values);
    }

    public void reportFilterClose(Object... values) {
        event("filter_close", values);
    }

    public void reportFilterConfirm(Object... values) {
        event("filter_confirm", values);
    }

    public void reportFilterPopupShow(Object... values) {
        event("filter_popup_show", values);
    }

    public void reportFilterTagSelect(Object... values) {
        event("filter_tag_select", values);
    }

    public void reportFilterTags(Object... values) {
        event("filter_tags", values);
    }

    public void reportFmCardClick(Object... values) {
        event("fm_card_click", values);
    }

    public void reportFmLike(Object... values) {
        event("fm_like", values);
    }

    public void reportFmLikeStation(Object... values) {
        event("fm_like_station", values);
    }

    public void reportFmMonitorResult(Object... values) {
        event("fm_monitor_result", values);
    }

    public void reportFmScheduleTime(Object... values) {
        event("fm_schedule_time", values);
    }

    public void reportFolderClick(Object... values) {
        event("folder_click", values);
    }

    public void reportFourthTabSelected(Object... values) {
        event("fourth_tab_selected", values);
    }

    public void reportFreeClick(Object... values) {
        event("free_click", values);
    }

    public void reportGuideClick(Object... values) {
        event("guide_click", values);
    }

    public void reportGuideShow(Object... values) {
        event("guide_show", values);
    }

    public void reportHeadTagExpand(Object... values) {
        event("head_tag_expand", values);
    }

    public void reportHeadTagSelect(Object... values) {
        event("head_tag_select", values);
    }

    public void reportHistoryItem(Object... values) {
        event("history_item", values);
    }

    public void reportHotExchangeClick(Object... values) {
        event("hot_exchange_click", values);
    }

    public void reportHotSearchClick(Object... values) {
        event("hot_search_click", values);
    }

    public void reportHotTabClick(Object... values) {
        event("hot_tab_click", values);
    }

    public void reportInterestClick(Object... values) {
        event("interest_click", values);
    }

    public void reportIslamisListEnter(Object... values) {
        event("islamis_list_enter", values);
    }

    public void reportItemClick(Object... values) {
        event("item_click", values);
    }

    public void reportLabelClick(Object... values) {
        event("label_click", values);
    }

    /**
     * Logs like_click, the same name trackLikeClick uses; reportFmLike and reportShowsLike log
     * their own names.
     */
    public void reportLikeClick(Object... values) {
        event("like_click", values);
    }

    public void reportLiveShare(Object... values) {
        event("live_share", values);
    }

    public void reportLiveUpdateClick(Object... values) {
        event("live_update_click", values);
    }

    public void reportLiveUpdateShow(Object... values) {
        event("live_update_show", values);
    }

    public void reportLogoutCancel(Object... values) {
        event("logout_cancel", values);
    }

    public void reportLogoutDialogShow(Object... values) {
        event("logout_dialog_show", values);
    }

    public void reportLogoutSuccess(Object... values) {
        event("logout_success", values);
    }

    public void reportMenuClick(Object... values) {
        event("menu_click", values);
    }

    public void reportNewTabClick(Object... values) {
        event("new_tab_click", values);
    }

    /**
     * Logs next_click, the same name trackNextClick uses; trackAreaNext and reportSlideNext log
     * their own names.
     */
    public void reportNextClick(Object... values) {
        event("next_click", values);
    }

    public void reportNoEarphone(Object... values) {
        event("no_earphone", values);
    }

    public void reportOfflinePopupClick(Object... values) {
        event("offline_popup_click", values);
    }

    public void reportOnlineSharePictureSave(Object... values) {
        event("online_share_picture_save", values);
    }

    public void reportOnlineSharePictureShow(Object... values) {
        event("online_share_picture_show", values);
    }

    public void reportOpenArea(Object... values) {
        event("open_area", values);
    }

    public void reportOpenMain(Object... values) {
        event("open_main", values);
    }

    /**
     * Durations are passed on as given; no unit conversion or rounding happens here.
     */
    public void reportPageDuration(Object... values) {
        event("page_duration", values);
    }

    public void reportPageLeave(Object... values) {
        event("page_leave", values);
    }

    public void reportPageLoadTime(Object... values) {
        event("page_load_time", values);
    }

    /**
     * Logs page_show, the same name trackPageShow uses.
     */
    public void reportPageShow(Object... values) {
        event("page_show", values);
    }

    public void reportPause(Object... values) {
        event("pause", values);
    }

    public void reportPauseClick(Object... values) {
        event("pause_click", values);
    }

    /**
     * Logs play, the same name trackPlay uses.
     */
    public void reportPlay(Object... values) {
        event("play", values);
    }

    /**
     * Logs play_click, the same name trackPlayClick uses.
     */
    public void reportPlayClick(Object... values) {
        event("play_click", values);
    }

    public void reportPlayDuration(Object... values) {
        event("play_duration", values);
    }

    public void reportPlaylistClick(Object... values) {
        event("playlist_click", values);
    }

    public void reportPlayListShow(Object... values) {
        event("play_list_show", values);
    }

    public void reportPlayMobileData(Object... values) {
        event("play_mobile_data", values);
    }

    public void reportPlayPage(Object... values) {
        event("play_page", values);
    }

    public void reportPlayPageShow(Object... values) {
        event("play_page_show", values);
    }

    public void reportPlayPauseClick(Object... values) {
        event("play_pause_click", values);
    }

    public void reportPlaySource(Object... values) {
        event("play_source", values);
    }

    public void reportPopupShow(Object... values) {
        event("popup_show", values);
    }

    public void reportPremiumClick(Object... values) {
        event("premium_click", values);
    }

    public void reportPreviousClick(Object... values) {
        event("previous_click", values);
    }

    public void reportPushClick(Object... values) {
        event("push_click", values);
    }

    public void reportRadioClick(Object... values) {
        event("radio_click", values);
    }

    public void reportRankExposure(Object... values) {
        event("rank_exposure", values);
    }

    public void reportRankPage(Object... values) {
        event("rank_page", values);
    }

    public void reportRankPageShow(Object... values) {
        event("rank_page_show", values);
    }

    public void reportRankUserClick(Object... values) {
        event("rank_user_click", values);
    }

    public void reportRealShow(Object... values) {
        event("real_show", values);
    }

    public void reportRecommendShow(Object... values) {
        event("recommend_show", values);
    }

    public void reportRecordButtonClick(Object... values) {
        event("record_button_click", values);
    }

    public void reportRecordListShow(Object... values) {
        event("record_list_show", values);
    }

    public void reportRefresh(Object... values) {
        event("refresh", values);
    }

    public void reportRenameClick(Object... values) {
        event("rename_click", values);
    }

    public void reportRequestEnd(Object... values) {
        event("request_end", values);
    }

    public void reportRequestStart(Object... values) {
        event("request_start", values);
    }

    public void reportSaveButtonClick(Object... values) {
        event("save_button_click", values);
    }

    public void reportSaveDialogShow(Object... values) {
        event("save_dialog_show", values);
    }

    public void reportScanClick(Object... values) {
        event("scan_click", values);
    }

    /**
     * Logs schedule_dialog_show, the same name trackScheduleDialogShow uses.
     */
    public void reportScheduleDialogShow(Object... values) {
        event("schedule_dialog_show", values);
    }

    public void reportScheduleMinutes(Object... values) {
        event("schedule_minutes", values);
    }

    public void reportScheduleSelected(Object... values) {
        event("schedule_selected", values);
    }

    public void reportScheduleSet(Object... values) {
        event("schedule_set", values);
    }

    public void reportScheduleShow(Object... values) {
        event("schedule_show", values);
    }

    /**
     * Logs schedule_time, the same name trackScheduleTime uses; reportShowsScheduleTime and
     * reportFmScheduleTime log their own names.
     */
    public void reportScheduleTime(Object... values) {
        event("schedule_time", values);
    }

    public void reportSearch(Object... values) {
        event("search", values);
    }

    public void reportSearchClick(Object... values) {
        event("search_click", values);
    }

    public void reportSearchPageShow(Object... values) {
        event("search_page_show", values);
    }

    public void reportSectionClick(Object... values) {
        event("section_click", values);
    }

    public void reportSeekBackward(Object... values) {
        event("seek_backward", values);
    }

    public void reportSeekForward(Object... values) {
        event("seek_forward", values);
    }

    public void reportSeekStart(Object... values) {
        event("seek_start", values);
    }

    public void reportSeekStop(Object... values) {
        event("seek_stop", values);
    }

    public void reportSettingShow(Object... values) {
        event("setting_show", values);
    }

    /**
     * Logs share_click, the same name trackShareClick uses.
     */
    public void reportShareClick(Object... values) {
        event("share_click", values);
    }

    public void reportSlideNext(Object... values) {
        event("slide_next", values);
    }

    public void reportSlidePrevious(Object... values) {
        event("slide_previous", values);
    }

    public void reportShowClick(Object... values) {
        event("show_click", values);
    }

    public void reportShowsLike(Object... values) {
        event("shows_like", values);
    }

    public void reportShowsScheduleTime(Object... values) {
        event("shows_schedule_time", values);
    }

    public void reportShowsShare(Object... values) {
        event("shows_share", values);
    }

    public void reportShowsTabSelected(Object... values) {
        event("shows_tab_selected", values);
    }

    public void reportSplashAd(Object... values) {
        event("splash_ad", values);
    }

    public void reportSplashFinish(Object... values) {
        event("splash_finish", values);
    }

    public void reportStartRecordClick(Object... values) {
        event("start_record_click", values);
    }

    public void reportStation(Object... values) {
        event("station", values);
    }

    public void reportStayDuration(Object... values) {
        event("stay_duration", values);
    }

    public void reportTabClick(Object... values) {
        event("tab_click", values);
    }

    public void reportTabSelect(Object... values) {
        event("tab_select", values);
    }

    public void reportTabShow(Object... values) {
        event("tab_show", values);
    }

    public void reportTagClick(Object... values) {
        event("tag_click", values);
    }

    public void reportTitleExchange(Object... values) {
        event("title_exchange", values);
    }

    public void reportTitleMore(Object... values) {
        event("title_more", values);
    }

    public void reportUploadCancel(Object... values) {
        event("upload_cancel", values);
    }

    public void reportUploadKnow(Object... values) {
        event("upload_know", values);
    }

    public void reportUploadRetry(Object... values) {
        event("upload_retry", values);
    }

    public void reportUploadSave(Object... values) {
        event("upload_save", values);
    }

    public void reportUploadClick(Object... values) {
        event("upload_click", values);
    }

    public void reportWebPage(Object... values) {
        event("web_page", values);
    }

    public void reportWheelSelect(Object... values) {
        event("wheel_select", values);
    }

    /**
     * Only logs stop_playback; this class touches no player.
     */
    public void stopPlayback(Object... values) {
        event("stop_playback", values);
    }

    public void trackAlbumCopy(Object... values) {
        event("album_copy", values);
    }

    public void trackAlbumItemCopy(Object... values) {
        event("album_item_copy", values);
    }

    public void trackAlbumItemShare(Object... values) {
        event("album_item_share", values);
    }

    public void trackAlbumItemShow(Object... values) {
        event("album_item_show", values);
    }

    public void trackAlbumMenuShow(Object... values) {
        event("album_menu_show", values);
    }

    public void trackAlbumPoster(Object... values) {
        event("album_poster", values);
    }

    public void trackAlbumReport(Object... values) {
        event("album_report", values);
    }

    /**
     * Logs album_share, the same name reportAlbumShare uses; trackAlbumItemShare logs a separate
     * name.
     */
    public void trackAlbumShare(Object... values) {
        event("album_share", values);
    }

    public void trackAlbumShow(Object... values) {
        event("album_show", values);
    }

    public void trackAreaNext(Object... values) {
        event("area_next", values);
    }

    public void trackAreaSaved(Object... values) {
        event("area_saved", values);
    }

    public void trackBannerClick(Object... values) {
        event("banner_click", values);
    }

    public void trackCategoryClick(Object... values) {
        event("category_click", values);
    }

    public void trackCommentLike(Object... values) {
        event("comment_like", values);
    }

    public void trackContentShow(Object... values) {
        event("content_show", values);
    }

    public void trackDeleteClick(Object... values) {
        event("delete_click", values);
    }

    public void trackDescriptionClick(Object... values) {
        event("description_click", values);
    }

    public void trackDownloadAllClick(Object... values) {
        event("download_all_click", values);
    }

    public void trackDownloadClick(Object... values) {
        event("download_click", values);
    }

    public void trackDownloadCopy(Object... values) {
        event("download_copy", values);
    }

    public void trackDownloadShare(Object... values) {
        event("download_share", values);
    }

    public void trackDownloadShow(Object... values) {
        event("download_show", values);
    }

    public void trackEditClick(Object... values) {
        event("edit_click", values);
    }

    public void trackEntrance(Object... values) {
        event("entrance", values);
    }

    public void trackFavouriteChange(Object... values) {
        event("favourite_change", values);
    }

    /**
     * Logs favourite_click, the same name reportFavouriteClick uses.
     */
    public void trackFavouriteClick(Object... values) {
        event("favourite_click", values);
    }

    public void trackFeedbackClick(Object... values) {
        event("feedback_click", values);
    }

    public void trackGuideStay(Object... values) {
        event("guide_stay", values);
    }

    public void trackHeadlineClick(Object... values) {
        event("headline_click", values);
    }

    public void trackHeadlineShow(Object... values) {
        event("headline_show", values);
    }

    public void trackHeadsetClick(Object... values) {
        event("headset_click", values);
    }

    public void trackLikeClick(Object... values) {
        event("like_click", values);
    }

    public void trackLoginShow(Object... values) {
        event("login_show", values);
    }

    public void trackMoreClick(Object... values) {
        event("more_click", values);
    }

    public void trackNextClick(Object... values) {
        event("next_click", values);
    }

    public void trackNoEarphoneShow(Object... values) {
        event("no_earphone_show", values);
    }

    public void trackOnlineCopy(Object... values) {
        event("online_copy", values);
    }

    public void trackOnlineShare(Object... values) {
        event("online_share", values);
    }

    public void trackOnlineShow(Object... values) {
        event("online_show", values);
    }

    public void trackPageOpen(Object... values) {
        event("page_open", values);
    }

    public void trackPageShow(Object... values) {
        event("page_show", values);
    }

    /**
     * Logs album_click, the same name reportAlbumClick uses; trackNewAlbumClick logs
     * new_album_click.
     */
    public void trackAlbumClick(Object... values) {
        event("album_click", values);
    }

    public void trackNewAlbumClick(Object... values) {
        event("new_album_click", values);
    }

    public void trackEditAlbumClick(Object... values) {
        event("edit_album_click", values);
    }

    /**
     * Logs menu_show, the same name reportMenuShow uses; trackAlbumMenuShow logs album_menu_show.
     */
    public void trackMenuShow(Object... values) {
        event("menu_show", values);
    }

    public void trackPlayClick(Object... values) {
        event("play_click", values);
    }

    public void trackPrevClick(Object... values) {
        event("prev_click", values);
    }

    public void trackProfileCopy(Object... values) {
        event("profile_copy", values);
    }

    public void trackProfileShare(Object... values) {
        event("profile_share", values);
    }

    public void trackProfileShow(Object... values) {
        event("profile_show", values);
    }

    public void trackPushNotificationPage(Object... values) {
        event("push_notification_page", values);
    }

    /**
     * Logs record_click, the same name reportRecordClick uses; record_button_click and
     * start_record_click come from other methods.
     */
    public void trackRecordClick(Object... values) {
        event("record_click", values);
    }

    public void trackRecordStart(Object... values) {
        event("record_start", values);
    }

    public void trackScanSuccess(Object... values) {
        event("scan_success", values);
    }

    public void trackScheduleClick(Object... values) {
        event("schedule_click", values);
    }

    public void trackScheduleDialogShow(Object... values) {
        event("schedule_dialog_show", values);
    }

    public void trackSchedulePopupShow(Object... values) {
        event("schedule_popup_show", values);
    }

    public void trackScheduleTime(Object... values) {
        event("schedule_time", values);
    }

    public void trackSeekTune(Object... values) {
        event("seek_tune", values);
    }

    public void trackShareClick(Object... values) {
        event("share_click", values);
    }

    public void trackSimplifyPageShow(Object... values) {
        event("simplify_page_show", values);
    }

    public void trackStationClick(Object... values) {
        event("station_click", values);
    }

    public void trackSubscribeClick(Object... values) {
        event("subscribe_click", values);
    }

    public void trackSubscribeResult(Object... values) {
        event("subscribe_result", values);
    }

    public void trackSwitchToEarphone(Object... values) {
        event("switch_to_earphone", values);
    }

    public void trackSwitchToSpeaker(Object... values) {
        event("switch_to_speaker", values);
    }

    /** An event known only by its number, logged as "event_<id>". */
    /** An event about one item, e.g. a self notification shown, with the item's id. */
    public void reportEvent(String name, String itemId) {
        // itemId becomes the only value: reportEvent("notify_show", "42") logs values [42]. A null
        // id still logs values [null], because a single String argument is wrapped in an array,
        // not taken as the array.
        event(name, itemId);
    }

    public void logEvent(int eventId, Object... values) {
        // The id is appended in decimal: logEvent(12, "a") logs event_12 with values [a], and a
        // negative id gives a name such as event_-3.
        event("event_" + eventId, values);
    }

    private void event(String name, Object... values) {
        // Checked before any work, so events sent before init are lost, not queued.
        if (!enabled) {
            return;
        }
        // A fresh Bundle per event, so nothing from one event carries into the next.
        Bundle params = new Bundle();
        // The copy is made under the instance lock, which the synchronized setters also hold.
        synchronized (this) {
            putIfSet(params, "root_from", rootFrom);
            putIfSet(params, "tab", currentTab);
            putIfSet(params, "country", countryCode);
            putIfSet(params, "area", areaCode);
            // pageInfo stays null until a screen sets it; until then, page and station are left
            // out.
            if (pageInfo != null) {
                putIfSet(params, "page", pageInfo.from);
                putIfSet(params, "station", pageInfo.stationName);
            }
        }
        // Null values, as from reportPlay((Object[]) null), or no values add no values key.
        // deepToString prints nested arrays by content, so the values "a" and new int[]{1, 2}
        // become "[a, [1, 2]]".
        if (values != null && values.length > 0) {
            params.putString("values", Arrays.deepToString(values));
        }
        // The line is the event name, a space and the Bundle's text; Log.d writes at debug level.
        Log.d(TAG, name + " " + params);
    }

    private static void putIfSet(Bundle params, String key, String value) {
        // Both null and "" are skipped, so a cleared context field drops out of later events.
        if (!TextUtils.isEmpty(value)) {
            params.putString(key, value);
        }
    }

    /**
     * The methods from here through reportSplitClick each log a name that no other method in this
     * class uses.
     */
    public void reportClipPageShow(Object... values) {
        event("clip_page_show", values);
    }

    public void reportBgmPreview(Object... values) {
        event("bgm_preview", values);
    }

    public void reportCombineShow(Object... values) {
        event("combine_show", values);
    }

    public void reportSaveOptionClick(Object... values) {
        event("save_option_click", values);
    }

    public void reportSaveClick(Object... values) {
        event("save_click", values);
    }

    public void reportVolumeClick(Object... values) {
        event("volume_click", values);
    }

    public void reportBgmAdd(Object... values) {
        event("bgm_add", values);
    }

    public void reportImportFileClick(Object... values) {
        event("import_file_click", values);
    }

    public void reportBgmImport(Object... values) {
        event("bgm_import", values);
    }

    public void reportUndoClick(Object... values) {
        event("undo_click", values);
    }

    public void reportRedoClick(Object... values) {
        event("redo_click", values);
    }

    public void reportSplitClick(Object... values) {
        event("split_click", values);
    }

    /**
     * The event name, upload_success_look_click, differs from the method name, so search the log
     * for that full string.
     */
    public void reportLookClick(Object... values) {
        event("upload_success_look_click", values);
    }

    public void reportUploadSuccessShow(Object... values) {
        event("upload_success_show", values);
    }

    /**
     * Logs category_item_click, kept apart from category_click.
     */
    public void reportCategoryItemClick(Object... values) {
        event("category_item_click", values);
    }

    public void reportFavouritePageShow(Object... values) {
        event("favourite_page_show", values);
    }

    /**
     * Logs favourite_click, the same name trackFavouriteClick uses.
     */
    public void reportFavouriteClick(Object... values) {
        event("favourite_click", values);
    }

    public void reportShowExposure(Object... values) {
        event("show_exposure", values);
    }

    public void reportHotShowsPage(Object... values) {
        event("hot_shows_page", values);
    }

    public void logRingClick(Object... values) {
        event("ring_click", values);
    }

    public void reportAlbumDetailShow(Object... values) {
        event("album_detail_show", values);
    }

    public void reportAlbumExit(Object... values) {
        event("album_exit", values);
    }

    public void reportCountriesPageShow(Object... values) {
        event("countries_page_show", values);
    }

    public void reportCountryClick(Object... values) {
        event("country_click", values);
    }

    public void reportDeleteAll(Object... values) {
        event("delete_all", values);
    }

    public void reportDownloadPageShow(Object... values) {
        event("download_page_show", values);
    }

    public void reportItemAction(Object... values) {
        event("item_action", values);
    }

    public void reportItemDelete(Object... values) {
        event("item_delete", values);
    }

    public void reportLoginStart(Object... values) {
        event("login_start", values);
    }

    /**
     * Logs menu_show, the same name trackMenuShow uses.
     */
    public void reportMenuShow(Object... values) {
        event("menu_show", values);
    }

    public void reportPageExit(Object... values) {
        event("page_exit", values);
    }

    /**
     * Logs record_click, the same name trackRecordClick uses.
     */
    public void reportRecordClick(Object... values) {
        event("record_click", values);
    }

    public void reportSortClick(Object... values) {
        event("sort_click", values);
    }

    public void reportSortTypeSelect(Object... values) {
        event("sort_type_select", values);
    }

    public void reportSubscribe(Object... values) {
        event("subscribe", values);
    }

    public void reportToggleAll(Object... values) {
        event("toggle_all", values);
    }

    public void trackBatchDownload(Object... values) {
        event("batch_download", values);
    }

    /**
     * Logs click, the same name reportClick uses.
     */
    public void trackClick(Object... values) {
        event("click", values);
    }

    /**
     * Logs a bare exposure event, apart from show_exposure and rank_exposure.
     */
    public void trackExposure(Object... values) {
        event("exposure", values);
    }

    public void trackPage(Object... values) {
        event("page", values);
    }

    /**
     * Logs play, the same name reportPlay uses.
     */
    public void trackPlay(Object... values) {
        event("play", values);
    }

    /**
     * The upload prefix changes nothing: these three go through event like every other method and
     * are only logged.
     */
    public void uploadMyCommentCoverClick(Object... values) {
        event("my_comment_cover_click", values);
    }

    public void uploadMyCommentEpiClick(Object... values) {
        event("my_comment_epi_click", values);
    }

    public void uploadMyCommentPageShow(Object... values) {
        event("my_comment_page_show", values);
    }
}
