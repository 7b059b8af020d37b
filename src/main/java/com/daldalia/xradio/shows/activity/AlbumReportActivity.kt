/*
 * Lets the user report an album: it loads the list of report reasons from the server, shows them
 * in a selectable list, and posts the chosen reason with an optional remark. Two fields carry the
 * user's input: accusationConfigId, set by a list click, and remark, set by the text watcher. Both
 * handlers call updateSubmitState, which enables or disables the submit button from those two
 * values. The item click handler indexes into reportBeans, so it depends on loadAccusationConfigs
 * having filled that list. If the load fails, a retry view takes the list's place.
 */
package com.daldalia.xradio.shows.activity

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.daldalia.xradio.R
import com.daldalia.xradio.activity.XRadioBaseActivity
import com.daldalia.xradio.api.ApiCallback
import com.daldalia.xradio.api.ResponseData
import com.daldalia.xradio.bean.AccusationConfigBean
import com.daldalia.xradio.bean.AlbumReportBean
import com.daldalia.xradio.shows.adapter.AlbumReportAdapter
import com.daldalia.xradio.views.rvloademptyerrorview.RvErrorView
import unnamed.ApiResponse
import unnamed.ApiUrls
import unnamed.AnalyticsManager
import unnamed.DeviceUtils
import unnamed.HttpClient
import unnamed.JsonConverter
import unnamed.NetworkUtils
import unnamed.RequestIdGenerator
import unnamed.ToastUtils
import java.util.ArrayList
import java.util.HashMap

class AlbumReportActivity : XRadioBaseActivity() {

    private var adapter: AlbumReportAdapter? = null
    /**
     * The list handed to the adapter. It stays null until a load succeeds, and the click handler
     * flips isSelected on its entries so only one reason stays marked.
     */
    private var reportBeans: MutableList<AlbumReportBean>? = null
    /**
     * Stays 0 until a reason is picked, and updateSubmitState treats 0 as nothing selected. Reason
     * 1 needs a remark, and any other id can be submitted at once.
     */
    private var accusationConfigId = 0
    private var albumId = 0
    /**
     * Stays null until the text watcher first fires, so the submit handler and updateSubmitState
     * both check for null.
     */
    private var remark:String?=null

    override fun getLayoutId(): Int {
        return R.layout.dialog_report_layout
    }

    override fun initData() {
        loadAccusationConfigs()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initView() {
        intent?.let {
            // Falls back to 0 when the extra is missing, and that 0 is then sent as albumId.
            albumId = it.getIntExtra("album_id", 0)
        }

        adapter = AlbumReportAdapter(R.layout.album_report_item_layout, this)
        findViewById<RecyclerView>(R.id.recycler_view)?.adapter = adapter
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(this)
        // Only the disabled look is applied here. From then on, updateSubmitState is what toggles
        // isEnabled.
        updateSubmitButtonStyle(false)
        adapter?.setOnItemClickListener { adapter, _, position ->
            accusationConfigId = (adapter.getItem(position) as AlbumReportBean).id
            // The red star marks the remark as required, matching the reason-1 rule in
            // updateSubmitState.
            if (accusationConfigId == 1) {
                findViewById<TextView>(R.id.iv_red_star)?.visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.iv_red_star)?.visibility = View.GONE
            }
            updateSubmitState()
            reportBeans?.forEach {
                it.isSelected = false
            }
            // Relies on reportBeans having the same order as the adapter's items, since both come
            // from the same setList call.
            reportBeans?.get(position)?.isSelected = true
            adapter.notifyDataSetChanged()
        }

        findViewById<EditText>(R.id.edit_detail)?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                remark = s.toString()
                // Shows the live character count, so typing "hello" displays 5.
                findViewById<TextView>(R.id.tv_current_length)?.text =remark?.length.toString()
                // Rechecks after every edit so that, for reason 1, the button turns on as soon as
                // the remark reaches its required length.
                updateSubmitState()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        // When the text box can scroll either way, the parent is asked not to steal the gesture so
        // the text scrolls instead of the page. On ACTION_UP the request is released again.
        findViewById<EditText>(R.id.edit_detail)?.setOnTouchListener { v, event ->
            if (findViewById<EditText>(R.id.edit_detail).canScrollVertically(1) || findViewById<EditText>(R.id.edit_detail).canScrollVertically(-1)) {
                v.parent.requestDisallowInterceptTouchEvent(true)
                if (event.action == MotionEvent.ACTION_UP) {
                    v.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            // Returning false leaves normal EditText touch handling, such as cursor placement, in
            // place.
            return@setOnTouchListener false
        }

        findViewById<Button>(R.id.tv_submit)?.setOnClickListener {
            val params: MutableMap<String, Any> = HashMap()
            params["albumId"] = albumId
            params["accusationConfigId"] = accusationConfigId
            // A null remark is sent as an empty string, so the "remark" key is always present in
            // the body.
            if (remark != null) {
                params["remark"] = remark!!
            } else {
                params["remark"] = ""
            }
            val json = JsonConverter().toJson(params)
            HttpClient.post<ResponseData<Any?>>(ApiUrls.REPORT_ALBUM_URL)
                .upJson(json)
                .headers("requestid", RequestIdGenerator.generate())
                .execute(object : ApiCallback<ResponseData<Any?>>() {
                    override fun onSuccess(response: ApiResponse<ResponseData<Any?>>) {
                        // Only success is handled here. The activity closes after showing the
                        // thanks message.
                        ToastUtils.showMessage(getString(R.string.report_thanks))
                        finish()
                    }
                })
        }
        findViewById<ImageView>(R.id.iv_back)?.setOnClickListener {
            finish()
        }
        AnalyticsManager.getInstance().trackAlbumReport(albumId)
    }

    private fun loadAccusationConfigs() {
        // The request carries an empty JSON object as its body.
        val params: MutableMap<String, Any> = HashMap()
        val json = JsonConverter().toJson(params)
        HttpClient.post<ResponseData<AccusationConfigBean?>>(ApiUrls.ACCUSATION_CONFIG_URL)
            .upJson(json)
            .headers("requestid", RequestIdGenerator.generate())
            .execute(object : ApiCallback<ResponseData<AccusationConfigBean?>>() {
                override fun onSuccess(response: ApiResponse<ResponseData<AccusationConfigBean?>>) {
                    val responseData = response.body()
                    var success = false
                    if (responseData != null) {
                        val result = responseData.result
                        if (result != null) {
                            success = true
                            // Skips touching the adapter once the activity is finishing or
                            // destroyed, and success stays true in that case, so no error view
                            // appears either.
                            if (!isDestroyed && !isFinishing) {
                                // A fresh list is built on every call, so a retry replaces the old
                                // reasons rather than adding to them.
                                reportBeans = ArrayList()
                                reportBeans?.addAll(result.accusationConfigs)
                                adapter?.setList(reportBeans)
                            }
                        }
                    }
                    // Reached when either the response body or its result is null.
                    if (!success) setupEmptyView()
                }
            })
    }

    private fun setupEmptyView() {
        // The items are cleared first so the adapter shows the error view in their place.
        adapter?.setList(null)
        val emptyView = RvErrorView(this)
        adapter?.setEmptyView(emptyView)
        emptyView.setOnRetryClickListener(object : RvErrorView.OnRetryClickListener {
            override fun onRetryClick() {
                // A retry only reloads when a network is present. Otherwise it just shows a toast.
                if (NetworkUtils.isNetworkConnected(this@AlbumReportActivity)) {
                    loadAccusationConfigs()
                } else {
                    ToastUtils.showMessageRes(R.string.no_net)
                }
            }
        })
    }

    private fun updateSubmitState() {
        when (accusationConfigId) {
            // Reason 1 requires a description of at least 10 characters
            1 -> {
                // For example, a 9-character remark keeps the button off, while a 10-character one
                // turns it on.
                if (remark==null||remark!!.length < 10) {
                    findViewById<Button>(R.id.tv_submit)?.isEnabled=false
                    updateSubmitButtonStyle(false)
                    // The hint is set each time this branch runs, but it only shows while the
                    // field is empty.
                    findViewById<EditText>(R.id.edit_detail)?.hint = getString(R.string.report_describe)
                }
                else
                {
                    findViewById<Button>(R.id.tv_submit)?.isEnabled=true
                    updateSubmitButtonStyle(true)
                }

            }
            // No reason is chosen yet, so submitting stays off whatever the remark holds.
            0 ->{

                    findViewById<Button>(R.id.tv_submit)?.isEnabled=false
                    updateSubmitButtonStyle(false)

                    // The hint is only changed while the box is empty, to avoid swapping it under
                    // typed text.
                    if (remark.isNullOrEmpty())
                        findViewById<EditText>(R.id.edit_detail)?.hint = getString(R.string.report_fill_out)

            }
            else ->{

                // Any reason other than 0 or 1 allows submitting with no remark.
                findViewById<Button>(R.id.tv_submit)?.isEnabled=true
                updateSubmitButtonStyle(true)

                if (remark.isNullOrEmpty())
                    findViewById<EditText>(R.id.edit_detail)?.hint = getString(R.string.report_fill_out)
            }
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun updateSubmitButtonStyle(enable: Boolean) {
        // The enabled style is one background with white text. The disabled style picks a dark or
        // light background from DeviceUtils.isDarkMode but keeps the same text color in both
        // modes.
        if (enable)
        {
            findViewById<Button>(R.id.tv_submit)?.background=resources.getDrawable(R.drawable.feedback_button_bg)
            findViewById<Button>(R.id.tv_submit)?.setTextColor(getColor(R.color.white))
        }
        else
        {
            if(DeviceUtils.isDarkMode(this))
                findViewById<Button>(R.id.tv_submit)?.background=resources.getDrawable(R.drawable.report_dark_button_bg)
            else
                findViewById<Button>(R.id.tv_submit)?.background=resources.getDrawable(R.drawable.report_light_button_bg)
            findViewById<Button>(R.id.tv_submit)?.setTextColor(getColor(R.color.c_66FFFFFF))
        }
    }

    companion object
}
