/*
 * Shows the operate tab as a list of typed rows, and draws each row with one item provider. The
 * init block pairs each provider with a type string, adds it to the adapter and records the type
 * in supportedTypes. replaceItems uses that list to drop rows of unregistered types before the
 * base adapter receives them. getItemType maps a row's type string to an OperateItemType ordinal,
 * and clearAdProviders looks providers up by those same ordinals. Two providers start observing
 * the fragment's view lifecycle during construction, so the fragment's view must already exist
 * when the adapter is built.
 */
package com.transsion.fm.home.operate

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.MultiProviderAdapter
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cloud.tornetra.sdk.SdkHelpers
import com.transsion.fm.download.tab.DownloadTabMultiProvider
import com.transsion.fm.home.operate.data.OperateItem
import com.transsion.fm.home.operate.enum_.OperateItemType
import com.transsion.fm.home.operate.provider.BannerProvider
import com.transsion.fm.home.operate.provider.MyFavoriteProvider
import com.transsion.fm.home.operate.provider.OperateCardAdProvider
import com.transsion.fm.home.operate.provider.OperateFeedAdProvider
import com.transsion.fm.home.operate.provider.OperateItemProvider
import com.transsion.fm.home.operate.provider.OperateRadioListProvider
import com.transsion.fm.home.operate.provider.OperateTitleProvider
import com.transsion.fm.home.operate.provider.RadioBigCardProvider

/**
 * Multi-type adapter for the operate tab. Each item type string is registered with one provider,
 * and replaceItems drops items whose type was never registered.
 */
class OperateAdapter(
    list: MutableList<OperateItem>,
    onAppointmentCLick: (Any) -> Any?,
    fragment: OperateTabFragment,
    private val mode: Int,
    private val onAppointmentClick: (Any) -> Any?
) : MultiProviderAdapter<OperateItem>(list.toMutableList()), com.chad.library.adapter.base.module.LoadMoreModule {

    /**
     * Filled only by the init block's register helper and through providerKeys, which returns this
     * same list. Adding a type there makes replaceItems keep rows of that type.
     */
    private val supportedTypes: java.util.ArrayList<String> = java.util.ArrayList()

    /** The registered row types, for a provider added from outside together with its type. */
    val providerKeys: MutableList<String>
        get() = supportedTypes

    /**
     * Registers fifteen providers, one per type. OperateItemProvider and DownloadTabMultiProvider
     * are registered several times with different second arguments.
     */
    init {
        // Adds the provider and records its type so that replaceItems keeps items of that type.
        val register: (BaseItemProvider<*>, String) -> Unit = { provider, type ->
            supportedTypes.add(type)
            @Suppress("UNCHECKED_CAST")
            addItemProvider(provider as BaseItemProvider<OperateItem>)
        }
        register(BannerProvider(mode, fragment).apply {
            fragment.viewLifecycleOwner.lifecycle.addObserver(this)
        },
            OperateItemType.BANNER.value
        )
        register(DownloadTabMultiProvider(mode, 1),
            OperateItemType.FILTER.value
        )
        register(OperateItemProvider(mode, 0), OperateItemType.SUBJECT.value)
        register(OperateTitleProvider(mode, fragment), OperateItemType.FEEDS_TITLE.value)
        register(OperateItemProvider(mode, 4), OperateItemType.CONTENT_LIST.value)
        register(OperateItemProvider(mode, 5), OperateItemType.CONTENT_LIST_VERTICAL.value)
        register(DownloadTabMultiProvider(fragment, 2), OperateItemType.NO_REGION_DATA.value)
        register(MyFavoriteProvider(mode, fragment), OperateItemType.MY_FAVORITE.value)
        register(OperateItemProvider(mode, 1), OperateItemType.SUBJECT_RADIO.value)
        register(OperateItemProvider(mode, 3), OperateItemType.BANNER_LIST.value)
        register(
            RadioBigCardProvider(mode).apply {
                fragment.viewLifecycleOwner.lifecycle.addObserver(this)
            }, OperateItemType.RADIO_BANNER.value
        )
        register(OperateRadioListProvider(mode, fragment), OperateItemType.RADIO_LIST.value)
        register(OperateItemProvider(mode, 2), OperateItemType.ALBUM_BIG_CARD.value)
        register(OperateCardAdProvider(fragment), OperateItemType.AD_PLACEMENT_CARD.value)
        register(
            OperateFeedAdProvider(mode, fragment), OperateItemType.AD_PLACEMENT_SMALL.value
        )
    }
    /**
     * Runs each time a row is attached and passes the holder's current adapter position to
     * onAppointmentClick. bindingAdapterPosition can be RecyclerView.NO_POSITION (-1) when the
     * holder has no bound position.
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        val position = holder.bindingAdapterPosition
        onAppointmentClick(position)
    }

    /**
     * A null collection is treated as empty. Unsupported items are logged and removed before
     * super.replaceItems sees the list.
     */
    override fun replaceItems(collection: Collection<OperateItem?>?) {
        // Works on a copy, so the caller's collection is not changed. A null collection leaves the
        // copy empty and skips the loop.
        val newItems: ArrayList<OperateItem?> = java.util.ArrayList()
        newItems.addAll(collection ?: java.util.ArrayList())
        if (collection != null) {
            for (item in collection) {
                // A null element has a null type, so it is removed too unless null was registered
                // as a key. Each pass removes one equal element, and the loop visits every
                // element, so all duplicates go: a banner row plus two rows of unregistered type
                // "x" leave only the banner row.
                if (!supportedTypes.contains(item?.type)) {
                    newItems.remove(item)
                    SdkHelpers.y(
                        "remove unSupport operate ", item?.type, "Operate Adapter", false
                    )
                }
            }
        }
        super.replaceItems(newItems)
    }

    /**
     * A SUBJECT row gets the SUBJECT_RADIO ordinal in mode 2 and the SUBJECT ordinal in other
     * modes. A type string that matches no entry also falls back to SUBJECT, even in mode 2,
     * because the mode check runs only on a resolved SUBJECT entry.
     */
    override fun getItemType(data: List<OperateItem>, position: Int): Int {
        val item = data[position]
        val itemType = item?.type ?: ""
        val type: OperateItemType? = OperateItemType.entries.firstOrNull { it.value == itemType }
        if (type == OperateItemType.SUBJECT && mode == 2) {
            return OperateItemType.SUBJECT_RADIO.ordinal
        }
        // Types without a matching entry use the subject layout.
        return when (type) {
            null -> OperateItemType.SUBJECT.ordinal
            else -> type.ordinal
        }
    }

    /**
     * Resets the feed ad provider: it clears load states, destroys every ad its helper holds and
     * clears tokens. Reading adHelperLazy.value creates the helper if it does not exist yet. If no
     * provider of that type is registered, the as? cast gives null and nothing happens.
     */
    fun clearAdProviders() {
        val placeProvider = getItemProvider(
            OperateItemType.AD_PLACEMENT_CARD.ordinal
        ) as? OperateCardAdProvider
        placeProvider
        val smallProvider = getItemProvider(
            OperateItemType.AD_PLACEMENT_SMALL.ordinal
        ) as? OperateFeedAdProvider
        smallProvider?.apply {
            loadStates.clear()
            adHelperLazy.value.destroyAll()
            adTokens.clear()
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        r = null
    }
}
