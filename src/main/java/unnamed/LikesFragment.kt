package unnamed

import com.daldalia.xradio.libray.bean.MessageCenterBean
import com.daldalia.xradio.libray.viewmodel.MessageCenterViewModel

/** The message center's likes page: who liked the user's comments. */
class LikesFragment : MessageListFragment(MessageCenterBean.LIKE_MODULE_TYPE) {
    override fun query(viewModel: MessageCenterViewModel, pageNo: Int, pageSize: Int) {
        viewModel.queryMessages(pageNo, pageSize)
    }
}
