/*
 * Shows a horizontally scrolling strip of category beads. It starts with a fixed adapter of six
 * placeholder titles, and the first call to setData swaps in a HomeCategoryAdapter holding real
 * items. Tapping a real item dispatches on its openType to a category page, a show's play page, a
 * rank list, a web URL or HomeBeadJumpActivity. After that, it reports the tapped position and the
 * click source. The click listener lives only on the category adapter, so taps do nothing until
 * setData has installed it.
 */
package com.daldalia.xradio.home.fragment.homefragment.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daldalia.xradio.R
import com.daldalia.xradio.core.MainApp
import com.daldalia.xradio.home.activity.HomeBeadJumpActivity
import com.daldalia.xradio.home.activity.MainActivity
import com.daldalia.xradio.home.adapter.HomeCategoryAdapter
import com.daldalia.xradio.play.PlayInfoActivity
import com.daldalia.xradio.rank.RankListActivity
import com.daldalia.xradio.shows.activity.ClassificationLabelActivity
import com.daldalia.xradio.shows.mode.AllCategoryBean
import com.daldalia.xradio.ugc.activity.PodcasterRankActivity
import unnamed.AnalyticsManager
import unnamed.DeviceUtils

class HomeBeadView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private val recyclerView = RecyclerView(context)
    private var categoryAdapter: HomeCategoryAdapter? = null

    init {
        // A grid with one span and horizontal orientation puts every bead in a single
        // sideways-scrolling row.
        val layoutManager = GridLayoutManager(context, 1)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerView.layoutManager = layoutManager
        // The category adapter is built here but not attached; BeadAdapter is shown until setData
        // replaces it.
        categoryAdapter = HomeCategoryAdapter(context).apply {
            setOnItemClickListener { adapter, itemView, position ->
                val item = getItem(position) ?: return@setOnItemClickListener
                when (item.openType) {
                    OPEN_TYPE_LIST -> {
                        openCategory(item)
                        // Category clicks report categoryId, while rank clicks below report rankId
                        // under the same event.
                        AnalyticsManager.getInstance().reportCategoryClick(item.appCategoryTitle, item.categoryId)
                    }
                    OPEN_TYPE_SHOW -> {
                        openPlayInfo(item)
                        AnalyticsManager.getInstance().reportShowClick(item.appCategoryTitle, item.categoryId)
                    }
                    OPEN_TYPE_RANK -> {
                        // Ranking List
                        when (item.rankType) {
                            // rankType 3 opens PodcasterRankActivity; every other value opens
                            // RankListActivity.
                            3 -> {
                                openPodcasterRank(item)
                            }
                            else -> {
                                openRankList(item)
                            }
                        }
                        AnalyticsManager.getInstance().reportCategoryClick(item.appCategoryTitle, item.rankId)
                    }
                    OPEN_TYPE_URL -> {
                        // Web
                        try {
                            // FLAG_ACTIVITY_NEW_TASK allows the launch when the view's context is
                            // not an Activity. A failure such as no app handling the URI is caught
                            // and printed, so the tap simply opens nothing.
                            val intent = Intent().apply {
                                action = Intent.ACTION_VIEW
                                data = Uri.parse(item.jumpUrl)
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            }
                            context.startActivity(intent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    OPEN_TYPE_TOP100 -> {
                        // Each jump type shares one launcher. For example, a tag item with tagId
                        // 42 sends key 101 and id 42, and Top 100 sends key 100 with id 0.
                        launchJumpActivity(100, 0, item.appCategoryTitle)
                    }
                    OPEN_TYPE_TAG_ID -> {
                        launchJumpActivity(101, item.tagId, item.appCategoryTitle)
                    }
                    OPEN_TYPE_RELIGION_ID -> {
                        launchJumpActivity(102, item.religionId, item.appCategoryTitle)
                    }
                }
                // The adapter position is zero-based, so the first bead is reported as 1.
                AnalyticsManager.getInstance().reportBeadPosition(item.appCategoryTitle, position + 1)
                AnalyticsManager.getInstance().reportClickSource("bead")
            }
        }
        recyclerView.adapter = BeadAdapter()
        // With clipToPadding off, the first bead starts 16dp in, but scrolled items still draw
        // through the padded edge.
        recyclerView.clipToPadding = false
        recyclerView.setPadding(DeviceUtils.dp(16),0,0,0)
        addView(recyclerView)
    }

    /**
     * The same TAG_ID extra carries a tag id, a religion id or 0, depending on the key.
     */
    private fun launchJumpActivity(key: Int, tagId: Int, tagTitle: String) {
        val intent = Intent(context, HomeBeadJumpActivity::class.java)
        intent.putExtra("JUMP_TYPE_KEY", key)
        intent.putExtra("TAG_ID", tagId)
        intent.putExtra("TAG_TITLE", tagTitle)
        context.startActivity(intent)
    }

    private fun openCategory(item: AllCategoryBean) {
        // A categoryId of 0 opens no page. Inside MainActivity it switches to the tab at
        // positionToTabId[2]; in any other context nothing opens, yet the open is still reported
        // below.
        if (item.categoryId == 0) {
            if (context is MainActivity) {
                (context as MainActivity).selectTab(MainActivity.positionToTabId[2], true)
            }
        } else {
            val intent = Intent(context, ClassificationLabelActivity::class.java)
            intent.putExtra("CATEGORY_TITLE", item.appCategoryTitle)
            intent.putExtra("categoryId", item.categoryId)
            intent.putExtra("intent_key_root_from", "031")
            intent.putExtra("tagId", "category")
            // The receiving page gets an empty list rather than a missing extra.
            intent.putIntegerArrayListExtra("tagMatedataId", arrayListOf())
            context. startActivity(intent)
        }
        AnalyticsManager.getInstance().reportCategoryOpen(item.appCategoryTitle)
    }

    private fun openPlayInfo(item: AllCategoryBean) {
        val intent = Intent()
        // Opens PlayInfoActivity as a show page for the item's albumItemId.
        intent.putExtra("PAGE_TYPE", 7)
        intent.putExtra("is_shows", true)
        intent.putExtra("play_id", item.albumItemId)
        intent.setClass(context, PlayInfoActivity::class.java)
        context.startActivity(intent)
    }

    private fun openPodcasterRank(item: AllCategoryBean) {
        val rankIntent = Intent(context, PodcasterRankActivity::class.java)
        rankIntent.putExtra("rankTitle", item.appCategoryTitle)
        rankIntent.putExtra("rankId", item.rankId)
        context.startActivity(rankIntent)
    }

    private fun openRankList(item: AllCategoryBean) {
        val rankIntent = Intent(context, RankListActivity::class.java)
        // The root-from value joins "032/" and the title; a bead titled "Top" sends "032/Top". The
        // list title comes from categoryTitle, not appCategoryTitle.
        rankIntent.putExtra("intent_key_root_from", "032/${item.appCategoryTitle}")
        rankIntent.putExtra("rank_list_title", item.categoryTitle)
        rankIntent.putExtra("rankId", item.rankId)
        context.startActivity(rankIntent)
    }

    /**
     * The adapter is swapped only while a non-null adapter that is not a HomeCategoryAdapter is
     * attached. In practice, the first call replaces BeadAdapter, and later calls just replace the
     * list.
     */
    fun setData(dataList: List<AllCategoryBean>) {
        if (recyclerView.adapter != null && recyclerView.adapter !is HomeCategoryAdapter) {
            recyclerView.adapter = categoryAdapter
        }
        categoryAdapter?.setList(dataList)
        DeviceUtils.updateBackgroundColor(this, -11)
    }

    /**
     * openType codes matched by the click listener. A value not listed falls through the when and
     * only triggers the position and source reports.
     */
    companion object{
        private const val OPEN_TYPE_SHOW = 7
        private const val OPEN_TYPE_LIST = 5

        private const val OPEN_TYPE_RANK = 10 // Ranking List
        private const val OPEN_TYPE_URL = 9 // Web
        private const val OPEN_TYPE_TOP100 = 15
        private const val OPEN_TYPE_TAG_ID = 16 // TAG ID
        private const val OPEN_TYPE_RELIGION_ID = 17 // Religion ID
    }

    /**
     * Placeholder skeleton shown before real data arrives. It has no click listener, so tapping
     * these items does nothing.
     */
    private inner class BeadAdapter(layoutId: Int = R.layout.item_category_home) :
        BaseQuickAdapter<PlaceHolderData, BaseViewHolder>(layoutId) {
        init {
            setList(arrayListOf(
                PlaceHolderData("Top chart"),
                PlaceHolderData("Education"),
                PlaceHolderData("Health"),
                PlaceHolderData("Technology"),
                PlaceHolderData("Business"),
                PlaceHolderData("Music")
            ))
        }

        override fun convert(holder: BaseViewHolder, item: PlaceHolderData) {
            holder.setText(R.id.title_home_category, item.title)
            // The icon is a drawable resource id, which Glide loads like any other model.
            Glide.with(context).load(item.icon).into(holder.getView<ImageView>(R.id.cover_home_category))
        }
    }

    /**
     * The default icon is chosen from the app's dark-mode state when each instance is created. The
     * six placeholders made in BeadAdapter's init keep that choice if the theme changes later.
     */
    private data class PlaceHolderData(
        val title: String,
        val icon: Int = if (DeviceUtils.isDarkMode(MainApp.getInstance())) R.drawable.bg_holder_corner_4_ececec_dark else R.drawable.bg_holder_corner_4_ececec_light
    )
}
