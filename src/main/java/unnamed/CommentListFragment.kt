/*
 * Holds the paging state: pageNo is the last page that loaded, a refresh asks for page 1 and the
 * adapter's load-more hook asks for pageNo + 1. The view and adapter are built in onCreateView,
 * and onViewCreated reads the arguments before the first load, so the item id and kind are set
 * before any request. Replies go through one reused CommentInputDialog; a successful reply posts
 * events on the EventBus and reloads from page 1.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.daldalia.xradio.R
import com.daldalia.xradio.api.ApiCallback
import com.daldalia.xradio.api.ResponseData
import com.daldalia.xradio.bean.CommentInfoBean
import com.daldalia.xradio.bean.CommentInfoItemBean
import com.daldalia.xradio.libray.activity.LibraryUserInfoActivity
import com.daldalia.xradio.shows.adapter.CommentAdapter
import org.greenrobot.eventbus.EventBus

/**
 * The comments of an album (argument FROM true) or an episode (FROM false) with id ITEM_ID, a page
 * of 20 at a time. Tapping reply opens the comment box; a sent reply reloads the list and tells the
 * pages showing comment counts.
 */
open class CommentListFragment : Fragment(), CommentAdapter.ReplyClickListener {
    private val repository = CommentRepository()
    private var adapter: CommentAdapter? = null
    private var inputDialog: CommentInputDialog? = null
    private var itemId = 0
    private var isAlbum = false
    private var pageNo = 1

    private val itemType: Int
        get() = if (isAlbum) ALBUM_ITEM_TYPE else EPISODE_ITEM_TYPE

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val recyclerView = RecyclerView(context)
        recyclerView.layoutManager = LinearLayoutManager(context)
        val commentAdapter = CommentAdapter(R.layout.comment_first_layout, context, this)
        // Each scroll to the end asks for the page after pageNo.
        commentAdapter.loadMoreModule.setOnLoadMoreListener { load(false) }
        recyclerView.adapter = commentAdapter
        adapter = commentAdapter
        return recyclerView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments leave id 0 and the episode kind.
        itemId = arguments?.getInt("ITEM_ID") ?: 0
        isAlbum = arguments?.getBoolean("FROM") ?: false
        load(true)
    }

    /** Shows the comments of another item of the same kind: its first page. */
    fun resetData(itemId: Int) {
        this.itemId = itemId
        // Writing back into the arguments makes a recreated view reload this item rather than the
        // first one.
        arguments?.putInt("ITEM_ID", itemId)
        load(true)
    }

    /** Loads the first page again (refresh) or the next page. */
    fun load(refresh: Boolean) {
        // Nothing is requested once the fragment is detached.
        val context = context ?: return
        val page = if (refresh) 1 else pageNo + 1
        repository.fetchComments(context, page, PAGE_SIZE, itemId.toString(), itemType, 0, false,
            object : ApiCallback<ResponseData<CommentInfoBean>>() {
                override fun onSuccess(response: ApiResponse<ResponseData<CommentInfoBean>>?) {
                    val commentAdapter = adapter ?: return
                    val result = response?.body()?.result
                    val comments = result?.comments ?: mutableListOf()
                    // pageNo only advances on success, so after a failed request the next
                    // load-more asks for the same page again.
                    pageNo = page
                    // Without a total from the server, the count falls back to this page's size.
                    commentAdapter.totalCount = result?.total ?: comments.size
                    if (refresh) {
                        commentAdapter.setList(comments)
                    } else {
                        commentAdapter.addData(comments)
                    }
                    // A short page ends paging and a full one leaves it open: with exactly 20
                    // comments, one more request returns none and then ends it.
                    if (comments.size < PAGE_SIZE) {
                        commentAdapter.loadMoreModule.loadMoreEnd()
                    } else {
                        commentAdapter.loadMoreModule.loadMoreComplete()
                    }
                }

                override fun onError(response: ApiResponse<ResponseData<CommentInfoBean>>?) {
                    super.onError(response)
                    adapter?.loadMoreModule?.loadMoreFail()
                }
            })
    }

    override fun onReplyClick(commentInfoItemBean: CommentInfoItemBean?, parentItem: CommentInfoItemBean?) {
        val target = commentInfoItemBean ?: return
        val context = context ?: return
        // The dialog is created once and reused; the listener is replaced on each tap so the send
        // goes to the comment tapped last.
        val dialog = inputDialog ?: CommentInputDialog(context, R.style.InputDialog, getString(R.string.add_a_comment))
        inputDialog = dialog
        dialog.setHintText(target.nickName ?: "")
        dialog.setOnTextSendListener(object : CommentInputDialog.OnTextSendListener {
            override fun onTextSend(msg: String) {
                // A top-level comment has no parent, so it serves as its own thread top; a nested
                // reply keeps its parent as the top.
                sendReply(target, parentItem ?: target, msg)
            }
        })
        dialog.show()
    }

    private fun sendReply(target: CommentInfoItemBean, top: CommentInfoItemBean, text: String) {
        val context = context ?: return
        repository.submitComment(context, itemId.toString(), itemType, target.id, top.id, text, target.openId,
            object : ApiCallback<ResponseData<CommentInfoBean>>() {
                override fun onSuccess(response: ApiResponse<ResponseData<CommentInfoBean>>?) {
                    // Without a result nothing is posted and the list stays as it is.
                    if (response?.body()?.result == null) return
                    // An album reply posts CommentCountEvent and an episode reply
                    // CommentRefreshEvent; CommentChangedEvent is posted in both cases.
                    EventBus.getDefault().post(if (isAlbum) CommentCountEvent() else CommentRefreshEvent())
                    EventBus.getDefault().post(CommentChangedEvent())
                    load(true)
                }
            })
    }

    /** Shows all replies of a comment under it. */
    override fun onViewAllRepliesClick(commentInfoItemBean: CommentInfoItemBean?) {
        val comment = commentInfoItemBean ?: return
        val context = context ?: return
        // The page size is raised to the reply count so all replies come in one page: 35 replies
        // ask for 35, while 3 still ask for 20.
        repository.fetchComments(context, 1, comment.subCommentCount.coerceAtLeast(PAGE_SIZE), itemId.toString(),
            itemType, comment.id, false, object : ApiCallback<ResponseData<CommentInfoBean>>() {
                override fun onSuccess(response: ApiResponse<ResponseData<CommentInfoBean>>?) {
                    val replies = response?.body()?.result?.comments ?: return
                    val commentAdapter = adapter ?: return
                    comment.replyList = replies
                    val position = commentAdapter.data.indexOf(comment)
                    // Adapter positions include header rows, so the data index is shifted by the
                    // header count; a comment no longer in the list (index -1) is skipped.
                    if (position >= 0) commentAdapter.notifyItemChanged(position + commentAdapter.headerLayoutCount)
                }
            })
    }

    /** Opens the commenter's profile page. */
    override fun onUserNameClick(openId: String?) {
        val context = context ?: return
        // Without an open id there is no profile to open.
        if (openId.isNullOrEmpty()) return
        val intent = Intent(context, LibraryUserInfoActivity::class.java)
        intent.putExtra("is_myself", false)
        intent.putExtra("open_id", openId)
        startActivity(intent)
    }

    companion object {
        private const val PAGE_SIZE = 20
        const val ALBUM_ITEM_TYPE = 1
        const val EPISODE_ITEM_TYPE = 2
    }
}
