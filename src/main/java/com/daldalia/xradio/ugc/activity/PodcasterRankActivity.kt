/*
 * Shows a podcaster ranking. The first three entries of the first page fill a header with avatars
 * and names, and the remaining entries fill a paged list below it. initView builds the list,
 * header and load-more hook, and initData reads the rank id and title from the intent and starts
 * the first load. Every page request goes through the view model. A single observer on its result
 * LiveData either rebuilds the content or appends to it, depending on the shared isLoadingMore
 * flag and page counter. Tapping a header slot or a list row opens that user's profile, and
 * scrolling fades the title bar in.
 */
package com.daldalia.xradio.ugc.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.module.BaseLoadMoreModule
import com.daldalia.xradio.R
import com.daldalia.xradio.activity.XRadioBaseActivity
import com.daldalia.xradio.libray.activity.LibraryUserInfoActivity
import com.daldalia.xradio.ugc.adapter.PodcasterRankListAdapter
import com.daldalia.xradio.ugc.bean.PodcasterRankResult
import com.daldalia.xradio.ugc.bean.Record
import com.daldalia.xradio.ugc.viewmodel.PodcasterRankActivityViewModel
import com.daldalia.xradio.views.rvloademptyerrorview.RvErrorView
import com.makeramen.roundedimageview.RoundedImageView
import kotlin.math.abs
import unnamed.AnalyticsManager
import unnamed.CacheStrategy
import unnamed.ColorUtils
import unnamed.DeviceUtils
import unnamed.DisplayUtils
import unnamed.NetworkUtils
import unnamed.StatusBarHelper
import unnamed.ToastUtils
import com.daldalia.xradio.R.id as ViewIds

class PodcasterRankActivity : XRadioBaseActivity() {
    /**
     * Rank to fetch. It is read from the intent in initData and is 0 when the extra is missing.
     */
    private var rankId: Int = 0
    /**
     * True while a load-more request is in flight. It tells the observer to append rather than
     * rebuild the header and list, and it is reset on both success and failure.
     */
    private var isLoadingMore = false
    private var adapter: PodcasterRankListAdapter? = null
    private var loadMoreModule: BaseLoadMoreModule? = null
    private var viewModel: PodcasterRankActivityViewModel? = null
    /**
     * Next page to request, starting at 1. It advances only after a successful page that leaves
     * more to fetch, so a failed page is asked for again with the same number.
     */
    private var page = 1
    /**
     * Inflated in initView. showTop3 does nothing until it exists.
     */
    private var headerView: View? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_podcaster_rank
    }

    override fun initData() {
        viewModel = ViewModelProvider(this).get(PodcasterRankActivityViewModel::class.java)
        rankId = intent.getIntExtra(PodcasterRankActivity.Companion.KEY_RANK_ID, 0)
        val rankTitle = intent.getStringExtra(PodcasterRankActivity.Companion.KEY_RANK_TITLE)
        val titleView = findViewById<TextView>(ViewIds.tv_title)
        titleView.text = rankTitle
        loadData()
        AnalyticsManager.getInstance().reportRankPageShow(rankId)
    }

    /**
     * Created on the first loadData call and then reused, so every later call registers this same
     * observer.
     */
    private var resultObserver: Observer<Result<PodcasterRankResult>>? = null

    /**
     * Asks the view model for the current page, then makes sure the result observer is attached.
     * Later calls pass the same observer and owner to observe, which LiveData ignores, so each
     * result reaches the observer only once.
     */
    private fun loadData() {
        viewModel?.loadRank(rankId, page)
        val livedata = viewModel?.rankResult
        if (livedata != null) {
            if (resultObserver == null) {
                resultObserver = Observer<Result<PodcasterRankResult>> {
                    if (it.isSuccess) {
                        // A success carrying a null value is dropped without touching the list or
                        // the paging state.
                        val result = it.getOrNull() ?: return@Observer
                        val total = result.total
                        val records = result.records
                        if (isLoadingMore) {
                            adapter?.addData(records)
                            isLoadingMore = false
                        } else {
                            // The first three go to the header, the rest to the list
                            val top3List = ArrayList<Record>()
                            val tailList = ArrayList<Record>()
                            records.forEachIndexed { index, record ->
                                if (index < 3) {
                                    top3List.add(record)
                                } else {
                                    tailList.add(record)
                                }
                            }
                            showTop3(top3List)
                            adapter?.setList(tailList)
                        }
                        // The list holds everything except the three header entries
                        val count = adapter?.data?.size ?: 0
                        // total also counts the three header entries. Example: total 23 and a
                        // first page of 20 give 17 list rows; 17 < 20, so page becomes 2. A second
                        // page of 3 makes 20 rows; 20 >= 20, so load-more ends.
                        if (count >= total - 3) {
                            loadMoreModule?.loadMoreEnd(true)
                        } else {
                            loadMoreModule?.loadMoreComplete()
                            page++
                        }
                    } else {
                        // A failed load-more only marks the footer as failed and keeps the rows
                        // already shown.
                        if (isLoadingMore) {
                            isLoadingMore = false
                            loadMoreModule?.loadMoreFail()
                            return@Observer
                        }
                        // A failed first load puts an error view in the list, and its retry asks
                        // for the same page again.
                        if (adapter != null) {
                            val errorView = RvErrorView(this)
                            errorView.setOnRetryClickListener(object : RvErrorView.OnRetryClickListener {
                                override fun onRetryClick() {
                                    // Without a network the retry only shows a toast and sends no
                                    // request.
                                    if (!NetworkUtils.isNetworkAvailable(this@PodcasterRankActivity)) {
                                        ToastUtils.show(R.string.no_net)
                                        return
                                    }
                                    // This calls the view model directly rather than loadData. The
                                    // observer is already attached and isLoadingMore is false, so
                                    // a successful result rebuilds the header and list.
                                    viewModel?.loadRank(rankId, page)
                                }
                            })
                            adapter?.setErrorView(errorView)
                        }
                        return@Observer
                    }
                }
            }
            livedata.observe(this, resultObserver!!)
        }
    }

    @SuppressLint("CheckResult")
    private fun showTop3(top3List: ArrayList<Record>) {
        val headerView = headerView ?: return
        if (top3List.size < 3) return
        val iv1st = headerView.findViewById<RoundedImageView>(R.id.iv_rank_1)
        val iv2nd = headerView.findViewById<RoundedImageView>(R.id.iv_rank_2)
        val iv3rd = headerView.findViewById<RoundedImageView>(R.id.iv_rank_3)
        val tv1st = headerView.findViewById<TextView>(R.id.tv_rank_1)
        val tv2nd = headerView.findViewById<TextView>(R.id.tv_rank_2)
        val tv3rd = headerView.findViewById<TextView>(R.id.tv_rank_3)
        // Default portrait chosen by dark mode, shown until the avatar loads.
        val podLink =
            if (DeviceUtils.isDarkMode(this)) R.drawable.ic_img_portrait_default_darkmode else R.drawable.ic_img_portrait_default_lightmode

        Glide.with(this).load(top3List[0].avatar)
            .diskCacheStrategy(CacheStrategy.DEFAULT)
            .placeholder(podLink)
            .into(iv1st)

        Glide.with(this).load(top3List[1].avatar)
            .diskCacheStrategy(CacheStrategy.DEFAULT)
            .placeholder(podLink)
            .into(iv2nd)

        Glide.with(this).load(top3List[2].avatar)
            .diskCacheStrategy(CacheStrategy.DEFAULT)
            .placeholder(podLink)
            .into(iv3rd)

        tv1st.text = top3List[0].nickName
        tv2nd.text = top3List[1].nickName
        tv3rd.text = top3List[2].nickName

        iv1st.setOnClickListener {
            openUserInfo(top3List[0])
        }
        // Tapping the name acts like tapping the avatar, so each slot has a single path to the
        // profile.
        tv1st.setOnClickListener {
            iv1st.performClick()
        }
        iv2nd.setOnClickListener {
            openUserInfo(top3List[1])
        }
        tv2nd.setOnClickListener {
            iv2nd.performClick()
        }
        iv3rd.setOnClickListener {
            openUserInfo(top3List[2])
        }
        tv3rd.setOnClickListener {
            iv3rd.performClick()
        }
    }

    /**
     * Sets up the status bar for the theme, the list with its header and load-more hook, the back
     * button, the header artwork and the scroll fade.
     */
    override fun initView() {
        StatusBarHelper.setTransparentForView(this, 0, findViewById<LinearLayout>(ViewIds.title_layout))
        if (DeviceUtils.isDarkMode(this)) {
            StatusBarHelper.applyDarkMode(this)
        } else {
            StatusBarHelper.applyLightMode(this)
        }
        findViewById<RecyclerView>(ViewIds.podcaster_rank_list).layoutManager =
            LinearLayoutManager(this@PodcasterRankActivity)
        adapter = PodcasterRankListAdapter()
        headerView = LayoutInflater.from(this).inflate(R.layout.view_podcaster_rank_list_head, null)
        // Top padding equal to the status bar height keeps the header content out of the status
        // bar area.
        headerView?.setPadding(0, DisplayUtils.getStatusBarHeight(), 0, 0)
        adapter?.addHeaderView(headerView!!)
        // Rows open the profile of their record; a position with no item is ignored.
        adapter?.setOnItemClickListener { _, _, position ->
            val item = adapter?.getItem(position) ?: return@setOnItemClickListener
            openUserInfo(item)
        }
        findViewById<RecyclerView>(ViewIds.podcaster_rank_list).adapter = adapter
        loadMoreModule = adapter?.loadMoreModule
        // The flag is set before loadData so the observer appends the next page instead of
        // rebuilding the header.
        loadMoreModule?.setOnLoadMoreListener {
            isLoadingMore = true
            loadData()
        }
        findViewById<ImageView>(ViewIds.iv_back).setOnClickListener {
            finish()
        }
        headerView
            ?.findViewById<ImageView>(R.id.iv_rank_123)
            ?.setImageResource(
                if (DeviceUtils.isDarkMode(this)) R.drawable.img_podcaster_darkmode else R.drawable.img_podcaster_lightmode
            )
        // Fades the title bar in while the list scrolls
        findViewById<RecyclerView>(ViewIds.podcaster_rank_list).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Running sum of vertical scroll. It can go negative, and then neither branch below
            // changes the colours.
            private var scrollDistance = 0
            private val titleColor = getColor(R.color.os_module_new_color)

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                scrollDistance += dy

                // Example: after 100 px of scrolling, the title bar and status bar take titleColor
                // at alpha 100 of 255. abs has no effect here, since this range excludes
                // negatives.
                if (scrollDistance in 0 until 256) {
                    val alpha = abs(scrollDistance)
                    val color: Int = ColorUtils.withAlpha(titleColor, alpha)
                    findViewById<LinearLayout>(ViewIds.title_layout).setBackgroundColor(color)
                    StatusBarHelper.setStatusBarColor(this@PodcasterRankActivity, color, 0)
                }

                // Beyond 255 the bar stays fully opaque. At exactly 255 both branches run, and
                // this one sets the full colour last.
                if (scrollDistance >= 255) {
                    findViewById<LinearLayout>(ViewIds.title_layout).setBackgroundColor(titleColor)
                    StatusBarHelper.setStatusBarColor(this@PodcasterRankActivity, titleColor, 0)
                }
            }
        })
    }

    /**
     * Opens the profile screen for a ranked user as someone else's profile, then reports the click
     * with that user's openId.
     */
    private fun openUserInfo(record: Record) {
        val intent = Intent(this, LibraryUserInfoActivity::class.java).apply {
            putExtra("open_id", record.openId)
            putExtra("is_myself", false)
        }
        startActivity(intent)
        AnalyticsManager.getInstance().reportRankUserClick(record.openId)
    }

    companion object {
        /**
         * Intent extra keys for the rank id and page title, which initData reads.
         */
        const val KEY_RANK_ID = "rankId"
        const val KEY_RANK_TITLE = "rankTitle"
    }
}
