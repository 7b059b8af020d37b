/*
 * Shows a list of locations fetched from the server, with a letter sidebar for jumping through it,
 * and lets the user check one. requestLocations posts a level-2 request and splits the result into
 * pinned entries and regular entries. The area country goes first among the pinned entries,
 * followed by entries with operate == 1. It adds one header entry per initial letter, sorts the
 * regular entries and gives the adapter pinned followed by regular. The sidebar and the list stay
 * in step through the Handler: touching a letter pauses scroll tracking and scrolls the list, and
 * scrolling the list updates the highlighted letter. Leaving the screen posts the checked location
 * as an event.
 */
package com.daldalia.xradio.ugc.activity

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.daldalia.xradio.R
import com.daldalia.xradio.activity.XRadioBaseActivity
import com.daldalia.xradio.api.ApiCallback
import com.daldalia.xradio.api.ResponseData
import com.daldalia.xradio.area.AreaDataTool
import com.daldalia.xradio.core.MainApp
import com.daldalia.xradio.ugc.adapter.LocationLetterAdapter
import com.daldalia.xradio.ugc.bean.LocationBean
import com.daldalia.xradio.views.rvloademptyerrorview.RvErrorView
import com.transsion.widgetslib.view.letter.LetterSelectorLayout
import java.util.Locale
import unnamed.ApiResponse
import unnamed.ApiUrls
import unnamed.DensityUtils
import unnamed.EventDispatcher
import unnamed.HttpClient
import unnamed.LocationSelectedEvent
import unnamed.NetworkUtils
import unnamed.PinyinSortUtil
import unnamed.RequestCacheHelper
import unnamed.RequestIdGenerator
import unnamed.ToastUtils
import unnamed.ViewUtils

class LocationActivity : XRadioBaseActivity() {

    private var adapter: LocationLetterAdapter? = null
    private var letterSelector: LetterSelectorLayout.Controller? = null
    /**
     * Assigned in setupLetterSelector after the touch listener is registered, so touches that
     * arrive before then are dropped by the ?. calls.
     */
    private var handler: Handler? = null

    /**
     * Fixed A–Z order used only to append header entries, so a sort label outside these 26 strings
     * never gets a header.
     */
    private val letters = listOf("A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z")
    private val sortUtil = PinyinSortUtil(MainApp.getInstance())
    /**
     * Starts as the COUNTRY_BEAN extra and is replaced in onSuccess by the matching fetched
     * object, so the check mark and the posted event refer to the instance the adapter holds.
     */
    private var selectedLocation: LocationBean? = null

    private var allLocations = mutableListOf<LocationBean>()
    /**
     * Placed before regularLocations in the adapter, so an index into regularLocations is offset
     * by this list's size to get an adapter position.
     */
    private var pinnedLocations = mutableListOf<LocationBean>()
    private var regularLocations = mutableListOf<LocationBean>()

    // 滚动监听标识
    private var scrollListening = true

    override fun getLayoutId(): Int = R.layout.activity_location_layout

    override fun initData() {
        requestLocations()
    }

    override fun initView() {
        intent?.let {
            selectedLocation = it.getSerializableExtra("COUNTRY_BEAN") as LocationBean?
        }

        // 设置RecyclerView
        val layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.VERTICAL
        }

        findViewById<RecyclerView>(R.id.rv_country)?.layoutManager = layoutManager
        adapter = LocationLetterAdapter().apply {
            // Unchecks the previous selection, then checks the tapped item, refreshing only those
            // two rows rather than rebinding the whole list.
            setOnItemClickListener { _, _, position ->
                adapter?.run {
                    val currentSelectedPosition = getItemPosition(selectedLocation)
                    selectedLocation?.isChecked = false
                    notifyItemChanged(currentSelectedPosition)

                    val item = getItem(position)
                    item.isChecked = true
                    notifyItemChanged(position)
                    selectedLocation = item
                }
            }
        }

        findViewById<RecyclerView>(R.id.rv_country)?.adapter = adapter
        ViewUtils.setupScrollEffect(findViewById<RecyclerView>(R.id.rv_country), 0)

        // Updates the sidebar letter from the first visible row, but only while scrollListening is
        // true; a letter touch turns it off so the jump it triggers does not overwrite the touched
        // letter.
        findViewById<ViewGroup>(R.id.rv_country)?.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            try {
                if (!scrollListening) return@setOnScrollChangeListener

                findViewById<RecyclerView>(R.id.rv_country)?.layoutManager.let {
                    if (it is LinearLayoutManager) {
                        val tvLetter: String = if (TextUtils.isEmpty("")) {
                            if (regularLocations.isEmpty()) {
                                return@setOnScrollChangeListener
                            }
                            // Example: with 3 pinned entries and row 5 first visible, this reads
                            // regularLocations[2]; while a pinned row is on top the index is
                            // negative, getOrNull returns null and nothing changes.
                            val location = regularLocations.getOrNull(it.findFirstVisibleItemPosition() - pinnedLocations.size)
                                ?: return@setOnScrollChangeListener
                            location.short_name?.let { name ->
                                sortUtil.getLable(name).uppercase(Locale.getDefault())
                            } ?: ""
                        } else {
                            ""
                        }
                        letterSelector?.setCurrentLetter(tvLetter)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        setupLetterSelector()

        findViewById<ImageView>(R.id.iv_back)?.setOnClickListener {
            onBackPressed()
        }
    }

    private fun setupLetterSelector() {
        letterSelector = findViewById<LetterSelectorLayout>(R.id.letter_selector_layout)?.createController(true, false)
        letterSelector?.attach(this)
        letterSelector?.setHighlightEnabled(true)
        letterSelector?.setHighlightColor(getColor(R.color.c_FFFF8900))

        letterSelector?.setOnLetterTouchListener(object : LetterSelectorLayout.Controller.OnLetterTouchListener() {
            override fun onLetterTouch(letter: String, letterIndex: Int, touchType: Int, enable: Boolean) {
                // When enabled and touchType is 1 or 3, the letter is sent at once as the message
                // obj, which triggers a scroll. Any other case replaces pending messages of that
                // type with an empty one sent after 500 ms, which turns scroll tracking back on.
                if (!enable || touchType != 1 && touchType != 3) {
                    handler?.removeMessages(touchType)
                    handler?.sendEmptyMessageDelayed(touchType, 500)
                } else {
                    scrollListening = false
                    letterSelector?.setCurrentLetter(letter)
                    handler?.obtainMessage(touchType, letter)?.sendToTarget()
                }
            }

            override fun isTouchEnabled(): Boolean = true
        })

        // Runs on the looper of the thread that sets up the selector; Looper.myLooper() must not
        // be null here or the !! throws.
        handler = object : Handler(Looper.myLooper()!!) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                // Only letter messages carry an obj; the delayed empty messages fall to the branch
                // that resumes scroll tracking.
                msg.obj?.apply {
                    val letter = msg.obj as String
                    if (letter.equals("\u2661", ignoreCase = true)) {
                        scrollToPosition(0)
                    } else {
                        if (regularLocations.size == 0) {
                            return
                        }
                        // Scrolls to the first regular entry, in current list order, whose
                        // uppercase label equals the touched letter; if no entry matches, the list
                        // does not move.
                        for (position in 0 until regularLocations.size) {
                            val item = regularLocations.get(position)
                            val name = item.short_name
                            val firstChars: String = sortUtil.getLable(name).uppercase(Locale.getDefault())

                            if (firstChars == letter) {
                                scrollToPosition(position)
                                break
                            }
                        }
                    }
                } ?: let {
                    scrollListening = true
                }
            }
        }
    }

    private fun requestLocations() {
        showLoading()

        val url = ApiUrls.LOCATION_LIST
        val requestId = RequestIdGenerator.generate()

        val request = HttpClient.post<ResponseData<List<LocationBean>>>(url)
            .params("level",2)
            .headers("requestid", requestId)

        // A cached response reaches onSuccess only when isCacheValid approves it, and a later
        // network response rebuilds everything, because onSuccess clears the lists first.
        RequestCacheHelper.applyCacheMode(request, url)

        request.execute(object : ApiCallback<ResponseData<List<LocationBean>>>() {
            override fun onCacheSuccess(response: ApiResponse<ResponseData<List<LocationBean>>>?) {
                super.onCacheSuccess(response)
                if (RequestCacheHelper.isCacheValid(response)) {
                    onSuccess(response)
                }
            }

            override fun onError(response: ApiResponse<ResponseData<List<LocationBean>>>?) {
                super.onError(response)
                hideLoading()
                // If earlier data, for example from the cache, is already shown, a failed request
                // leaves it in place instead of showing the error view.
                if (allLocations.isEmpty()) {
                    showErrorView()
                }
            }

            override fun onSuccess(response: ApiResponse<ResponseData<List<LocationBean>>>?) {
                hideLoading()
                response?.body()?.result?.apply {
                    // An empty result leaves the current lists untouched; only a null result
                    // switches to the no_data view.
                    if (isNotEmpty()) {
                        allLocations.clear()
                        pinnedLocations.clear()
                        regularLocations.clear()

                        forEach { location ->
                            selectedLocation?.run {
                                // Only a positive id is matched, so an incoming selection with id
                                // 0 or below is never matched this way.
                                if (id > 0 && id == location.id) {
                                    location.isChecked = true
                                    selectedLocation = location
                                }
                            }

                            // The area country is pinned at index 0 and marked default. It becomes
                            // the selection when the incoming selection has a negative id, for
                            // example -1.
                            if (location.id == AreaDataTool.areaCountryId) {
                                //国家
                                location.isDefault = true
                                selectedLocation?.run {
                                    if (id < 0) {
                                        location.isChecked = true
                                        selectedLocation = location
                                    }
                                }
                                pinnedLocations.add(0, location)
                            } else {
                                if (location.operate == 1) {
                                    pinnedLocations.add(location)
                                } else {
                                    regularLocations.add(location)
                                }
                            }
                        }

                        // 收集普通地点出现过的首字母
                        val letterSet = linkedSetOf<String>()
                        for (locationBean in regularLocations) {
                            val short_name = locationBean.short_name
                            if (short_name == null) {
                                continue
                            }
                            // The uppercase sort label is collected, so a header is added only
                            // where it equals one of the uppercase A–Z entries.
                            letterSet.add(sortUtil.getLable(short_name).uppercase(Locale.getDefault()))
                        }

                        // Headers are appended in A–Z order with isTag set and short_name holding
                        // the letter; updateLetterList then sorts them in among the regular
                        // entries.
                        for (letter in letters) {
                            if (letterSet.contains(letter)) {
                                //构造一个这个字母开头的假的地点
                                regularLocations.add(LocationBean(short_name = letter, isTag = true))
                            }
                        }

                        // Must run before allLocations is filled, because it sorts
                        // regularLocations in place and the adapter receives that sorted order.
                        updateLetterList()
                        letterSelector?.refresh()

                        // allLocations was cleared above, so this holds exactly pinned then
                        // regular, matching the offset used in scrollToPosition.
                        allLocations.addAll(pinnedLocations)
                        allLocations.addAll(regularLocations)
                        adapter?.setList(allLocations)
                    }
                } ?: let {
                    // A null body or result shows the no_data layout instead of the error view.
                    adapter?.setList(null)
                    adapter?.setEmptyView(R.layout.no_data)
                }
            }
        })
    }

    private fun updateLetterList() {
        sortUtil.sort(regularLocations)
        if (regularLocations.isNotEmpty()) {
            val letters = mutableListOf<String>()
            // Collects distinct non-empty labels in sorted list order, so the sidebar shows only
            // letters that have entries, each once.
            for (i in regularLocations.indices) {
                sortUtil.getLable(regularLocations[i].short_name).let {
                    if (!TextUtils.isEmpty(it)) {
                        val letter = it
                        if (!letters.contains(letter)) {
                            letters.add(letter)
                        }
                    }
                }
            }
            letterSelector?.setLetters(letters.toTypedArray())
            letterSelector?.setLetterHeight(DensityUtils.dpToPx(36, this))
        }
    }

    private fun scrollToPosition(position: Int) {
        val index = pinnedLocations.size
        // Example: position 4 with 2 pinned entries targets adapter row 6; the offset-0 call then
        // aligns that row with the top.
        findViewById<RecyclerView>(R.id.rv_country)?.scrollToPosition(position + index)

        (findViewById<RecyclerView>(R.id.rv_country)?.layoutManager as LinearLayoutManager?)
            ?.scrollToPositionWithOffset(position + index, 0)
    }

    private fun hideLoading() {
        findViewById<View>(R.id.loading_view)?.visibility = View.GONE
    }

    private fun showErrorView() {
        // The list is cleared first so the adapter displays the error view as its empty view.
        adapter?.setList(null)
        var errorView = RvErrorView(this)
        adapter?.setEmptyView(errorView)
        errorView.setOnRetryClickListener(object : RvErrorView.OnRetryClickListener {
            override fun onRetryClick() {
                // Retry re-runs the whole request only when a network is available; otherwise it
                // just shows the no_data toast.
                if (NetworkUtils.isAvailable(this@LocationActivity)) {
                    requestLocations()
                } else {
                    ToastUtils.show(R.string.no_net)
                }
            }

        })
    }

    private fun showLoading() {
        findViewById<View>(R.id.loading_view)?.visibility = View.VISIBLE
    }

    override fun onBackPressed() {
        // Posts even when nothing is selected, so a receiver may get a null location; the back
        // arrow also comes here, so both ways out post the event.
        EventDispatcher.getDefault().post(LocationSelectedEvent(selectedLocation))
        finish()
    }

    companion object

}
