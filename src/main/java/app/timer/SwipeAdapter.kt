package app.timer

import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.transsion.fm.appplayer.model.SwipePageModel

/**
 * The player screen's pages (audio, radio, audio scene): each page's provider is picked by the
 * page's scene type; more pages load at the end of the list.
 */
class SwipeAdapter(list: MutableList<SwipePageModel>?) :
    BaseProviderMultiAdapter<SwipePageModel>(list), LoadMoreModule {

    val items: MutableList<SwipePageModel>
        get() = data

    fun setItems(list: List<SwipePageModel>) {
        setList(list)
    }

    override fun getItemType(data: List<SwipePageModel>, position: Int): Int = data[position].sceneType.value
}
