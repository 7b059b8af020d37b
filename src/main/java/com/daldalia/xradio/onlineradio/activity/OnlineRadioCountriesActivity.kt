/*
 * Shows the countries offered for online radio as a list grouped by initial letter, with a side
 * letter selector and a row for the currently selected area country. The view model's country
 * LiveData fills a single mutable list, to which handleCountriesResult appends one tag bean per
 * initial letter. updateLetters then sorts that list and gives the selector its distinct labels.
 * The list and selector drive each other: scrolling highlights the first visible item's label, and
 * touching a letter scrolls to the first item with that label. While a letter is touched,
 * syncScrollEnabled is false so scroll events do not overwrite the touched letter, and a delayed
 * Handler message turns syncing back on. Tapping a country, or the current-country row, opens
 * OnlineRadioCountryDetailActivity.
 */
package com.daldalia.xradio.onlineradio.activity

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.daldalia.xradio.R
import com.daldalia.xradio.activity.XRadioBaseActivity
import com.daldalia.xradio.area.AreaDataTool
import com.daldalia.xradio.core.MainApp
import com.daldalia.xradio.onlineradio.adapter.LetterAdapter
import com.daldalia.xradio.onlineradio.bean.OnlineRadioCountryBean
import com.daldalia.xradio.onlineradio.viewmodel.OnlineRadioViewModel
import com.daldalia.xradio.views.rvloademptyerrorview.RvErrorView
import com.transsion.widgetslib.view.letter.LetterSelectorLayout
import java.util.Locale
import unnamed.AnalyticsManager
import unnamed.DensityUtils
import unnamed.NetworkUtils
import unnamed.PinyinSortUtil
import unnamed.Resource
import unnamed.ToastUtils
import com.daldalia.xradio.R.id as ViewIds
import unnamed.ViewUtils

class OnlineRadioCountriesActivity : XRadioBaseActivity(), OnItemClickListener {

    private var viewModel: OnlineRadioViewModel? = null
    private var letterLayout: LetterSelectorLayout? = null
    private var recyclerView: RecyclerView? = null
    private var letterAdapter: LetterAdapter? = null

    private var letterSelector: LetterSelectorLayout.Controller? = null
    private var scrollListener: View.OnScrollChangeListener? = null

    private var letterTouchListener: LetterSelectorLayout.Controller.OnLetterTouchListener? = null
    /**
     * Set to false while a letter is being touched and back to true by the delayed empty Handler
     * message; onListScrolled does nothing while it is false.
     */
    private var syncScrollEnabled = true
    /**
     * Delay in milliseconds before the Handler re-enables scroll syncing after a letter touch
     * ends; a release at time t re-enables it at t + 500 ms unless another release resets the
     * timer.
     */
    private val letterDelayMillis = 500
    private var letterHandler: Handler? = null

    private val sortUtil = PinyinSortUtil(MainApp.getInstance())

    /**
     * -1 means no country is selected, and both the current-country row and its click handler skip
     * their work in that case.
     */
    private var selectedCountryId: Long = -1
    private var currentCountryView: View? = null

    /**
     * Fixed A–Z order in which group tag beans are appended, independent of the order of the
     * server data.
     */
    private val changelessLetters = listOf(
        "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
        "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"
    )
    /**
     * Holds both the real countries and the appended tag beans; the adapter is given this same
     * list instance, and the scroll and letter handlers index into it.
     */
    private var countries = mutableListOf<OnlineRadioCountryBean>()

    override fun getLayoutId(): Int = R.layout.activity_online_radio_countries_layout

    override fun initData() {
        // 显示加载动画
        showLoading()
        viewModel = ViewModelProvider(this).get(OnlineRadioViewModel::class.java)
        viewModel?.countryListLiveData?.observe(this) { sy ->
            handleCountriesResult(sy)
        }
        viewModel?.loadCountries()
        // Until the country list arrives, the list is empty, so updateCurrentCountryView finds no
        // match and hides the current-country row; it runs again after data loads.
        selectedCountryId = AreaDataTool.areaCountryId.toLong()
        updateCurrentCountryView()


    }

    override fun initView() {
        this.findViewById<ImageView>(ViewIds.iv_back)?.setOnClickListener { onBackClick(it) }
        currentCountryView = findViewById(R.id.current_country)
        currentCountryView?.setOnClickListener {
            onCurrentCountryClick(it)
        }

        recyclerView = findViewById(R.id.allRecyclerView)
        val linearLayoutManager =
            LinearLayoutManager(this@OnlineRadioCountriesActivity)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView?.layoutManager = linearLayoutManager

        letterAdapter = LetterAdapter()
        letterAdapter!!.setOnItemClickListener(this)
        recyclerView?.adapter = letterAdapter
        ViewUtils.setupScrollEffect(recyclerView, 0)

        // 监听RecyclerView滚动，更新字母选择器
        scrollListener = View.OnScrollChangeListener { _, scrollX, scrollY, oldScrollX, oldScrollY ->
            onListScrolled(scrollX, scrollY, oldScrollX, oldScrollY)
        }
        recyclerView?.setOnScrollChangeListener(scrollListener)
        // 初始化字母选择器
        setupLetterSelector()

        val dataTool = AreaDataTool(this)
        dataTool.quickGetCurrentAreaOperateStatus()

    }

    private fun setupLetterSelector() {
        letterLayout = findViewById(R.id.mLetterSelectorLayout)
        letterSelector = letterLayout?.createController(true, false)
        letterSelector?.attach(this)

        letterTouchListener = object : LetterSelectorLayout.Controller.OnLetterTouchListener() {
            override fun onLetterTouch(letter: String, letterIndex: Int, touchType: Int, enable: Boolean) {
                // Touch types 1 and 3 with enable true stop scroll syncing, highlight the letter
                // and post a message carrying the letter, so the Handler scrolls the list to it.
                if (enable && (touchType == 1 || touchType == 3)) {
                    setSyncScrollEnabled(false)
                    getLetterSelector()?.setCurrentLetter(letter)
                    getLetterHandler()!!.obtainMessage(touchType, letter).sendToTarget()
                } else {
                    // Any other touch removes pending messages of that type and posts an empty one
                    // after the delay. Repeated releases therefore collapse into a single
                    // re-enable of scroll syncing.
                    getLetterHandler()!!.removeMessages(touchType)
                    getLetterHandler()!!.sendEmptyMessageDelayed(
                        touchType, getLetterDelay().toLong()
                    )
                }
            }

            override fun isTouchEnabled(): Boolean {
                return true
            }
        }
        letterSelector?.setHighlightColor(getColor(R.color.c_FFFF8900))
        letterSelector?.let { selector ->
            letterTouchListener?.let { listener ->
                selector.setOnLetterTouchListener(listener)
            }
        }
        // A message whose obj is a letter scrolls the list, and a message with a null obj only
        // re-enables scroll syncing.
        letterHandler = object : Handler(Looper.myLooper()!!) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                if (msg.obj != null) {
                    val letter = msg.obj as String

                    // The letter equal to this escaped character jumps to position 0 instead of
                    // searching the list.
                    if (letter.equals("\u2661", ignoreCase = true)) {
                        scrollToCountry(0) // 跳转到列表顶部
                        return
                    }

                    val list = getCountries()
                    if (list.size == 0) return

                    // Linear search for the first item whose uppercased sortUtil label equals the
                    // touched letter. After sorting, that is the start of the group; if no label
                    // matches, the list does not move.
                    for (i in list.indices) {
                        var name = sortUtil.getLable(list[i].name!!).uppercase(Locale.getDefault())
                        if (name == letter) {
                            scrollToCountry(i)
                            break
                        }
                    }
                } else {
                    setSyncScrollEnabled(true)
                }
            }
        }
    }

    private fun getLetterSelector(): LetterSelectorLayout.Controller? {
        return letterSelector
    }

    private fun getLetterHandler(): Handler? {
        return letterHandler
    }

    private fun getLetterDelay(): Int {
        return letterDelayMillis
    }

    private fun setSyncScrollEnabled(enabled: Boolean) {
        syncScrollEnabled = enabled
    }

    private fun onCurrentCountryClick(view: View) {

        // The lookup uses the same list as the adapter, so it only finds the country once data has
        // loaded; a null result makes openCountryDetail return without acting.
        if (selectedCountryId != -1L) {
            val selectedCountry = countries.find { it.id == selectedCountryId }
            openCountryDetail(selectedCountry)
        }
    }

    private fun onListScrolled(scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        try {
            if (!syncScrollEnabled) return

            val layoutManager = recyclerView?.layoutManager
            if (layoutManager is LinearLayoutManager) {

                // The label of the first visible item becomes the highlighted letter. With an
                // empty list the method returns, and any exception from the lookup is printed and
                // ignored.
                val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()

                var firstLetter: String = ""
                if (TextUtils.isEmpty(firstLetter)) {
                    if (countries.size == 0) return
                    firstLetter =
                        sortUtil.getLable(countries[firstVisibleItem].name!!).uppercase(Locale.getDefault())
                }
                letterSelector!!.setCurrentLetter(firstLetter)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun scrollToCountry(position: Int) {
        // scrollToPositionWithOffset with offset 0 then pins the target item to the top edge
        // rather than only bringing it into view.
        recyclerView!!.scrollToPosition(position)
        val linearLayoutManager = recyclerView!!.layoutManager as LinearLayoutManager
        linearLayoutManager.scrollToPositionWithOffset(position, 0)
    }

    private fun getViewModel(): OnlineRadioViewModel? {
        return viewModel
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Tag rows are group headers, not countries, so clicking them does nothing.
        val onlineRadioCountryBean = letterAdapter?.getItem(position) ?: return
        if (onlineRadioCountryBean is OnlineRadioCountryBean) {
            if (onlineRadioCountryBean.isTag) {
                return
            }
            openCountryDetail(onlineRadioCountryBean)
        }
    }


    override fun onResume() {
        super.onResume()
        AnalyticsManager.getInstance().reportCountriesPageShow()
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun updateCurrentCountryView() {
        if (selectedCountryId != -1L) {
            // The row is hidden when no loaded item has the selected id or when that item's name
            // is empty; otherwise it shows the name and radio count.
            val selectedItem = countries!!.find {
                it.id == selectedCountryId
            }
            if (selectedItem == null) {
                currentCountryView?.visibility = View.GONE
                return
            }
            val countryName = selectedItem.name

            if (!TextUtils.isEmpty(countryName)) {
                currentCountryView?.visibility = View.VISIBLE

                val countryNameView: TextView? =
                    currentCountryView?.findViewById(R.id.select_country)
                if (!TextUtils.isEmpty(countryName)) {
                    countryNameView?.text = countryName
                }

                val countryRadioCountText: TextView? =
                    currentCountryView?.findViewById<TextView>(R.id.select_country_count)
                countryRadioCountText?.text = selectedItem.radioCount.toString()
            } else {
                currentCountryView?.visibility = View.GONE
            }
        }

    }

    private fun openCountryDetail(countryBean: OnlineRadioCountryBean?) {
        if (countryBean == null) {
            return
        }
        // The click is reported with the country id before the detail screen starts, and the id,
        // name and radio count go as extras under fixed string keys.
        AnalyticsManager.getInstance().reportCountryClick(countryBean!!.id)
        val intent = Intent(this@OnlineRadioCountriesActivity, OnlineRadioCountryDetailActivity::class.java)
        intent.putExtra("countryId", countryBean.id)
        intent.putExtra("countryName", countryBean.name)
        intent.putExtra("countryRadioCount", countryBean.radioCount)
        startActivity(intent)
    }

    private fun handleCountriesResult(sy: Resource<List<OnlineRadioCountryBean>>) {
        hideLoading()
        if (sy.isSuccess()) {
            val countries = sy.getData()
            // A null or empty successful result returns with the previous list and selector left
            // as they were, only the loading view having been hidden.
            if (countries == null || countries.isEmpty()) {
                return
            }
            this!!.countries.clear()
            this!!.countries.addAll(countries)
            // The set holds the raw first character of each name, for example "Brazil", "Belgium",
            // "Chile" give B and C, and so two tag beans are appended to the three countries. A
            // null name yields the string "null", which matches no letter.
            val flags: MutableSet<String> = LinkedHashSet<String>()
            for (country in countries) {
                flags.add(country.name?.get(0).toString())
            }
            // 为出现过的首字母添加分组标签
            for (letter in changelessLetters) {
                if (flags.contains(letter)) {
                    this!!.countries.add(OnlineRadioCountryBean(0, letter, isTag = true))
                }
            }
            // Sorting and selector letters must be set before refresh and before the adapter gets
            // the list, so the selector and the rows use the same order.
            updateLetters()
            letterSelector!!.refresh()
            letterAdapter?.setList(this@OnlineRadioCountriesActivity.countries)
            // The area country id is read again only if no country is selected yet, and the
            // current-country row is then rebuilt from the loaded list.
            if (selectedCountryId == -1L) {
                selectedCountryId = AreaDataTool.areaCountryId.toLong()
            }
            updateCurrentCountryView()
        } else {
            showErrorView()
        }
    }

    private fun showLoading(){
        findViewById<View>(ViewIds.loading_view)?.setVisibility(View.VISIBLE)

    }

    private fun hideLoading() {
        findViewById<View>(ViewIds.loading_view)?.setVisibility(View.GONE)
    }

    private fun showErrorView() {
        // Clearing the list lets the adapter show the error view; retry calls loadCountries again
        // only when the network is available, and the new result returns through the same
        // observer.
        letterAdapter?.setList(null)
        val rvErrorView = RvErrorView(this)
        letterAdapter?.setEmptyView(rvErrorView)
        // 设置重试按钮点击监听器
        rvErrorView.setOnRetryClickListener(object : RvErrorView.OnRetryClickListener {
            override fun onRetryClick() {
                if (NetworkUtils.isNetworkAvailable(this@OnlineRadioCountriesActivity)) {
                    //重试
                    this@OnlineRadioCountriesActivity.getViewModel()?.loadCountries()
                } else {
                    ToastUtils.show(
                        R.string.no_net
                    )
                }
            }
        })
    }


    private fun getCountries(): MutableList<OnlineRadioCountryBean> {
        return countries
    }

    private fun updateLetters() {
        // Sorting happens in place on the shared list, which also moves the tag beans within it.
        sortUtil.sort(countries)
        if (!countries.isEmpty()){
            var letters:MutableList<String> =mutableListOf<String>()
            for (onlineRadioCountryBean in countries) {
                 // Labels are collected in sorted order without duplicates, and empty labels are
                 // skipped. The selector letters therefore follow the list's group order, for
                 // example B then C for the example above.
                 var letter=sortUtil.getLable( onlineRadioCountryBean!!.name!!)
                if (TextUtils.isEmpty(letter))
                    continue;
                if (!letters.contains(letter))
                    letters.add(letter)
            }
            val array: Array<String> = letters!!.toTypedArray()
            letterSelector!!.setLetters(array)
            // Each selector letter is given a height of 36 dp converted to pixels for this
            // context.
            letterSelector!!.setLetterHeight(DensityUtils.dpToPx(36, this))
        }

    }
}
