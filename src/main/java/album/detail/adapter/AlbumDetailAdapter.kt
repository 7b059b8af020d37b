/*
 * Binds album track rows in a RecyclerView, drawing each WrapSubject's play state, listen
 * progress, order number, title, duration and download state into its row. A bind with no payloads
 * goes through bindItem, which also reports a browse event; a bind with payloads goes through
 * bindingSubject, which draws the same views and reports nothing. The host sets isOwner,
 * ascendingOrder, totalCount, uploaderId, ops and detailActivity, which are read during binding
 * and in click handlers, so visible rows only show a change once they are rebound or clicked.
 * Animated play icons are cleared when a row is recycled and whenever it is bound in a non-playing
 * state.
 */
package album.detail.adapter

import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import android.widget.ImageView
import androidx.databinding.ContentHelpers
import androidx.recyclerview.widget.RecyclerView
import adapter.ItemAdapter
import app.analytics4.AnalyticsReporter
import compat.ColorResolver
import app.listener.ExposureListener
import app.tls.AdPlanConverter
import app.utils.AppUtils2
import collection.CollectionUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.ad.bidding.base.GlideRequestListener
import com.transsion.base.deps.utils.ReportModuleType
import com.transsion.base.deps.utils.addSubjectParams
import com.transsion.base.download.constant.DownloadState
import com.transsion.baseui.resource.R as ResourceR
import com.transsion.fm.album.detail.R
import com.transsion.fm.album.detail.activity.AlbumDetailFunction
import com.transsion.fm.album.detail.bean.WrapSubject
import com.transsion.fm.album.detail.constrant.DetailConstants.PlayState

class AlbumDetailAdapter(layoutResId: Int, data: MutableList<WrapSubject>?) :
    m8.QuickAdapter<WrapSubject, BaseViewHolder>(layoutResId, data), ExposureListener, com.chad.library.adapter.base.module.LoadMoreModule {

    /**
     * When true, rows are numbered from 1 counting down the list; when false, they count down from
     * totalCount.
     */
    var ascendingOrder = false

    /**
     * Sent as uploader_id in each browse event; it may be null.
     */
    var uploaderId: String? = null
    /**
     * Controls both the row button icon (always the "more" icon for the owner) and the click path,
     * where the owner also gets onMoreClickListener.
     */
    var isOwner: Boolean = false
    /**
     * Copied into every browse event under "ops", written after addSubjectParams so it wins over
     * any value that call put there.
     */
    var ops: String? = null
    /**
     * Used only for descending numbering, so it must be set before rows bind or the numbers will
     * be off.
     */
    var totalCount: Int = 0

    /**
     * Receives every row button click; while it is null, clicks reach only onMoreClickListener,
     * and only for the owner.
     */
    var detailActivity: AlbumDetailFunction? = null

    /** Told when the owner taps a row's "more" button (the play button shows "more" to the owner). */
    var onMoreClickListener: ((WrapSubject) -> Unit)? = null

    override fun convert(
        holder: BaseViewHolder, item: WrapSubject
    ) {
        // The item already has the adapter's element type, so the cast never changes it.
        bindItem(holder, item as WrapSubject)
    }

    override fun convert(
        holder: BaseViewHolder,
        item: WrapSubject,
        payloads: List<Any>
    ) {
        val wrap = item as WrapSubject
        // Only whether payloads are empty matters; their contents are never read, so any payload
        // leads to the same rebind without a report.
        if (payloads.isEmpty()) {
            bindItem(holder, wrap)
        } else {
            bindingSubject(holder, wrap)
        }
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        val vh = holder as BaseViewHolder
        // findViewById may return null for a layout without this view, which is why the clear is
        // guarded with let.
        val iv = vh.itemView.findViewById<ImageView>(R.id.iv_play_status)
        // Stops the playing GIF so a reused holder does not show the animation on an unrelated
        // track.
        iv?.let { clearPlayStatusIcon(it) }
    }

    private fun bindItem(holder: BaseViewHolder, item: WrapSubject) {
        // ---------- 播放图标动画与占位 ----------
        val iv = holder.getView<ImageView>(R.id.iv_play_status)
        // A null playState is drawn like INITIAL.
        when (item.playState ?: PlayState.INITIAL) {
            PlayState.PLAYING -> {
                // 显示序号区域时隐藏，只显示播放图标
                holder.setVisible(R.id.tv_order_number, false)
                // Each PLAYING bind starts a new GIF load into the same view; Glide replaces the
                // earlier request for that target.
                Glide.with(iv).asGif().load(ResourceR.drawable.ic_common_playing).listener(GlideRequestListener(
                    4, iv
                ) as RequestListener<GifDrawable>).into(iv)
                holder.setVisible(R.id.iv_play_status, true)
                //操作图标初始化为暂停
                holder.setImageResource(
                    R.id.btn_play, if (isOwner) R.drawable.album_detail_ic_item_more else R.drawable.ic_album_detail_item_pause
                )
                holder.setTextColor(
                    R.id.tv_sound_title, ColorResolver.getColor(context, ResourceR.color.brand)
                )
            }

            // PAUSED differs from INITIAL only in keeping the title in the brand color, so a
            // paused track still stands out.
            PlayState.PAUSED -> {
                // 显示序号区域，隐藏图标，清除动画
                holder.setVisible(R.id.tv_order_number, true)
                clearPlayStatusIcon(iv)
                holder.setVisible(R.id.iv_play_status, false)
                holder.setImageResource(
                    R.id.btn_play, if (isOwner) R.drawable.album_detail_ic_item_more else R.drawable.ic_album_detail_item_play
                )
                holder.setTextColor(
                    R.id.tv_sound_title, ColorResolver.getColor(context, ResourceR.color.brand)
                )
            }

            PlayState.INITIAL -> {
                // 显示序号区域，隐藏图标，清除动画
                holder.setVisible(R.id.tv_order_number, true)
                clearPlayStatusIcon(iv)
                holder.setVisible(R.id.iv_play_status, false)
                holder.setImageResource(
                    R.id.btn_play, if (isOwner) R.drawable.album_detail_ic_item_more else R.drawable.ic_album_detail_item_play
                )
                holder.setTextColor(
                    R.id.tv_sound_title, ColorResolver.getColor(context, ResourceR.color.text_01)
                )
            }
        }

        // A new listener is set on every bind, so it always holds the item most recently bound to
        // this holder.
        holder.getView<ImageView>(R.id.btn_play).setOnClickListener {
            // layoutPosition is read when the click happens, not at bind time, so it follows moves
            // made since the bind.
            val position = holder.layoutPosition
            val currentPlayState = item.playState
            // For the owner the more listener runs first, and the activity callback is then still
            // called with the same item.
            if (isOwner) onMoreClickListener?.invoke(item)

            // The third argument is true only if the track was PLAYING at click time; the last
            // argument is always false here.
            detailActivity?.onViewItemClickAction(
                item,
                position,
                currentPlayState == PlayState.PLAYING,
                false
            )
        }

        // ---------- 历史进度 ----------
        if (item.historyProgress > 0) {
            // Progress and duration are divided as floats, e.g. 30000 of 120000 gives 25; a null
            // duration becomes 0, so the ratio is Infinity and toInt yields Int.MAX_VALUE before
            // the clamp to 0..100.
            val progress_float = item.historyProgress.toFloat()
            val duration_float = (item.duration ?: 0L).toFloat()
            holder.setVisible(R.id.tv_listen_progress, true).setText(
                R.id.tv_listen_progress,
                context.getString(
                    ResourceR.string.common_history_listened, AdPlanConverter.clamp((progress_float / duration_float * 100).toInt(), 0, 100)
                )
            )
        } else {
            // Hiding the view here keeps a recycled row from showing an earlier track's progress.
            holder.setVisible(R.id.tv_listen_progress, false)
        }

        // ---------- 序号 ----------
        holder.setText(
            R.id.tv_order_number, if (ascendingOrder) (holder.layoutPosition + 1).toString()
            else (totalCount - holder.layoutPosition).toString()
        )
        // ---------- 标题 ----------
        holder.setText(R.id.tv_sound_title, item.title)
        // ContentHelpers.j turns the nullable duration into the duration text.
        holder.setText(R.id.tv_sound_duration, ContentHelpers.j(item.duration))
        // A null status counts as INIT and falls into the else branch below.
        val downloadStatus = item.downloadStatus ?: DownloadState.INIT
        // Reads the size string of the first audio entry; a missing list, missing entry, missing
        // size or non-numeric text all give 0.
        val sizeLong = item.resources?.audioList?.let { CollectionUtils.getOrNull(0, it) }?.size?.toLongOrNull() ?: 0L
        val storageStr = AppUtils2.formatByteSize(sizeLong)
        //下载图标
        when (downloadStatus) {
            // Each branch sets the visibility of both the icon and the progress bar, so a recycled
            // row never keeps the other state's views.
            DownloadState.COMPLETED -> {
                holder.setImageResource(R.id.iv_download_icon, ResourceR.drawable.ic_check_checked)
                holder.setVisible(R.id.iv_download_icon, true)
                // A finished download shows the downloaded label in place of the byte size.
                holder.setText(R.id.tv_sound_storage,context.getString(R.string.album_detail_download_downloaded))
                holder.setVisible(R.id.pb_download, false)
            }
            // Queued and active downloads look the same: the size text and a progress bar in place
            // of the icon.
            DownloadState.DOWNLOADING, DownloadState.WAIT -> {
                // 正在下载中，显示加载进度条
                holder.setText(R.id.tv_sound_storage, storageStr)
                holder.setVisible(R.id.iv_download_icon, false)
                holder.setVisible(R.id.pb_download, true)
            }
            else -> {
                holder.setText(R.id.tv_sound_storage, storageStr)
                holder.setImageResource(R.id.iv_download_icon, R.drawable.ic_album_detail_item_download)
                holder.setVisible(R.id.iv_download_icon, true)
                holder.setVisible(R.id.pb_download, false)
            }
        }

        // Position is the adapter position at bind time, so the same track can be reported with
        // different positions after the list changes.
        val pos = holder.layoutPosition
        val map = hashMapOf<String, String?>()
        map["module_name"] = ReportModuleType.ITEM.value
        map["position"] = "$pos"
        // If belongToAlbum or albumId is null, toString on the null value yields the text "null".
        map["album_id"] = item.belongToAlbum?.albumId.toString()
        map["uploader_id"] = uploaderId
        map["uploader_type"] = if (isOwner) "me" else "others"
        item.addSubjectParams(map)
        map["ops"] = ops
        // Runs on every full bind, so a row that scrolls out of view and binds again is reported
        // again.
        AnalyticsReporter.reportBrowse("/home/album_detail", map)
    }

    // 局部刷新：与 bindItem 相同的绑定，但不上报曝光
    private fun bindingSubject(holder: BaseViewHolder, item: WrapSubject) {
        // Kept in step with bindItem by hand: any change to the views there must be repeated here.
        val iv = holder.getView<ImageView>(R.id.iv_play_status)
        when (item.playState ?: PlayState.INITIAL) {
            PlayState.PLAYING -> {
                holder.setVisible(R.id.tv_order_number, false)
                Glide.with(iv).asGif().load(ResourceR.drawable.ic_common_playing).listener(GlideRequestListener(
                    4, iv
                ) as RequestListener<GifDrawable>).into(iv)
                holder.setVisible(R.id.iv_play_status, true)
                holder.setImageResource(
                    R.id.btn_play, if (isOwner) R.drawable.album_detail_ic_item_more else R.drawable.ic_album_detail_item_pause
                )
                holder.setTextColor(
                    R.id.tv_sound_title, ColorResolver.getColor(context, ResourceR.color.brand)
                )
            }

            PlayState.PAUSED -> {
                holder.setVisible(R.id.tv_order_number, true)
                clearPlayStatusIcon(iv)
                holder.setVisible(R.id.iv_play_status, false)
                holder.setImageResource(
                    R.id.btn_play, if (isOwner) R.drawable.album_detail_ic_item_more else R.drawable.ic_album_detail_item_play
                )
                holder.setTextColor(
                    R.id.tv_sound_title, ColorResolver.getColor(context, ResourceR.color.brand)
                )
            }

            PlayState.INITIAL -> {
                holder.setVisible(R.id.tv_order_number, true)
                clearPlayStatusIcon(iv)
                holder.setVisible(R.id.iv_play_status, false)
                holder.setImageResource(
                    R.id.btn_play, if (isOwner) R.drawable.album_detail_ic_item_more else R.drawable.ic_album_detail_item_play
                )
                holder.setTextColor(
                    R.id.tv_sound_title, ColorResolver.getColor(context, ResourceR.color.text_01)
                )
            }
        }

        holder.getView<ImageView>(R.id.btn_play).setOnClickListener {
            val position = holder.layoutPosition
            val currentPlayState = item.playState
            if (isOwner) onMoreClickListener?.invoke(item)

            detailActivity?.onViewItemClickAction(
                item,
                position,
                currentPlayState == PlayState.PLAYING,
                false
            )
        }

        if (item.historyProgress > 0) {
            val progress_float = item.historyProgress.toFloat()
            val duration_float = (item.duration ?: 0L).toFloat()
            holder.setVisible(R.id.tv_listen_progress, true).setText(
                R.id.tv_listen_progress,
                context.getString(
                    ResourceR.string.common_history_listened, AdPlanConverter.clamp((progress_float / duration_float * 100).toInt(), 0, 100)
                )
            )
        } else {
            holder.setVisible(R.id.tv_listen_progress, false)
        }

        // Example with totalCount 50: descending order gives 50 at position 0 and 1 at position
        // 49; ascending gives 1 and 50.
        holder.setText(
            R.id.tv_order_number, if (ascendingOrder) (holder.layoutPosition + 1).toString()
            else (totalCount - holder.layoutPosition).toString()
        )
        holder.setText(R.id.tv_sound_title, item.title)
        holder.setText(R.id.tv_sound_duration, ContentHelpers.j(item.duration))
        val downloadStatus = item.downloadStatus ?: DownloadState.INIT
        val sizeLong = item.resources?.audioList?.let { CollectionUtils.getOrNull(0, it) }?.size?.toLongOrNull() ?: 0L
        val storageStr = AppUtils2.formatByteSize(sizeLong)
        when (downloadStatus) {
            // Same download states as in bindItem: COMPLETED shows the check icon, DOWNLOADING and
            // WAIT show the bar, and the rest show the download icon.
            DownloadState.COMPLETED -> {
                holder.setImageResource(R.id.iv_download_icon, ResourceR.drawable.ic_check_checked)
                holder.setVisible(R.id.iv_download_icon, true)
                holder.setText(R.id.tv_sound_storage,context.getString(R.string.album_detail_download_downloaded))
                holder.setVisible(R.id.pb_download, false)
            }
            DownloadState.DOWNLOADING, DownloadState.WAIT -> {
                holder.setText(R.id.tv_sound_storage, storageStr)
                holder.setVisible(R.id.iv_download_icon, false)
                holder.setVisible(R.id.pb_download, true)
            }
            else -> {
                holder.setText(R.id.tv_sound_storage, storageStr)
                holder.setImageResource(R.id.iv_download_icon, R.drawable.ic_album_detail_item_download)
                holder.setVisible(R.id.iv_download_icon, true)
                holder.setVisible(R.id.pb_download, false)
            }
        }
    }

    companion object {
        /**
         * Kept in the companion so code outside a bind can stop a row's animation given only its
         * ImageView.
         */
        fun clearPlayStatusIcon(imageView: ImageView){
            // Clearing the Glide request stops the GIF load or animation that is bound to this
            // view.
            Glide.with(imageView).clear(imageView)
            // Setting a null drawable afterwards leaves the view empty even if clearing put
            // something back in it.
            imageView.setImageDrawable(null)
        }
    }
}
