/*
 * A multi-type RecyclerView adapter whose per-position view type depends on the type code. Native
 * list rows are typed by whether they hold an ad, download rows by their wrap type, and anything
 * else by its ItemWrapper viewType. The secondary constructor builds the download-screen variant
 * with type 1 and no initial data, then registers its three item providers.
 */
package com.transsion.ad.test.ad_example

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.transsion.fm.download.data.AdapterDownloadWrapType
import com.transsion.fm.download.data.DownloadManagerTab
import com.transsion.fm.download.tab.DownloadTabFragment
import com.transsion.fm.download.tab.DownloadTabListCallback
import com.transsion.fm.download.tab.DownloadedAndOnAirProvider
import com.transsion.fm.download.tab.DownloadingProvider
import com.transsion.fm.download.tab.DownloadTabMultiProvider
import app.ui.decoration.ItemWrapper
import exposure.ExposureListener
import voice.download.DownloadWrapItem

/**
 * Describe:
 *  type 决定 item 类型的取法：0 原生广告列表，1 下载列表，其余取 ItemWrapper 的 viewType
 */
class DownloadTabAdapter(list: MutableList<Any>?, private val type: Int) :
    BaseProviderMultiAdapter<Any>(list), ExposureListener, com.chad.library.adapter.base.module.LoadMoreModule {

    /**
     * Rows are matched to these providers through the item types that getItemType returns for type
     * 1.
     */
    constructor(
        listener: DownloadTabListCallback,
        tab: DownloadManagerTab?,
        fragment: DownloadTabFragment,
    ) : this(null, 1) {
        addItemProvider(DownloadedAndOnAirProvider(listener, tab))
        @Suppress("UNCHECKED_CAST")
        addItemProvider(DownloadingProvider(listener, tab) as BaseItemProvider<Any>)
        addItemProvider(DownloadTabMultiProvider(fragment, 0))
    }

    override fun getItemType(data: List<Any>, position: Int): Int {
        return when (type) {
            // A native list row that holds an ad manager is type 2; a plain content row is type 1.
            0 -> {
                val bean = data[position] as NativeListItem
                if (bean.adManager != null) {
                    2
                } else {
                    1
                }
            }

            // DOWNLOADED and DOWNLOADED_COLLECT both return DOWNLOADED's ordinal, so they share
            // one item type. Every other wrap type returns its own ordinal.
            1 -> {
                if ((data[position] as DownloadWrapItem).type != AdapterDownloadWrapType.DOWNLOADED
                    && (data[position] as DownloadWrapItem).type != AdapterDownloadWrapType.DOWNLOADED_COLLECT
                ) {
                    (data[position] as DownloadWrapItem).type.ordinal
                } else {
                    AdapterDownloadWrapType.DOWNLOADED.ordinal
                }
            }

            else -> {
                // With getOrNull, an out-of-range position gives -1 instead of throwing. A
                // non-null item that is not an ItemWrapper still throws ClassCastException.
                val item = data.getOrNull(position) as ItemWrapper?
                if (item != null) {
                    item.viewType
                } else {
                    -1
                }
            }
        }
    }


}
