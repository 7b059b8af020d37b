package unnamed

import com.daldalia.xradio.libray.bean.MessageCenterBean
import com.daldalia.xradio.libray.viewmodel.MessageCenterViewModel

/** The message center's comments page: the comments the user received. */
class CommentsFragment : MessageListFragment(MessageCenterBean.RECEIVED_MODULE_COMMENT_TYPE) {
    override fun query(viewModel: MessageCenterViewModel, pageNo: Int, pageSize: Int) {
        viewModel.queryAnnouncements(pageNo, pageSize)
    }
}
