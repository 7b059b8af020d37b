/*
 * Runs the area picker screen. It works either as a forward step or, when launched with the
 * can-back extra, as a settings page with a back bar and a Save button. initView gets area data
 * from AreaAutoMatchTool, which returns a list at once and can also deliver data through a
 * callback. When that data passes the area check outside back mode, saveAndJump stores the country
 * and posts the home launch instead of showing the list. Otherwise the adapter shows the list and
 * the button runs clickListener, and once GDPR is settled requestLocation can feed a country code
 * back through locationGranted to re-match.
 */
package com.daldalia.xradio.area

import android.Manifest
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.daldalia.xradio.R
import com.daldalia.xradio.activity.BasePermissionActivity
import com.daldalia.xradio.core.MainApp
import com.velsatec.weathers.bean.CityInfo
import com.transsion.privacy.MarkPointUtil
import com.transsion.push.PushManager
import com.transsion.transsion_gdpr.GdprConfig
import unnamed.AccountManager
import unnamed.AnalyticsManager
import unnamed.DeviceUtils
import unnamed.FeatureSwitch
import unnamed.GdprDialog as GdprCallback
import unnamed.HttpClient
import unnamed.PermissionUtils
import unnamed.SpUtil

class AreaActivity : BasePermissionActivity() {

    val TAG = "AreaTool"
    /**
     * Read from INTENT_AREA_CAN_BACK in initView; it disables auto-jumping, ignores location
     * results and picks which analytics event the button sends.
     */
    private var canBack = false
    private var adapter: AreaAdapter? = null
    private var recycleView: RecyclerView? = null
    private var areaDataTool: AreaDataTool? = null

    private var autoMatchTool: AreaAutoMatchTool? = null
    private var next: Button? = null
    /**
     * Set by the adapter's select callback; while null, clickListener falls back to
     * AreaDataTool.staticLocalData.
     */
    private var selectedArea: Area? = null
    /**
     * With a tapped area, the button saves it as user config and uses its operate flag; without
     * one, it reuses the static local data and its flag. It only jumps when both data and flag are
     * non-null, then tracks a saved event in back mode or a next event otherwise, with an empty
     * code if nothing was tapped.
     */
    private var clickListener = { areaDataTool: AreaDataTool, canBack: Boolean ->
        val localData: LocalData?
        var useMarketingOp: Boolean?
        if (selectedArea != null) {
            useMarketingOp = selectedArea!!.operate
            localData = areaDataTool.saveUserConfig(selectedArea!!)
            // When the feature switch is off, the marketing flag is forced to true whatever the
            // area's operate value is.
            if (FeatureSwitch.isNotificationEnabled()) {
                PushManager.getInstance().setNotificationSwitch(true)
            } else {
                // 功能关闭时，默认开启消息通知开关
                PushManager.getInstance().setNotificationSwitch(true)
                useMarketingOp = true
            }
        } else {
            localData = AreaDataTool.staticLocalData
            useMarketingOp = localData?.operate
        }
        if (localData != null && useMarketingOp != null) {
            saveAndJump(useMarketingOp, localData)
            val source = selectedArea?.shortCode ?: ""
            if (canBack) {
                AnalyticsManager.getInstance().trackAreaSaved(source)
            } else {
                AnalyticsManager.getInstance().trackAreaNext(source)
            }
        }
    }

    /**
     * Handles area data delivered by the match callback. It jumps like shouldAutoJump when the
     * check passes outside back mode. Otherwise it rebuilds the shown list, enables the button if
     * no area is initialised but a default exists, and replaces the adapter contents.
     */
    private var callBackCluster = { areaData: AreaData, canBack: Boolean ->
        val couldJump = areaData.couldPassAreaSettingCheck()
        if (couldJump && !canBack) {
            AnalyticsManager.getInstance().setCountryCode(areaData.localData?.shortCode)
            saveAndJump(areaData.localData?.operate, areaData.localData)
        } else {
            val finalList = areaData.showAreaList(application)
            areaDataTool?.let {
                if (!it.quickGetCurrentAreaIsInit() && areaData.hasDefault) {
                    next?.isEnabled = true
                }
            }
            adapter?.updateAreaList(finalList)
        }
    }

    /**
     * Does nothing in back mode, so location can't override an existing choice. Otherwise the work
     * is forced onto the main thread because it touches views and the adapter.
     */
    override fun locationGranted(cityInfo: CityInfo?) {
        if (canBack) {
            return
        }

        if (Looper.myLooper() == Looper.getMainLooper()) {
            locationGrantedRunInMainLooper(cityInfo)
        } else {
            Handler(Looper.getMainLooper()).post {
                locationGrantedRunInMainLooper(cityInfo)
            }
        }
    }

    /**
     * Set once the initial list callback has run; volatile because locationGranted can be entered
     * from another thread.
     */
    @Volatile
    private var hasRefreshedList = false

    /**
     * Rechecks the activity state because a posted run can arrive after the screen closed. After a
     * refresh it re-matches synchronously with a null callback and may auto-jump; before one, it
     * re-matches through callBackCluster.
     */
    private fun locationGrantedRunInMainLooper(cityInfo: CityInfo?) {
        if (isDestroyed || isFinishing) return
        autoMatchTool?.ipAuto = cityInfo?.countryCode
        if (hasRefreshedList) {
            val areaData = autoMatchTool?.getAreaListWithAutoMatch(!canBack, null)
            shouldAutoJump(areaData!!)
        } else {
            autoMatchTool?.getAreaListWithAutoMatch(!canBack) { areaData ->
                callBackCluster(areaData, canBack)
            }
        }
    }

    /**
     * The permission prompt appears only while the isFirst preference is still true (its default),
     * and that flag is cleared before asking. Every call then runs locationGranted() when
     * permission is already held and location is needed.
     */
    private fun requestLocation(activity: Activity) {
        if (SpUtil.getBoolean(activity, "isFirst", true)) {
            SpUtil.putBoolean(activity, "isFirst", false)
            PermissionUtils.requestPermissions(
                activity,
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
                ),
                273
            )
        }
        if (PermissionUtils.hasPermissions(activity) && needLocationPermission()) {
            locationGranted()
        }
    }

    /**
     * Looks up the area whose shortCode equals the local data's shortCode within that data's own
     * list. With no match, nothing is stored but the home launch still happens. A false flag logs
     * the account out first.
     */
    private fun saveAndJump(useMarketingOp: Boolean? = true, localData: LocalData?) {
        val area = localData?.areaList?.firstOrNull { it.shortCode == localData.shortCode }
        if (!useMarketingOp!!) AccountManager.logout(null)
        area?.let {
            DeviceUtils.saveCountryId(MainApp.getInstance(), it.id)
            // Adds the id and code to the shared HTTP common params so later requests carry them.
            val params = HttpClient.getInstance().commonParams
            params?.put("countryId", it.id.toString())
            params?.put("countryCode", it.shortCode)
            DeviceUtils.saveCountryName(
                MainApp.getInstance(),
                it.shortName
            )
        }
        // Posted rather than called inline, so the launch runs after the current call returns.
        Handler(Looper.getMainLooper()).post {
            MainApp.getInstance().launchHomeActivity(this, useMarketingOp)
        }
    }

    companion object {
        const val INTENT_AREA_FROM = "intent_area_from"
        const val INTENT_AREA_CAN_BACK = "intent_area_can_back"
        const val FROM_SPLASH = "from_splash"
        const val FROM_LOCKSCREEN = "from_lockscreen"
    }

    /**
     * Returns true once the jump has started, so initView can stop before building the list; it
     * never jumps in back mode.
     */
    private fun shouldAutoJump(areaData: AreaData): Boolean {
        val couldJump = areaData.couldPassAreaSettingCheck()
        if (couldJump && !canBack) {
            AnalyticsManager.getInstance().setCountryCode(areaData.localData?.shortCode)
            saveAndJump(areaData.localData?.operate, areaData.localData)
            return true
        }
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_area
    }

    override fun initData() {
    }

    override fun initView() {
        next = findViewById(R.id.next)
        next?.isEnabled = false
        // Must be read before the tools and list are built, since it sets the match flag
        // (!canBack) and the button text.
        canBack = intent.getBooleanExtra(INTENT_AREA_CAN_BACK, false)
        if (canBack) {
            findViewById<View>(R.id.no_back_header).visibility = View.GONE
            findViewById<View>(R.id.ll_top_bar).visibility = View.VISIBLE
            next?.text = mContext.getText(R.string.save)
            findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        } else {
            findViewById<View>(R.id.no_back_header).visibility = View.VISIBLE
            findViewById<View>(R.id.ll_top_bar).visibility = View.GONE
            next?.text = mContext.getText(R.string.area_next)
        }
        areaDataTool = AreaDataTool(mContext)
        autoMatchTool = AreaAutoMatchTool(this, areaDataTool!!)
        next?.setOnClickListener {
            clickListener(areaDataTool!!, canBack)
        }
        recycleView = findViewById(R.id.area_list)
        recycleView?.layoutManager = LinearLayoutManager(this)
        // The returned data drives the first render; the callback is guarded against a finished
        // activity and marks the list as refreshed.
        val areaData = autoMatchTool!!.getAreaListWithAutoMatch(!canBack) { areaData ->
            if (isDestroyed || isFinishing) {
                return@getAreaListWithAutoMatch
            }
            hasRefreshedList = true
            callBackCluster(areaData, canBack)
        }

        if (shouldAutoJump(areaData)) {
            return
        }

        var finalList = areaData.showAreaList(application)
        // Lets the user accept a default without tapping when no area has been initialised yet.
        if (!areaDataTool!!.quickGetCurrentAreaIsInit() && areaData.hasDefault) {
            next?.isEnabled = true
        }
        // Tapping a system area disables the button; a non-system area enables it.
        var selectCallback = { area: Area ->
            next?.isEnabled = !area.system
            selectedArea = area
        }
        // Passing the initialised state stops the adapter from auto-selecting a system area.
        adapter = AreaAdapter(finalList, areaDataTool?.quickGetCurrentAreaIsInit() ?: false, selectCallback)
        recycleView?.adapter = adapter

        // 以下是GDPR相关业务逻辑
        if (DeviceUtils.isGdprAccepted(this)) {
            // Location is requested here only when GDPR is already accepted; otherwise the dialog
            // callbacks request it after an answer.
            requestLocation(this)
        } else {
            showGdprDialog()
        }
    }

    private fun showGdprDialog() {
        // The callback is registered with the agreement before the dialog is shown, so either
        // answer reaches requestLocation.
        val callback: GdprCallback = FMGDPRCallback()

        callback.setNetworkLink()
        callback.setPrivacyLinkRes(R.string.fm_gdpr_default_privacy_link)
        callback.setUserAgreementLinkRes(R.string.fm_gdpr_user_agreement_link)
        MarkPointUtil.showPrivacyAgreement(callback)

        val countryGdprRule = GdprConfig.Rule()
        MarkPointUtil.showPrivacyDialog(this, fragmentManager, true, countryGdprRule)
    }

    /**
     * Both answers save the agreement and continue to location; only the positive one also marks
     * privacy as agreed for analytics.
     */
    inner class FMGDPRCallback : GdprCallback() {
        override fun onPositiveCallback(activity: Activity) {
            MarkPointUtil.saveAgreement(MainApp.getInstance())
            AnalyticsManager.getInstance().setPrivacyAgreed(MainApp.getInstance())
            requestLocation(activity)
        }

        override fun onNegativeCallback(activity: Activity) {
            MarkPointUtil.saveAgreement(MainApp.getInstance())
            requestLocation(activity)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        hasRefreshedList = false
    }

}
