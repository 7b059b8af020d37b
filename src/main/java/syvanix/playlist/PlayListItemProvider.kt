/*
 * Binds one Subject row of the play list: title, cover, description, score, a download button,
 * first-row styling, a corner label and, when ranks is on, a rank badge. The row's index comes
 * from the owning adapter, and the rank is that index plus one minus the number of earlier entries
 * whose nonAdDelegate is set. Each choice below sets its views in both of its arms, because a
 * recycled holder keeps whatever the previous row left. The bound item and every entry in the
 * adapter data are cast to Subject, so any other type throws.
 */
package syvanix.playlist

import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import app.download.DownloadResDialogLauncher
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.imageview.ShapeableImageView
import com.transsion.syvanix.R
import com.transsion.fm.home.operate.view.CornerTextView
import com.transsion.base.common.data.bean.Cover
import com.transsion.syvanix.bean.Subject
import com.transsion.base.common.data.enum_.SubjectType
import com.transsion.base.widgets.DownloadView
import app.image.ImageConfig
import app.image.ImageLoader
import adapter.ItemAdapter
import app.media3.ImageHelper
import extensions.setGone
import extensions.setVisible
import compat.ColorResolver
import java.util.Locale
import com.blankj.utilcode.util.CommonUtils

class PlayListItemProvider : com.chad.library.adapter.base.provider.BaseItemProvider<Any>() {
    /**
     * When true, the rank badge and number are shown; when false, both are hidden. It is read at
     * bind time, so rows bound earlier keep their old state until they are bound again.
     */
    var ranks: Boolean = false
    override val layoutId: Int get() {
        return R.layout.adapter_play_list
    }

    /**
     * Type 1 is the key the multi-type adapter uses to send Subject rows to this provider.
     */
    override val itemViewType: Int get() {
        return 1
    }

    override fun convert(holder: BaseViewHolder, item: Any) {
        val acc = item as Subject
        val ItemItemAdapter = getAdapter()
        var declarationUnPositionAdapter: Int
        // Without an owning adapter the index falls back to 0, so the row is styled and ranked as
        // the first one.
        if (ItemItemAdapter != null) {
            declarationUnPositionAdapter = ItemItemAdapter.getItemPosition(acc)
        } else {
            declarationUnPositionAdapter = 0
        }

        val titleView = holder.getViewOrNull<AppCompatTextView>(R.id.tv_title)
        titleView?.apply { text = acc.title }
        val coverView = holder.getViewOrNull<ShapeableImageView>(R.id.iv_cover)
        coverView?.let {
            val halfScreenWidth = ImageConfig.halfScreenWidth
            val append: ImageLoader = ImageLoader.with(it.context)
            val cover: Cover? = acc.cover

            // A missing cover or cover URL leaves the URL empty; a missing thumbnail likewise
            // leaves the tag empty below.
            var url = ""
            if (cover != null) {
                val coverUrl = cover.url
                if (coverUrl != null) {
                    url = coverUrl
                }

            }

            append.url = url
            append.width = CommonUtils.n()
            append.height = it.height
            append.rounded = true
            val thumbnailCover = acc.cover
            var tag = ""
            if (thumbnailCover != null) {
                val thumbnail = thumbnailCover.thumbnail
                if (thumbnail != null) {
                    tag = thumbnail
                }

            }

            append.tag = tag
            append.load2(it)
            Unit
        }

        val descView = holder.getViewOrNull<AppCompatTextView>(R.id.tv_desc)
        if (descView != null) {
            descView.text = acc.description
        }

        val scoreView = holder.getViewOrNull<AppCompatTextView>(R.id.tv_score)
        if (scoreView != null) {
            scoreView.text = acc.imdbRate
        }

        val downloadView = holder.getViewOrNull<DownloadView>(R.id.ll_download)
        if (downloadView != null) {
            val subjectType = acc.subjectType
            val syvaNixValue = SubjectType.SHORT_TV.value
            // The download view is shown for every type.
            if (subjectType != null && subjectType == syvaNixValue) {
                setVisible(downloadView)
            } else {
                setVisible(downloadView)

            }
            // The drama's download dialog opens on its download page.
            downloadView.setOnClickListener {
                (it.context as? FragmentActivity)?.let { activity ->
                    DownloadResDialogLauncher.showDownloadResDialog(activity, "playlist", acc.ops, true, acc)
                }
            }
        }

        // Index 0 gets the divider, the gradient and the first-item drawable. Every other index
        // hides both views and uses the flat short_tv_bg color, so a holder moved away from the
        // top loses the first-row look.
        if (declarationUnPositionAdapter == 0) {
            val dividerView = holder.getViewOrNull<View>(R.id.divider)
            if (dividerView != null) {
                setVisible(dividerView)
            }

            val gradientView = holder.getViewOrNull<View>(R.id.bg_gradient)
            if (gradientView != null) {
                setVisible(gradientView)
            }

            holder.getViewOrNull<View>(R.id.item_root)?.setBackgroundResource(R.drawable.short_tv_bg_category_first_item)
        } else {
            val dividerView = holder.getViewOrNull<View>(R.id.divider)
            if (dividerView != null) {
                setGone(dividerView)
            }

            val gradientView = holder.getViewOrNull<View>(R.id.bg_gradient)
            if (gradientView != null) {
                setGone(gradientView)
            }

            val rootView = holder.getViewOrNull<View>(R.id.item_root)
            if (rootView != null) {
                rootView.setBackgroundColor(ColorResolver.getColor(context, R.color.short_tv_bg))
                Unit
            }
        }

        // Ads placed before this item do not count towards its rank
        var size = 0
        // Only entries before this row's index are counted. Example: with data [A with
        // nonAdDelegate, B, C], binding C at index 2 counts A, so pos = 2 + 1 - 1 = 2 and C shows
        // the second-place image.
        val item5 = getAdapter()
        if (item5 != null) {
            val items = item5.data
            items?.forEachIndexed { index, element ->
                val listSubject = element as Subject
                if (index < declarationUnPositionAdapter && listSubject.nonAdDelegate != null) {
                    size += 1
                }
            }
        }

        var pos = declarationUnPositionAdapter + 1 - size
        val tagView = holder.getViewOrNull<androidx.appcompat.widget.AppCompatImageView>(R.id.iv_tag)
        if (tagView != null) {
            if (ranks) {
                setVisible(tagView)
                // Ranks 1, 2 and 3 get their own images, with rotation reset and the number
                // hidden; any other rank gets the default image plus a text number.
                if (pos != 1) {
                    if (pos != 2) {
                        if (pos != 3) {
                            tagView.setImageResource(R.mipmap.ic_rank_defalut)
                            var isRTL = 0.0f
                            // A layout direction of 1 is right-to-left, so the default badge is
                            // mirrored by a 180 degree turn about the Y axis; the images for ranks
                            // 1 to 3 are never mirrored.
                            if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == 1) {
                                isRTL = 180.0f
                            }

                            tagView.rotationY = isRTL
                            val rankView = holder.getViewOrNull<AppCompatTextView>(R.id.tv_rank)
                            if (rankView != null) {
                                setVisible(rankView)
                                setVisible(rankView)
                                val builder = StringBuilder()
                                // Numbers below 10 get a leading zero: rank 7 shows as 07, rank 12
                                // as 12.
                                if (pos < 0xA) {
                                    builder.append("0")
                                    builder.append(pos)
                                } else {
                                    builder.append(pos)
                                }

                                rankView.setText(builder)
                            }
                        } else {
                            tagView.setImageResource(R.mipmap.ic_rank_03)
                            tagView.rotationY = 0.0f
                            val rankView = holder.getViewOrNull<AppCompatTextView>(R.id.tv_rank)
                            if (rankView != null) {
                                setGone(rankView)
                            }
                        }

                    } else {
                        tagView.setImageResource(R.mipmap.ic_rank_02)
                        tagView.rotationY = 0.0f
                        val rankView = holder.getViewOrNull<AppCompatTextView>(R.id.tv_rank)
                        if (rankView != null) {
                            setGone(rankView)
                        }
                    }

                } else {
                    tagView.setImageResource(R.mipmap.ic_rank_01)
                    tagView.rotationY = 0.0f
                    val rankView = holder.getViewOrNull<AppCompatTextView>(R.id.tv_rank)
                    if (rankView != null) {
                        setGone(rankView)
                    }
                }

            } else {
                // With ranks off, both the number and the badge are hidden.
                val rankView = holder.getViewOrNull<AppCompatTextView>(R.id.tv_rank)
                if (rankView != null) {
                    setGone(rankView)
                }

                setGone(tagView)
            }
        }

        // Unlike the getViewOrNull lookups above, getView expects the corner view to exist in the
        // layout; the corner text and the subject type are both passed to it.
        holder.getView<CornerTextView>(R.id.iv_playlist_page_corner)
            .setTextWithType(acc.corner, acc.subjectType)
    }
}
