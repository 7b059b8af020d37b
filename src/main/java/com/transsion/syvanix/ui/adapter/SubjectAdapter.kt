/*
 * Shows a mixed list whose item kind is fixed by the constructor used: the form without extra sets
 * mode 1 for Subject items and registers a lazily built playlist provider, while the form taking a
 * String extra sets mode 0 for CategoryItemBean items. getItemType reads mode and, in mode 0, the
 * extra to choose a view type. onViewAttachedToWindow passes each attached position to the
 * optional ExposureTracker. mode and extra are set once in the constructors and never change.
 */
package com.transsion.syvanix.ui.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.ad.test.ad_example.SyvaNixItemProvider
import com.transsion.player.player.viewmodel.ServiceFactory as ProviderInitializer
import com.transsion.syvanix.bean.Subject
import com.transsion.syvanix.bean.SubjectType
import com.transsion.syvanix.model.CategoryItemBean
import com.transsion.syvanix.ui.adapter.provider.ProviderItem
import app.callback.ExposureTracker
import listener.ExposureListener
import syvanix.playlist.PlayListItemProvider

class SubjectAdapter : BaseProviderMultiAdapter<Any>,
    ExposureListener {
    // 0: CategoryItemBean 列表, 1: Subject 列表
    private val mode: Int
    // mode 0 时为 String, mode 1 时为 Lazy
    private val extra: Any
    private val scrollListener: ExposureTracker?

    constructor(data: ArrayList<Any>, scrollListener: ExposureTracker? = null) : super(data) {
        // Every item must be a Subject here, since getItemType casts each one without a check.
        mode = 1
        this.scrollListener = scrollListener
        val playView = lazy(ProviderInitializer(26))
        extra = playView
        // Reading value runs the lazy initializer at once, so the playlist provider is created
        // during construction and must be a PlayListItemProvider or the cast throws.
        addItemProvider(playView.value as PlayListItemProvider)
        addItemProvider(SyvaNixItemProvider(5))
    }

    constructor(
        data: ArrayList<Any>,
        scrollListener: ExposureTracker? = null,
        extra: String,
    ) : super(data) {
        // Every item must be a CategoryItemBean, since getItemType casts each one without a check.
        mode = 0
        this.scrollListener = scrollListener
        this.extra = extra
        addItemProvider(ProviderItem(1))
        addItemProvider(SyvaNixItemProvider(6))
    }


    override fun getItemType(data: List<Any>, position: Int): Int {
        data[position].let {
            when (mode) {
                0 -> {
                    // An item without a subject gets type 1 before any other check.
                    val subject = (it as CategoryItemBean).subject ?: return 1
                    // The delegate check comes first, so a MUSIC subject with a nonAdDelegate
                    // still gets 3; otherwise a MUSIC subject, or any subject when extra is "3" or
                    // "2", gets 2, while extra "1" with a non-music subject gives 1.
                    return if (subject.nonAdDelegate != null) {
                        3
                    } else if (subject.subjectType == SubjectType.MUSIC.value
                        || extra as String == "3" || extra == "2"
                    ) {
                        2
                    } else {
                        1
                    }
                }

                else -> return if ((it as Subject).nonAdDelegate != null) {
                    2
                } else 1
            }
        }

    }


    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        when (mode) {
            0 -> {
                // Mode 0 reports holder.adapterPosition while other modes report
                // bindingAdapterPosition; in both, the LinearLayoutManager cast runs only when a
                // tracker is set.
                super.onViewAttachedToWindow(holder)
                scrollListener?.onItemAttached(
                    (recyclerView.layoutManager as LinearLayoutManager),
                    holder.adapterPosition,
                    false
                )
            }

            else -> {
                super.onViewAttachedToWindow(holder)
                val position = holder.bindingAdapterPosition
                scrollListener?.onItemAttached(
                    (recyclerView.layoutManager as LinearLayoutManager),
                    position,
                    false
                )
            }
        }

    }
}
