/*
 * Builds the rows of the Me page and publishes them through pageList. fetchProfile cancels any
 * earlier request and builds a first list from local data if none exists yet. It then asks the API
 * for the page info, and on code "0" it stores the response and rebuilds the list. mergePageList
 * combines that response with the current user, login state and local history and download counts
 * into one profile row followed by menu rows. A logged-out user gets 8 rows, and a logged-in user
 * gets 10, adding the podcasts and log-out rows.
 */
package com.transsion.fm.me

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.CommonUtils
import com.transsion.base.BaseViewModel
import com.transsion.base.launchWithCatch as launch
import com.transsion.fm.home.subpage.online.ServiceFactory
import com.transsion.fm.me.data.IconItemInfo
import com.transsion.fm.me.data.MeItemInfo
import com.transsion.fm.me.data.MinePageInfo
import config.CategoryConstants
import kotlinx.coroutines.Job
import app.support.AppLogUtils

class MeViewModel : BaseViewModel() {

    /**
     * Holds the running fetch, so each new fetchProfile cancels the previous one and only the
     * latest result is applied.
     */
    private var profileJob: Job? = null
    /**
     * Last successful response; it stays null until a call returns code "0", so until then
     * mergePageList uses only local values.
     */
    private var minePageInfo: MinePageInfo? = null

    /**
     * Resolved on first use; the config, history and audio services are read with null checks,
     * while the API service is used directly.
     */
    private val apiService = lazy{ ServiceFactory.getApiService() }
    private val configService = lazy{ ServiceFactory.getConfigService() }
    private val historyService = lazy{ ServiceFactory.getHistoryService() }
    private val audioService = lazy{ ServiceFactory.getAudioService() }

    val pageList = MutableLiveData<MutableList<MeItemInfo>?>()

    fun fetchProfile() {

        profileJob?.cancel()
        profileJob = launch(
            { if (pageList.value == null) { mergePageList() }
                val service = apiService.value
                // Fill the cached id on first use
                if (TextUtils.isEmpty(CategoryConstants.cachedId)) {
                    // cachedId is shared static state, filled from idLazy only while it is empty,
                    // so later calls reuse the same id.
                    CategoryConstants.cachedId = CategoryConstants.idLazy.value
                }
                // The cached id is the second argument; the first is always null here.
                val result = service.fetchMinePageInfo(null, CategoryConstants.cachedId)
                AppLogUtils.log("MeViewmodel", "fetchProfile, result:$result", false)
                // Any other code leaves minePageInfo and the list unchanged; failures thrown in
                // this block reach the second lambda, which only logs them.
                if (result.code == "0") {
                    minePageInfo = result.data
                    mergePageList()
                }
            }, {
                AppLogUtils.log(
                    "MeViewmodel",
                    "fetchProfile, error:$it",
                    false
                )
            }
        )
    }

    /**
     * 合并下载、收藏、历史等数量等信息
     */
    private suspend fun mergePageList() {

        // A new list is built on each call and published only at the end, so observers never see a
        // partly built list.
        val list = mutableListOf<MeItemInfo>()

        val info = minePageInfo

        val resources = CommonUtils.f().resources

        // The user from the server response wins; otherwise the locally stored current user is
        // used, which may still be null.
        var user = info?.userInfo

        if (user == null) {
            user = configService.value?.getCurrentUser()
        }

        // The favorites count comes only from the server response, so it shows "0" until a fetch
        // succeeds.
        val collectionCount = info?.myFavorite?.count ?: 0

        // Read once and used by the history and podcasts rows; the log-out row checks isLogin()
        // again on its own.
        val isLoginState = configService.value?.isLogin() == true

        val historyCount = historyService.value?.getHistoryCount()

        // A null count, for example with no audio service, shows as "0" in the downloads row.
        val downloadCount = audioService.value?.getDownloadCount()

        // profile
        list.add(MeItemInfo(
            type = 1,
            data = user
        ))

        // downloads
        list.add(MeItemInfo(
            type = 2,
            data = IconItemInfo(
                title = resources.getString(com.transsion.baseui.resource.R.string.common_downloads),
                tips = downloadCount?.toString() ?: "0",
                deeplink = "fmraido://www.online.com?type=/downloads/manager",
                icon = R.drawable.ic_me_download,
                backgroundDrawableId = R.drawable.bg_radius_top_6_module_6,
                showArrow = true,
                radius = CommonUtils.c(12f),
                dialogRedPoint = false,
                moduleName = "downloads"
            )
        ))

        // favorites
        list.add(MeItemInfo(
            type = 2,
            data = IconItemInfo(
                title = resources.getString(com.transsion.baseui.resource.R.string.common_favorites),
                tips = collectionCount.toString(),
                deeplink = "fmraido://www.online.com?type=/me/favorites",
                icon = R.drawable.ic_me_favorite,
                backgroundDrawableId = com.transsion.baseui.resource.R.color.module_06,
                showArrow = true,
                radius = 0,
                dialogRedPoint = false,
                moduleName = "favorites"
            )
        ))

        // history
        list.add(
            MeItemInfo(
                type = 2,
                data = IconItemInfo(
                    title = resources.getString(com.transsion.baseui.resource.R.string.common_history),
                    tips = historyCount.toString(),
                    deeplink = "fmraido://www.online.com?type=/history/manager",
                    icon = R.drawable.ic_me_history,
                    backgroundDrawableId = if (isLoginState)
                        com.transsion.baseui.resource.R.color.module_06
                    else
                        R.drawable.bg_radius_bottom_6_module_6,
                    showArrow = isLoginState,
                    radius = 0,
                    dialogRedPoint = false,
                    moduleName = "history"
                )
            )
        )

        // Logged in, the podcasts row closes the first group with the bottom-rounded background,
        // so the history row above uses the plain middle color and shows its arrow only in that
        // state.
        if (isLoginState) {

            list.add(
            MeItemInfo(
                type = 2,
                data = IconItemInfo(
                    title = resources.getString(R.string.me_menu_my_podcasts),
                    tips = resources.getString(R.string.me_menu_my_podcasts_upload),
                    deeplink = "fmraido://www.online.com?type=/ugc/profile",
                    icon = R.drawable.ic_me_podcast,
                    backgroundDrawableId = R.drawable.bg_radius_bottom_6_module_6,
                    showArrow = false,
                    radius = 0,
                    dialogRedPoint = true,
                    moduleName = "my_podcasts"
                )
            )
        )
        }

        // Settings starts a second group with the top-rounded background and 12f radius. The
        // feedback and contact rows follow with plain backgrounds, and the about row closes the
        // group with the bottom-rounded background.
        list.add(
            MeItemInfo(
                type = 2,
                data = IconItemInfo(
                    title = resources.getString(R.string.me_menu_settings),
                    tips = "",
                    deeplink = "fmraido://www.online.com?type=/me/settings",
                    icon = R.drawable.ic_me_settings,
                    backgroundDrawableId = R.drawable.bg_radius_top_6_module_6,
                    showArrow = true,
                    radius = CommonUtils.c(12f),
                    dialogRedPoint = false,
                    moduleName = MeItemInfo.MODULENAME_SETTING
                )
            )
        )

        list.add(
            MeItemInfo(
                type = 2,
                data = IconItemInfo(
                    title = resources.getString(R.string.me_menu_feedback),
                    tips = "",
                    deeplink = "fmraido://www.online.com?type=/me/feedback",
                    icon = R.drawable.ic_me_feedback,
                    backgroundDrawableId = com.transsion.baseui.resource.R.color.module_06,
                    showArrow = true,
                    radius = 0,
                    dialogRedPoint = false,
                    moduleName = "feedback"
                )
            )
        )

        // The deeplink is empty, as in the log-out row, so the row carries no link and only its
        // moduleName "contact_us" marks it.
        list.add(
            MeItemInfo(
                type = 2,
                data = IconItemInfo(
                    title = resources.getString(R.string.me_menu_contact_us),
                    tips = "",
                    deeplink = "",
                    icon = R.drawable.ic_me_contact,
                    backgroundDrawableId = com.transsion.baseui.resource.R.color.module_06,
                    showArrow = true,
                    radius = 0,
                    dialogRedPoint = false,
                    moduleName = "contact_us"
                )
            )
        )

        list.add(
            MeItemInfo(
                type = 2,
                data = IconItemInfo(
                    title = resources.getString(R.string.me_menu_about_us),
                    tips = "",
                    deeplink = "fmraido://www.online.com?type=/me/about",
                    icon = R.drawable.ic_me_about,
                    backgroundDrawableId = R.drawable.bg_radius_bottom_6_module_6,
                    showArrow = false,
                    radius = 0,
                    dialogRedPoint = false,
                    moduleName = "about_us"
                )
            )
        )

        // Log-out is a standalone row with the fully rounded background and no deeplink; it
        // re-reads the login state instead of using isLoginState.
        if (configService.value?.isLogin() == true) {

            list.add(
                MeItemInfo(
                    type = 2,
                    data = IconItemInfo(
                        title = resources.getString(R.string.me_menu_log_out),
                        tips = "",
                        deeplink = "",
                        icon = R.drawable.ic_me_log_out,
                        backgroundDrawableId = R.drawable.bg_radius_6_module_6,
                        showArrow = false,
                        radius = CommonUtils.c(12f),
                        dialogRedPoint = false,
                        moduleName = "log_out"
                    )
                )
            )
        }

        // setValue has to run on the main thread; the new list replaces the old one, and
        // MeFragment's observer passes it to the adapter.
        pageList.setValue(list)
    }

}
