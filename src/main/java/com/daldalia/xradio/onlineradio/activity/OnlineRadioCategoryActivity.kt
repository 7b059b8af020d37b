/*
 * Shows the list of online radio categories and opens the detail screen for the one the user taps.
 * initData subscribes to the view model's category LiveData and then starts the query, so every
 * result, including retries, arrives through handleCategoriesResult. That method fills the
 * adapter, shows a no-data view, or shows a retry view. A category click passes the category's id,
 * name and radio count to OnlineRadioClassifyActivity.
 */
package com.daldalia.xradio.onlineradio.activity

import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.daldalia.xradio.R
import com.daldalia.xradio.activity.XRadioBaseActivity
import com.daldalia.xradio.area.AreaDataTool
import com.daldalia.xradio.onlineradio.adapter.OnlineRadioCategoryAdapter
import com.daldalia.xradio.onlineradio.bean.OnlineRadioResponseCategoryBean
import com.daldalia.xradio.onlineradio.viewmodel.OnlineRadioViewModel
import com.daldalia.xradio.views.rvloademptyerrorview.RvErrorView
import unnamed.AnalyticsManager
import unnamed.DeviceUtils
import unnamed.NetworkUtils
import unnamed.Resource
import unnamed.ToastUtils
import com.daldalia.xradio.R.id as ViewIds

class OnlineRadioCategoryActivity : XRadioBaseActivity() {

    private var viewModel: OnlineRadioViewModel? = null
    private var adapter: OnlineRadioCategoryAdapter? = null

    override fun getLayoutId(): Int = R.layout.activity_online_radio_category_layout

    override fun initData() {
        observeViewModel()
        loadCategories()
    }

    override fun initView() {
        this.findViewById<ImageView>(ViewIds.iv_back)?.setOnClickListener { onBackClick(it) }

        // The item layout and this activity go to the adapter, and its item click listener sends
        // the row's view and position to onCategoryClick.
        adapter = OnlineRadioCategoryAdapter(R.layout.item_online_radio_category_layout, this)
        adapter?.setOnItemClickListener { _, view, position ->
            onCategoryClick(view, position)
        }
        val linearLayoutManager =
            LinearLayoutManager(this@OnlineRadioCategoryActivity)
        findViewById<RecyclerView>(ViewIds.recycler_view).layoutManager =
            linearLayoutManager

        findViewById<RecyclerView>(ViewIds.recycler_view).adapter = adapter
        val dataTool = AreaDataTool(this)
        // The bottom play view is set up only when the current area's operate status is true;
        // otherwise it is never initialised here.
        val isOnline = dataTool.quickGetCurrentAreaOperateStatus()
        if (isOnline) {
            initBottomPlayView()
        }

    }

    override fun needMiniPlayerView(): Boolean {
        return true
    }

    override fun onResume() {
        super.onResume()
        AnalyticsManager.getInstance().reportCategoryPageShow()
    }

    private fun observeViewModel() {
        viewModel = ViewModelProvider(this).get(OnlineRadioViewModel::class.java)
        viewModel?.categoryListLiveData?.observe(this) { sy ->
            handleCategoriesResult(sy)
        }
    }

    private fun loadCategories() {
        viewModel?.queryOnlineCategoryList()
    }

    /**
     * A successful result with a null list shows the no_data layout, while a successful but empty
     * list is passed to setList as it is. Any non-success result clears the list and shows the
     * retry view.
     */
    private fun handleCategoriesResult(sy: Resource<List<OnlineRadioResponseCategoryBean>>) {
        if (sy.isSuccess()) {
            val categories = sy.getData()
            if (categories != null) {
                adapter?.setList(categories)
            } else {
                adapter?.setEmptyView(R.layout.no_data)
            }
        } else {
            showErrorView()

        }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onCategoryClick(view: View, position: Int) {
        // A position with no item (null from getItem) ends the click without navigation or
        // analytics.
        val category = adapter?.getItem(position)
        if (category == null) return
        val categoryId = category!!.id
        // A null name is passed on as an empty string, and the id and radioCount are forwarded
        // unchanged.
        val categoryName = category.name ?: ""

        OnlineRadioClassifyActivity.start(
            this,
            categoryId,
            categoryName,
            category.radioCount
        )
        AnalyticsManager.getInstance().reportCategoryItemClick()
    }

    override fun showMiniPlayerView() {
        super.showMiniPlayerView()
        // Padding the bottom by the mini player's height lets the last rows scroll clear of the
        // player that overlays the list.
        val paddingBottom = DeviceUtils.getMiniPlayerHeight()
        findViewById<RecyclerView>(ViewIds.recycler_view)
            .setPadding(0, 0, 0, paddingBottom)
    }


    private fun showErrorView() {
        // Clearing the list first lets the adapter show the empty view, which here is the error
        // view with a retry button.
        adapter?.setList(null)
        val rvErrorView = RvErrorView(this@OnlineRadioCategoryActivity)
        adapter?.setEmptyView(rvErrorView)
        // 设置重试按钮点击监听器
        rvErrorView.setOnRetryClickListener(object : RvErrorView.OnRetryClickListener {
            override fun onRetryClick() {
                // Retry only re-queries when the network is available, and the new result comes
                // back through the same LiveData observer; without a network only a toast is
                // shown.
                if (NetworkUtils.isNetworkAvailable(this@OnlineRadioCategoryActivity)) {
                    //重试
                    retryCategories()
                } else {
                    ToastUtils.show(
                        R.string.no_net
                    )
                }
            }
        })
    }

    private fun retryCategories() {
        loadCategories()
    }
}
