/*
 * Test screen that wires buttons to push-notification flows. Its flows refresh the permanent
 * notification, trigger scheduled display, load a mock pull response from assets into the database
 * and apply its config, list stored local pushes, and post the first not-yet-shown local push by
 * hand. Database calls run on Dispatchers.IO inside lifecycleScope coroutines, while toasts,
 * dialogs and button state are updated back on the main thread. Both pull flows disable the
 * simulate button until they finish, so simulation cannot be clicked mid-pull. Stored MsgBean rows
 * are the shared state: pulls write them, listing and simulation read them, and simulation writes
 * each row's status back.
 */
package com.transsion.push

import android.os.Bundle
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.GsonUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.transsion.baselib.db.AppDatabase
import app.parcel.getAll
import app.parcel.getByType
import app.parcel.insert
import com.transsion.baselib.db.notification.MsgBean
import com.transsion.baselib.db.notification.PullMsgResp
import com.transsion.fm.push.api.TriggerSource
import com.transsion.lib.push.R
import com.transsion.push.bean.MsgStatus
import com.transsion.push.bean.MsgType
import com.transsion.push.helper.NotificationImageHelper
import com.transsion.push.helper.NotificationPoster
import com.transsion.push.helper.PermanentPushState
import com.transsion.push.helper.RoomHelper
import com.transsion.push.utils.NotificationHelper
import com.transsion.push.utils.PushPrefsUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.util.Objects

class PushTestActivity : AppCompatActivity() {
    
    companion object {
        const val DEFAULT_CODE = 0
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_push_test)

        val showPermanentBtn = findViewById<AppCompatButton>(R.id.show_permanent_notification)
        val showNotificationBtn = findViewById<AppCompatButton>(R.id.show_notification)
        val pullLocalBtn = findViewById<AppCompatButton>(R.id.pull_local_push)
        val pullMockBtn = findViewById<AppCompatButton>(R.id.pull_local_push_mock)
        val simulateScheduleBtn = findViewById<AppCompatButton>(R.id.simulate_schedule_push)
        val showListBtn = findViewById<AppCompatButton>(R.id.show_local_list)

        showPermanentBtn.setOnClickListener {
            // Launched in lifecycleScope, so the refresh is cancelled if the activity is destroyed
            // before it completes.
            lifecycleScope.launch {
                PermanentPushState.refresh()
            }
        }

        showNotificationBtn.setOnClickListener {
            NotificationHelper.scheduledShow(this, TriggerSource.APP_INNER)
        }
        pullLocalBtn.setOnClickListener {
            runSchedulePull(simulateScheduleBtn)
        }
        pullMockBtn.setOnClickListener {
            runRemotePull(simulateScheduleBtn)
        }

        simulateScheduleBtn.setOnClickListener {
            simulateSchedulePush()
        }

        showListBtn.setOnClickListener {
            showLocalPushList()
        }

        Objects.toString(NotificationHelper.getConfig())
        NotificationHelper.applyConfig(this, null)
    }

    /**
     * The rows returned by getAll are discarded, and callers always run this on Dispatchers.IO
     * before asking for scheduled display.
     */
    private suspend fun loadAllMessages() {
        AppDatabase.getInstance(this).msgBeanDao().getAll()
    }

    /**
     * Reads the stored messages, requests scheduled display, then keeps the simulate button
     * disabled for two more seconds before showing the done toast.
     */
    private fun runSchedulePull(showScheduleButton: AppCompatButton) {
        showScheduleButton.isEnabled = false
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                loadAllMessages()
            }
            NotificationHelper.scheduledShow(this@PushTestActivity, TriggerSource.APP_INNER)
            // delay suspends rather than blocks, so the UI stays responsive during the two-second
            // wait.
            delay(2000L)
            Toast.makeText(
                this@PushTestActivity,
                getString(R.string.push_test_pull_done),
                Toast.LENGTH_SHORT
            ).show()
            showScheduleButton.isEnabled = true
        }
    }

    /**
     * Persistence is left to RoomHelper, and the only caller runs it on Dispatchers.IO.
     */
    private suspend fun saveRemotePullResult(
        pullResult: PullMsgResp
    ) {
        RoomHelper.saveMsgBean(this@PushTestActivity, pullResult)
    }

    private fun runRemotePull(showScheduleButton: AppCompatButton) {
        showScheduleButton.isEnabled = false
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                loadAllMessages()
            }

            // Mock pull response bundled in the assets
            val pullResult: PullMsgResp? =
                runCatching {
                    // runCatching turns a missing asset, malformed JSON or a Gson mapping failure
                    // into null. For example, a file containing {"code":0} has no "data" object,
                    // so optJSONObject returns null, pullResult is null and the parse-failed toast
                    // is shown.
                    val jsonString = assets.open("push/local.json").bufferedReader().use { it.readText() }
                    val json = JSONObject(jsonString)
                    val dataObj = json.optJSONObject("data")
                    if (dataObj == null) {
                        null
                    } else {
                        GsonUtils.fromJson(dataObj.toString(), PullMsgResp::class.java)
                    }
                }.getOrNull()

            // The button must be re-enabled before the early return, or it would stay disabled
            // after a failed parse.
            if (pullResult == null) {
                Toast.makeText(
                    this@PushTestActivity,
                    getString(R.string.push_test_pull_parse_failed),
                    Toast.LENGTH_SHORT
                ).show()
                showScheduleButton.isEnabled = true
                return@launch
            }

            // withContext suspends until the save finishes, so config handling and scheduledShow
            // run only after the rows are written.
            withContext(Dispatchers.IO) {
                saveRemotePullResult(pullResult)
            }

            // Config is applied and persisted as JSON under "push_config" only when the response
            // carries one, so a response without config leaves the previously stored value
            // untouched.
            pullResult.config?.let { cfg ->
                NotificationHelper.applyConfig(this@PushTestActivity, cfg)
                PushPrefsUtils.getPrefs().putString("push_config", GsonUtils.toJson(cfg))
            }

            NotificationHelper.scheduledShow(this@PushTestActivity, TriggerSource.APP_INNER)
            Toast.makeText(
                this@PushTestActivity,
                getString(R.string.push_test_pull_done),
                Toast.LENGTH_SHORT
            ).show()
            showScheduleButton.isEnabled = true
        }
    }

    /**
     * Filters by MsgType.LOCAL_PUSH.type, and both callers treat a null result the same as an
     * empty list.
     */
    private suspend fun queryLocalPushes(): List<MsgBean>? {
        return AppDatabase.getInstance(this@PushTestActivity).msgBeanDao().getByType(MsgType.LOCAL_PUSH.type)
    }

    private fun showLocalPushList() {
        lifecycleScope.launch {
            val localPushList = withContext(Dispatchers.IO) {
                queryLocalPushes()
            }

            // A null or empty result shows the no-local toast instead of a dialog.
            if (!localPushList.isNullOrEmpty()) {
                // Each row is rendered through MsgBean.toString, with a blank line between rows.
                val str = localPushList.joinToString("\n\n") { it.toString() }
                val bottomSheetDialog = BottomSheetDialog(this@PushTestActivity)
                val dialogView = layoutInflater.inflate(R.layout.dialog_push_list, null)
                dialogView.findViewById<TextView>(R.id.tvPushListTitle).text =
                    getString(R.string.push_test_local_list_title)
                val tvPushList = dialogView.findViewById<TextView>(R.id.tvPushListContent)
                tvPushList.text = str
                tvPushList.textSize = 12f

                bottomSheetDialog.setContentView(dialogView)
                bottomSheetDialog.show()
            } else {
                Toast.makeText(
                    this@PushTestActivity,
                    getString(R.string.push_test_no_local),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Status is stored as the enum ordinal, so reordering MsgStatus constants would change the
     * meaning of values already in the database.
     */
    private suspend fun markMsgShowed(msgBean: MsgBean) {
        msgBean.msgStatus = MsgStatus.SHOWED.ordinal
        AppDatabase.getInstance(this).msgBeanDao().insert(msgBean)
    }

    private fun simulateSchedulePush() {
        lifecycleScope.launch {
            val localPushList = withContext(Dispatchers.IO) {
                queryLocalPushes()
            }

            if (!localPushList.isNullOrEmpty()) {
                // Picks the first row, in the order the DAO returns them, whose status is not
                // SHOWED. With statuses [SHOWED, UNSHOW, UNSHOW] it takes the second row.
                val msgBean = localPushList.firstOrNull { it.msgStatus != MsgStatus.SHOWED.ordinal }
                if (msgBean == null) {
                    Toast.makeText(
                        this@PushTestActivity,
                        getString(R.string.push_test_all_showed),
                        Toast.LENGTH_SHORT
                    ).show()
                    return@launch
                }

                // This change is only in memory: markMsgShowed later overwrites it with SHOWED
                // before writing the row.
                msgBean.msgStatus = MsgStatus.UNSHOW.ordinal

                // A non-empty image goes through NotificationImageHelper, while rows with a null
                // or empty image are posted by NotificationPoster with the helper's imageSize.
                if (!msgBean.image.isNullOrEmpty()) {
                    NotificationImageHelper.showNotification(this@PushTestActivity, msgBean)
                } else {
                    NotificationPoster.showNotification(
                        this@PushTestActivity,
                        msgBean,
                        NotificationImageHelper.imageSize
                    )
                }
                // The row is marked only after the post call returns, so the next click moves on
                // to the following unshown row.
                withContext(Dispatchers.IO) {
                    markMsgShowed(msgBean)
                }
            } else {
                Toast.makeText(
                    this@PushTestActivity,
                    getString(R.string.push_test_no_local),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
