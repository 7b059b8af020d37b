package listener;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;

/** Asked for the next page when a list's load-more footer comes into view. */
public interface HeadLoadListener extends OnLoadMoreListener {
}
