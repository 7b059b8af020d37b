package unnamed

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.daldalia.xradio.R
import com.daldalia.xradio.libray.adapter.MessageCenterAdapter
import com.daldalia.xradio.libray.bean.MessageCenterBean
import com.daldalia.xradio.libray.viewmodel.MessageCenterViewModel
import com.daldalia.xradio.play.PlayInfoCommentActivity
import com.daldalia.xradio.shows.activity.ShowDetailNewActivity
import com.daldalia.xradio.views.rvloademptyerrorview.RvLoadingView

/**
 * A page of the message center: the messages of one kind (moduleType), 20 at a time, loaded
 * through MessageCenterViewModel. Tapping a message opens its album or the episode's comments.
 */
abstract class MessageListFragment(private val moduleType: Int) : Fragment() {
    private var adapter: MessageCenterAdapter? = null
    private var recyclerView: RecyclerView? = null
    private var viewModel: MessageCenterViewModel? = null
    private var pageNo = 1
    private var loadingMore = false
    private var bottomPadding = 0

    /** Asks the view model for one page of this fragment's messages. */
    abstract fun query(viewModel: MessageCenterViewModel, pageNo: Int, pageSize: Int)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        pageNo = 1
        loadingMore = false
        val list = RecyclerView(context)
        list.layoutManager = LinearLayoutManager(context)
        list.setPadding(0, 0, 0, bottomPadding)
        list.clipToPadding = false
        val messageAdapter = MessageCenterAdapter()
        messageAdapter.setEmptyView(RvLoadingView(context))
        messageAdapter.loadMoreModule.setOnLoadMoreListener {
            loadingMore = true
            load()
        }
        messageAdapter.setOnItemClickListener { _, _, position -> open(messageAdapter.getItem(position)) }
        list.adapter = messageAdapter
        adapter = messageAdapter
        recyclerView = list
        return list
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val model = ViewModelProvider(this).get(MessageCenterViewModel::class.java)
        viewModel = model
        // The answer kept in the view model from before this view is not one of its pages.
        val stale = model.queryResult.value
        model.queryResult.observe(viewLifecycleOwner) { result ->
            if (result === stale) return@observe
            val messageAdapter = adapter ?: return@observe
            val list = result.result
            if (!result.success || (list.isNullOrEmpty() && !loadingMore)) {
                if (loadingMore && messageAdapter.data.isNotEmpty()) messageAdapter.loadMoreModule.loadMoreFail()
                else messageAdapter.setEmptyView(R.layout.no_data)
                return@observe
            }
            if (list.isNullOrEmpty()) {
                messageAdapter.loadMoreModule.loadMoreEnd(true)
                return@observe
            }
            // Rows of a show type the adapter has no layout for are shown as comments.
            for (bean in list) {
                bean.moduleType = moduleType
                if (bean.itemType != 1 && bean.itemType != 2 && bean.itemType != 4) bean.show_type = 4
            }
            if (loadingMore) messageAdapter.addData(list) else messageAdapter.setList(list)
            val total = result.total
            if (total == null || messageAdapter.data.size >= total) {
                messageAdapter.loadMoreModule.loadMoreEnd(true)
            } else {
                messageAdapter.loadMoreModule.loadMoreComplete()
                pageNo++
            }
        }
        load()
    }

    private fun load() {
        viewModel?.let { query(it, pageNo, PAGE_SIZE) }
    }

    /** Item type 1 opens the album, 2 the episode's comments; a removed album only says so. */
    private fun open(bean: MessageCenterBean?) {
        val context = context ?: return
        if (bean == null || ClickUtils.isFastClick()) return
        if (bean.getOnlineFlag() == 0) {
            ToastUtils.showToast(getString(R.string.album_removed))
            return
        }
        when (bean.item_type) {
            MessageCenterBean.ALBUM_ITEM_TYPE -> startActivity(Intent(context, ShowDetailNewActivity::class.java)
                .putExtra("albumId", bean.item_id)
                .putExtra("albumName", bean.album_title)
                .putExtra("from_message", true))
            MessageCenterBean.AUDIO_ITEM_TYPE -> startActivity(Intent(context, PlayInfoCommentActivity::class.java)
                .putExtra("item_id", bean.item_id))
        }
    }

    /** Keeps the last rows clear of the mini player while it shows. */
    fun onMiniPlayerChanged(showing: Boolean) {
        bottomPadding = if (showing) DeviceUtils.getMiniPlayerHeight() else 0
        recyclerView?.setPadding(0, 0, 0, bottomPadding)
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
