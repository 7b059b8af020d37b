/*
 * Shows a three-column "For You" grid. Six placeholder items appear until setData swaps in a
 * HomeHorizontalAdapter with real LiveStreamInfo items. Tapping a real item opens
 * ShowDetailNewActivity, adding the cover bitmap and its dominant color when the cover can be
 * read. The exchange button spins its icon through ExchangeAnimatorListener, which calls back into
 * setData when the spin ends. The interest button opens FavoriteTagActivity.
 */
package com.daldalia.xradio.home.fragment.homefragment.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daldalia.xradio.R
import com.daldalia.xradio.core.MainApp
import com.daldalia.xradio.home.activity.FavoriteTagActivity
import com.daldalia.xradio.home.adapter.HomeHorizontalAdapter
import com.daldalia.xradio.home.fragment.homefragment.HomeFragmentViewModel
import com.daldalia.xradio.shows.activity.ShowDetailNewActivity
import com.daldalia.xradio.utils.ImageLoader
import com.transsion.bean.LiveStreamInfo
import unnamed.AnalyticsManager
import unnamed.BitmapUtil
import androidx.palette.graphics.Palette as ColorPalette
import unnamed.DeviceUtils

class HomeForYouView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), View.OnClickListener {

    private val recyclerView: RecyclerView
    private var horizontalAdapter: HomeHorizontalAdapter? = null

    var viewModel: HomeFragmentViewModel? = null

    init {
        // Inflating with a null root drops the root's layout_ attributes, so addView gives the
        // view FrameLayout's default params.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.view_home_for_you, null)
        recyclerView = view.findViewById(R.id.rv_for_you)
        // Three columns in the default vertical orientation, so six items fill two rows.
        recyclerView.layoutManager = GridLayoutManager(context, 3)
        horizontalAdapter = HomeHorizontalAdapter().apply {
            setOnItemClickListener { adapter, itemView, position ->
                val item = getItem(position)
                item ?: return@setOnItemClickListener
                val coverView = itemView.findViewById<ImageView>(R.id.cover_item_home)
                // This reads whatever drawable the cover currently shows; it is null when the row
                // has no cover view.
                val albumBitmap = coverView?.let { ImageLoader.getBitmap(it.drawable) }
                val intent  = Intent(context, ShowDetailNewActivity::class.java)
                intent.putExtra("albumId", item.albumId)
                intent.putExtra("albumName", item.title)
                intent.putExtra("intent_key_root_from", "004")
                // A recycled bitmap cannot be read, so it takes the plain path. With a usable
                // bitmap, the launch waits until Palette's asynchronous generation finishes, and
                // the bitmap travels through BitmapUtil.store together with the extracted color.
                if (albumBitmap != null && !albumBitmap.isRecycled) {
                    ColorPalette.from(albumBitmap).generate { palette: ColorPalette? ->
                        val defaultColor = DeviceUtils.getDominantColor(palette)
                        intent.putExtra("albumImgBitmap", BitmapUtil.store(albumBitmap))
                        intent.putExtra("albumImgColor", defaultColor)
                        context.startActivity(intent)
                    }
                } else {
                    context.startActivity(intent)
                }
            }
        }
        // The placeholder adapter has no click listener; only horizontalAdapter handles taps.
        recyclerView.adapter = ForYouAdapter()
        view.findViewById<View>(R.id.for_you_interest).setOnClickListener(this)
        view.findViewById<View>(R.id.exchange_layout).setOnClickListener(this)
        addView(view)
    }

    /**
     * The listener receives an empty list, so when the spin ends its isNotEmpty check skips
     * setData and the grid keeps its items.
     */
    private fun refreshRecommendations() {
        val emptyList = ArrayList<LiveStreamInfo>()
        // findViewById on this FrameLayout searches the inflated child tree.
        val ivExchange = findViewById<ImageView>(R.id.image_exchange)
        // Rotation animation
        val listener = ExchangeAnimatorListener(emptyList, this)
        startRotation(ivExchange, listener)

        System.currentTimeMillis()
    }

    private fun startRotation(ivExchange: ImageView, animatorListener: Animator.AnimatorListener) {
        // This is one full turn over 500 ms. Each click builds a new animator, so quick repeated
        // clicks run several on the same icon.
        val rotationAnimator = ObjectAnimator.ofFloat(ivExchange, "rotation", 0f, 360f)
        rotationAnimator.duration = 500
        rotationAnimator.addListener(animatorListener)
        rotationAnimator.start()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.for_you_interest -> {
                val intent = Intent(context, FavoriteTagActivity::class.java)
                // fromPage 1 is the value this view always sends to FavoriteTagActivity.
                intent.putExtra("fromPage", 1)
                context.startActivity(intent)
                AnalyticsManager.getInstance().reportInterestClick()
            }
            R.id.exchange_layout -> {
                refreshRecommendations()
                AnalyticsManager.getInstance().reportExchangeClick()
                // The section is reported as "For You" at index 0.
                AnalyticsManager.getInstance().reportSectionClick("For You", 0)
            }
        }
    }

    /**
     * This is the same swap rule as the bead strip: the first call replaces ForYouAdapter, and
     * later calls only replace the list.
     */
    fun setData(list: List<LiveStreamInfo>) {
        if (recyclerView.adapter != null && recyclerView.adapter !is HomeHorizontalAdapter) {
            recyclerView.adapter = horizontalAdapter
        }
        horizontalAdapter?.setList(list)
    }

    /**
     * Picks the dark or light 8-corner placeholder drawable from dark mode when each item is
     * created.
     */
    private data class PlaceHolderData(
        val title: String,
        val icon: Int = if (DeviceUtils.isDarkMode(MainApp.getInstance())) R.drawable.bg_holder_corner_8_ececec_dark else R.drawable.bg_holder_corner_8_ececec_light
    )

    /**
     * Six fixed placeholder titles shown before setData; their covers are theme placeholders
     * loaded through Glide.
     */
    private inner class ForYouAdapter(layoutId: Int= R.layout.item_home_content) :
        BaseQuickAdapter<PlaceHolderData, BaseViewHolder>(layoutId) {
        init {
            setList(arrayListOf(
                PlaceHolderData("Outside the MusicBox"),
                PlaceHolderData("The Hindsight Pod"),
                PlaceHolderData("The Calcioland Podcast"),
                PlaceHolderData("English As A Second Language"),
                PlaceHolderData("Snake Rescue"),
                PlaceHolderData("Music Life ")
            ))
        }

        override fun convert(holder: BaseViewHolder, item: PlaceHolderData) {
            holder.setText(R.id.title_item_home, item.title)
            Glide.with(context).load(item.icon).into(holder.getView<ImageView>(R.id.cover_item_home))
        }
    }

}
