/*
 * Shows four notification switches, fills them from server state and sends the user's own toggles
 * back. initData gets the view model and starts observing its notificationStates, and each
 * successful result sets the switches through updateSwitch. A touch listener raises a per-switch
 * flag before the switch toggles. The checked-change listener acts only when that flag is set, so
 * switches set by code never start a request. A user change passes checkNetwork, then goes to
 * updatePushSetting, whose callback keeps or reverts the switch.
 */
package com.daldalia.xradio.libray.activity

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.Switch
import androidx.lifecycle.ViewModelProvider
import com.daldalia.xradio.R
import com.daldalia.xradio.activity.XRadioBaseActivity
import com.daldalia.xradio.libray.bean.NotificationState
import com.daldalia.xradio.libray.viewmodel.LibPushNotificationViewModel
import unnamed.AnalyticsManager
import unnamed.ResultState as LoadResult
import unnamed.NetworkUtils
import androidx.lifecycle.Observer
import unnamed.ToastUtils
import com.daldalia.xradio.R.id as ViewIds

class LibPushNotificationActivity : XRadioBaseActivity() {

    private var viewModel: LibPushNotificationViewModel? = null
    /**
     * Created once and kept, so the same observer instance is handed to observe each time.
     */
    private var notificationObserver: Observer<LoadResult<List<NotificationState>>>? = null

    // Set on touch so that only changes made by the user are sent to the server
    private var pushTouched = false
    private var albumUpdateTouched = false
    private var commentTouched = false
    private var likeTouched = false

    override fun getLayoutId(): Int {
        return R.layout.activity_library_push_notification
    }

    override fun initData() {
        viewModel = ViewModelProvider(this).get(LibPushNotificationViewModel::class.java)
        observeNotifications()
        AnalyticsManager.getInstance().trackPushNotificationPage()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initView() {
        findViewById<ImageView?>(ViewIds.iv_back)!!.setOnClickListener { finish() }

        // The push type codes match updateSwitch: 1 push, 2 album update, 4 comment, 3 like, with
        // a flag of 1 for on and 0 for off.
        findViewById<Switch?>(ViewIds.sw_push)!!.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            if (pushTouched) {
                // Cleared first, because the revert below fires this listener again, and the call
                // must then fall through instead of reverting or sending a second time.
                pushTouched = false
                // When offline, the switch is set back to its old value, so a tap that turned it
                // on with no network leaves it off.
                if (checkNetwork()) updateNotificationState(1, if (isChecked) 1 else 0) else buttonView?.isChecked = !isChecked
            }
        }

        findViewById<Switch?>(ViewIds.sw_album_update)!!.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            if (albumUpdateTouched) {
                albumUpdateTouched = false
                if (checkNetwork()) updateNotificationState(2, if (isChecked) 1 else 0) else buttonView?.isChecked = !isChecked
            }
        }

        findViewById<Switch?>(ViewIds.sw_comment)!!.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            if (commentTouched) {
                commentTouched = false
                if (checkNetwork()) updateNotificationState(4, if (isChecked) 1 else 0) else buttonView?.isChecked = !isChecked
            }
        }

        findViewById<Switch?>(ViewIds.sw_like)!!.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            if (likeTouched) {
                likeTouched = false
                if (checkNetwork()) updateNotificationState(3, if (isChecked) 1 else 0) else buttonView?.isChecked = !isChecked
            }
        }

        // Returning false leaves the event to the Switch, so it still toggles and fires the
        // checked-change listener with the flag already set.
        findViewById<Switch?>(ViewIds.sw_push)!!.setOnTouchListener { v: View?, event: MotionEvent? ->
            pushTouched = true
            false
        }

        findViewById<Switch?>(ViewIds.sw_album_update)!!.setOnTouchListener { v: View?, event: MotionEvent? ->
            albumUpdateTouched = true
            false
        }

        findViewById<Switch?>(ViewIds.sw_comment)!!.setOnTouchListener { v: View?, event: MotionEvent? ->
            commentTouched = true
            false
        }

        findViewById<Switch?>(ViewIds.sw_like)!!.setOnTouchListener { v: View?, event: MotionEvent? ->
            likeTouched = true
            false
        }
    }

    private fun observeNotifications() {
        // Starts the load, then registers the observer with this activity as the lifecycle owner.
        viewModel?.loadNotificationState()
        val states = viewModel?.notificationStates
        if (states != null) {
            if (notificationObserver == null) {
                notificationObserver = Observer { event ->
                    if (event.isSuccess()) {
                        val notificationStates = event.getData()
                        if (notificationStates != null) {
                            for (state in notificationStates) {
                                updateSwitch(state.pushType, state.pushFlag)
                            }
                        }
                    }
                }
            }
            states.observe(this@LibPushNotificationActivity, notificationObserver!!)
        }
    }

    private fun updateNotificationState(pushType: Int, pushFlag: Int) {
        // On success the switch already shows pushFlag, so setting it again changes nothing. On
        // failure the flag is flipped: type 4 sent with 1 gives updateSwitch(4, 0), which unchecks
        // the comment switch.
        viewModel?.updatePushSetting(pushType, pushFlag) { success ->
            if (success) {
                updateSwitch(pushType, pushFlag)
            } else {
                // Revert the switch to its previous state
                updateSwitch(pushType, if (pushFlag == 1) 0 else 1)
            }
        }
    }

    private fun updateSwitch(pushType: Int, pushFlag: Int) {
        // Any pushFlag other than 1 unchecks, and a pushType outside 1 to 4 changes no switch.
        // Setting isChecked here fires the change listeners, but with the touch flags clear they
        // send nothing.
        if (pushType == 1) {
            findViewById<Switch?>(ViewIds.sw_push)!!.isChecked = (pushFlag == 1)
        }

        if (pushType == 2) {
            findViewById<Switch?>(ViewIds.sw_album_update)!!.isChecked = (pushFlag == 1)
        }

        if (pushType == 4) {
            findViewById<Switch?>(ViewIds.sw_comment)!!.isChecked = (pushFlag == 1)
        }

        if (pushType == 3) {
            findViewById<Switch?>(ViewIds.sw_like)!!.isChecked = (pushFlag == 1)
        }
    }

    /**
     * Shows a toast when offline. A false result skips the request and reverts the switch.
     */
    private fun checkNetwork(): Boolean {
        if (!NetworkUtils.isNetworkAvailable(this@LibPushNotificationActivity)) {
            ToastUtils.show(R.string.no_net)
            return false
        }
        return true
    }

    companion object
}
