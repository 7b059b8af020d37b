/*
 * Binds live-station entries into a list with two row kinds, chosen by each item's own type field.
 * getItemViewType reads that field, onCreateDefViewHolder picks the layout for it, and convert
 * picks the matching binding branch. Type 1 rows show the station label, highlight the playing
 * station, draw the favorite icon and attach click listeners. Type 2 rows pass their native ad
 * view to the fragment's ad helper. updateLikeState changes the like flag on the first entry with
 * a matching frequency and rebinds only that row.
 */
package app.radiolist

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import ads.viewbinding.AdViewIds
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.ad.view.native_ad.NativeWrapperAdView
import com.transsion.baseui.resource.R as BaseR
import com.transsion.fm.radio.FMRadioFragment
import com.transsion.fm.radio.R
import com.transsion.fm.radio.RadioCallbackHandler
import com.transsion.fm.radio.bean.LiveStreamInfo
import m8.QuickAdapter
import app.ui2.FMRadioPlayerManager
import app.ui2.MultiStateHolder

class FmStationAdapter(val fragment: FMRadioFragment?) : QuickAdapter<LiveStreamInfo, BaseViewHolder>(
    R.layout.view_fm_radio_list_item, null
) {

    var scanner: RadioCallbackHandler? = null
    var scanTask: RadioCallbackHandler? = null

    init {
        // Registers the favorite icon as a child-click view. convert later sets its own listener
        // on the same view, and on an Android view that replaces any listener set before it.
        addChildClickViewIds(R.id.iv_favorite_station)
    }

    override fun convert(holder: BaseViewHolder, item: LiveStreamInfo) {
        when (holder.itemViewType) {
            1 -> {
                val stationTv = holder.getView<TextView>(R.id.tv_station)
                // The station name is placed into the station_unit format string, so the label
                // wording comes from resources.
                stationTv.text = String.format(context.getString(R.string.station_unit), item.stationName)
                // Highlighting happens only when resumeIfPlaying returns true. The playing entry
                // is then read from MultiStateHolder's payload.
                if (FMRadioPlayerManager.resumeIfPlaying()) {
                    val playInfo: LiveStreamInfo =
                        MultiStateHolder.getInstance().payload as LiveStreamInfo
                    // Rows are matched by frequency, not by object identity. If the playing
                    // payload has frequency 98.5, every row with frequency 98.5 turns orange.
                    if (playInfo.frequency == item.frequency) {
                        stationTv.setTextColor(context.getColor(R.color.c_FF9800))
                    } else {
                        // Rows are recycled, so the default colour must be set again here and at
                        // the else below. Otherwise a reused row would keep the orange colour of
                        // an earlier binding.
                        stationTv.setTextColor(context.getColor(R.color.os_text_primary_color))
                    }
                } else {
                    stationTv.setTextColor(context.getColor(R.color.os_text_primary_color))
                }

                val ivFavorite = holder.getView<ImageView>(R.id.iv_favorite_station)
                if (item.isLike) {
                    val drawable = androidx.core.content.ContextCompat.getDrawable(context, BaseR.drawable.ic_favorite_select)
                    if (drawable != null) {
                        // mutate() gives this drawable its own state, so the orange tint does not
                        // spread to other uses of the same favorite resource.
                        val wrap = drawable.mutate()
                        val colorStateList = ColorStateList.valueOf(
                            context.getColor(R.color.c_FF8900)
                        )
                        wrap.setTintList(colorStateList)
                        ivFavorite.setImageDrawable(wrap)
                    }
                } else {
                    ivFavorite.setImageResource(BaseR.drawable.ic_favorite_unselect)
                    val drawable: Drawable = ivFavorite.drawable
                    // Clears any tint on the unselected icon so it is drawn in its own colours.
                    drawable.setTintList(null)
                }

                // The row and its favorite icon get the same listener class with the same adapter,
                // item and holder. Only the last argument differs: 0 for the whole row, 1 for the
                // icon.
                holder.itemView.setOnClickListener(
                    RadioItemClickListener(
                        this,
                        item,
                        holder,
                        0
                    )
                )

                holder.getViewOrNull<ImageView>(R.id.iv_favorite_station)?.setOnClickListener(
                    RadioItemClickListener(
                        this,
                        item,
                        holder,
                        1
                    )
                )
            }

            2 -> {
                // The ad is bound only when a fragment was given and its context is present.
                // Otherwise the ad view is left as the layout inflated it.
                fragment?.let { fmFragment ->
                    holder.getViewOrNull<NativeWrapperAdView>(R.id.ad_native_view)?.apply {
                        if (fmFragment.context != null) {
                            fmFragment.adHelper.bindNativeAd(
                                AdViewIds(fmFragment.context!!, 0),
                                this, null
                            )
                        }
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Creation goes through onCreateDefViewHolder so the view-type switch below picks the layout.
        return onCreateDefViewHolder(parent, viewType)
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // View types other than 1 and 2 fall back to the base adapter's own layout.
        return when (viewType) {
            1 -> createBaseViewHolder(parent, R.layout.view_fm_radio_list_item)
            2 -> createBaseViewHolder(parent, R.layout.view_fm_radio_list_item_ad)
            else -> super.onCreateDefViewHolder(parent, viewType)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // getOrNull returns null for positions past the data, such as extra rows after it, so
        // those positions get the base type.
        return data.getOrNull(position)?.type ?: super.getItemViewType(position)
    }

    fun updateLikeState(item: LiveStreamInfo, sure: Boolean) {
        // Only the first entry with an equal frequency is changed. If nothing matches,
        // indexOfFirst gives -1 and no row is refreshed.
        val index = data.indexOfFirst { it.frequency == item.frequency }.let {
            if (it != -1) {
                data[it].isLike = sure
            }
            it
        }
        if (index != -1) {
            notifyItemChanged(index)
        }
    }

}
