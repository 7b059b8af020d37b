/*
 * Builds the lower part of a nested-scroll comment area: a 48 dp header inflated from a layout,
 * plus a comment list whose recycler view, adapter and load-more module are created in
 * createContentView and kept in public fields. The remaining public methods forward list edits,
 * counts and empty, error or loading states to that adapter, so they can only be used after
 * createContentView has run. Item clicks, retries and load-more requests are passed on to the
 * hosting context only when it is a TeletextPlayDetailActivity.
 */
package com.daldalia.xradio.views.nestedScroll;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.daldalia.xradio.R;
import com.daldalia.xradio.bean.CommentInfoItemBean;
import com.daldalia.xradio.core.MainApp;
import com.daldalia.xradio.shows.adapter.CommentAdapter;
import com.daldalia.xradio.teletext.TeletextPlayDetailActivity;
import com.daldalia.xradio.views.rvloademptyerrorview.RvErrorView;
import com.daldalia.xradio.views.rvloademptyerrorview.RvLoadingView;

import java.util.List;

import unnamed.AnalyticsManager;
import unnamed.DeviceUtils;
import unnamed.DisplayUtils;
import unnamed.NetworkUtils;
import unnamed.ToastUtils;

public class QDContinuousBottomView extends QMUIContinuousNestedBottomDelegateLayout {

    /**
     * Context given to the constructor, which can differ from getContext(); every callback below
     * tests it against TeletextPlayDetailActivity, so it must be that activity for clicks and
     * reloads to reach anything.
     */
    public Context context;
    /**
     * Scales by display density and adds 0.5 before the int cast, which rounds to nearest for
     * non-negative input: 10 dp at density 1.75 gives 17.5 + 0.5 = 18.0, which becomes 18 px.
     */
    public static int dp2px(Context context, int dipValue) {
        float m = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * m + 0.5);
    }

    public QDContinuousBottomView(Context context) {
        super(context);
        initContext(context);
    }

    public QDContinuousBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
    }

    public QDContinuousBottomView(Context context, AttributeSet attrs, int defAttrStyle) {
        super(context, attrs, defAttrStyle);
        initContext(context);
    }

    public final void initContext(Context context) {
        this.context = context;
    }

    /**
     * Both stay null until createContentView runs; each comment method below dereferences
     * commentAdapter without a check.
     */
    public QMUIContinuousNestedBottomRecyclerView recyclerView;
    public CommentAdapter commentAdapter;

    /**
     * Taken from the adapter in createContentView, with its listener already set to request
     * further comments.
     */
    public BaseLoadMoreModule loadMoreModule;

    /**
     * 添加评论
     *
     * @param position position of comment
     * @param commentInfoItemBean, comment bean
     */
    public void addComment(int position, CommentInfoItemBean commentInfoItemBean) {
        commentAdapter.addData(position, commentInfoItemBean);
    }

    public void addComments(java.util.List<CommentInfoItemBean> commentInfoItemBeans) {
        commentAdapter.addData(commentInfoItemBeans);
    }

    public void setList(List<CommentInfoItemBean> commentInfoItemBeans) {
        commentAdapter.getData().clear();
        commentAdapter.setList(commentInfoItemBeans);
    }

    public int getCommentPosition(CommentInfoItemBean commentInfoItemBean) {
        return commentAdapter.getItemPosition(commentInfoItemBean);
    }

    public void notifyCommentChanged(int position) {
        commentAdapter.notifyItemChanged(position);
    }

    public void notifyCommentChangedWithPayload(int position, int payload) {
        commentAdapter.notifyItemChanged(position, payload);
    }

    /**
     * When the removed comment was the last loaded one, the list switches to the empty-comment
     * view.
     */
    public void removeComment(CommentInfoItemBean commentInfoItemBean) {
        commentAdapter.remove(commentInfoItemBean);
        if (commentAdapter.getData().isEmpty()) {
            showEmptyView();
        }
    }

    /**
     * setList(null) empties the data first so the empty view can take the list's place; the layout
     * is inflated with a null parent, so the attributes on its root layout params are not applied.
     */
    public void showEmptyView() {
        commentAdapter.setList(null);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View emptyView = layoutInflater.inflate(R.layout.view_rv_empty_comment, null);
        commentAdapter.setEmptyView(emptyView);
    }

    /**
     * A new error view is built on each call, and its retry button leads to showLoadingState.
     */
    public void showErrorView() {
        RvErrorView rvErrorView = new RvErrorView(context, R.layout.view_rv_error_show_detail);
        commentAdapter.setErrorView(rvErrorView);
        rvErrorView.setOnRetryClickListener(this::showLoadingState);
    }

    /**
     * With a network, the empty-view slot shows a loading view and the host reloads with
     * loadComments(false), where the load-more listener passes true; without a network only a
     * toast appears and the error view stays.
     */
    private void showLoadingState() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            commentAdapter.setEmptyView(new RvLoadingView(context, 2));
            if (context instanceof TeletextPlayDetailActivity) {
                ((TeletextPlayDetailActivity) context).loadComments(false);
            }
        } else {
            ToastUtils.show(R.string.no_net);
        }
    }

    public void setLoadMoreEnabled(boolean enabled) {
        commentAdapter.adjustTotalCount(enabled);
    }

    /**
     * The total count lives in the adapter apart from the loaded items, so it can differ from
     * getCommentSize, which counts only the items in memory.
     */
    public int getCommentCount() {
        return commentAdapter.getTotalCount();
    }

    public void setCommentCount(int commentCount) {
        commentAdapter.setTotalCount(commentCount);
    }

    public List<CommentInfoItemBean> getCommentList() {
        return commentAdapter.getData();
    }

    public int getCommentSize() {
        return commentAdapter.getData().size();
    }

    public BaseLoadMoreModule getLoadMoreModule() {
        return loadMoreModule;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public View createHeaderView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.view_teletext_comment, null);
    }

    @Override
    public int getHeaderHeightLayoutParam() {
        // Header height and sticky height return the same 48 dp value.
        return dp2px(getContext(), 48);
    }

    @Override
    public int getHeaderStickyHeight() {
        return dp2px(getContext(), 48);
    }

    @Override
    public View createContentView() {
        // The list reports a content height of at least the usable screen height minus 54 dp and
        // 48 dp, so a short or empty list still fills that space; taller content keeps the
        // superclass value.
        recyclerView = new QMUIContinuousNestedBottomRecyclerView(getContext()) {
            @Override
            public int getContentHeight() {
                int superHeight = super.getContentHeight();

                int bnvHeight = DeviceUtils.dpToPx(54);
                int toolbarHeight = DeviceUtils.dpToPx(48);
                int displayHeight = DeviceUtils.getScreenHeight(getContext());
                int delegateHeight = DeviceUtils.getRealScreenHeight(getContext());

                Context ctx = QDContinuousBottomView.this.context;

                // Outside an activity the plain screen height is used; inside one, the height is
                // recomputed from the real screen height less the status bar, and less the
                // navigation bar when one is present.
                if (ctx instanceof Activity) {
                    // 如果有导航栏，修改reactheight为对应的高度即可
                    if (DisplayUtils.hasNavigationBar((Activity) ctx)) {
                        delegateHeight -= getNavigationBarHeight(ctx);
                        displayHeight = delegateHeight - DisplayUtils.getStatusBarHeight();
                    } else {
                        displayHeight = delegateHeight - DisplayUtils.getStatusBarHeight();
                    }
                }

                // Example at density 3 with a real height of 2400 px, a 126 px navigation bar and
                // an 84 px status bar: displayHeight is 2400 - 126 - 84 = 2190, and initHeight is
                // 2190 - 162 - 144 = 1884.
                int initHeight = displayHeight - bnvHeight - toolbarHeight;
                return (superHeight < initHeight) ? initHeight : superHeight;
            }
        };

        // Items that lack their own layout params get MATCH_PARENT in both directions instead of
        // LinearLayoutManager's WRAP_CONTENT defaults.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
            }
        });
        // The adapter receives the application instance, while reply-row callbacks use the view's
        // own context so that they can reach the activity.
        commentAdapter = new CommentAdapter(R.layout.comment_first_layout, MainApp.getInstance(),
                new CommentAdapter.ReplyClickListener() {
                    @Override
                    public void onUserNameClick(String name) {
                        if (context instanceof TeletextPlayDetailActivity) {
                            ((TeletextPlayDetailActivity) context).openUserProfile(name);
                        }
                    }

                    @Override
                    public void onViewAllRepliesClick(CommentInfoItemBean commentInfoItemBean) {
                        if (context instanceof TeletextPlayDetailActivity) {
                            ((TeletextPlayDetailActivity) context).loadReplies(commentInfoItemBean);
                        }
                    }

                    @Override
                    public void onReplyClick(CommentInfoItemBean parentReply, CommentInfoItemBean targetReply) {
                        if (context instanceof TeletextPlayDetailActivity) {
                            ((TeletextPlayDetailActivity) context).showCommentDialog(context.getString(R.string.your_reply), parentReply, targetReply, false);
                        }
                    }
                });
        recyclerView.setAdapter(commentAdapter);
        commentAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            @SuppressLint("NonConstantResourceId")
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Avatar, name and time open the author's profile by open id, but items with
                // identifier type 3 return early; like and parent-comment clicks read the item at
                // the same position in getData().
                switch (view.getId()) {
                    case R.id.iv_photo:
                    case R.id.tv_name:
                    case R.id.tv_time:
                        CommentInfoItemBean onClickedItem = commentAdapter.getData().get(position);
                        if (onClickedItem.getIdentifierType() == 3) {
                            return;
                        }
                        if (context instanceof TeletextPlayDetailActivity) {
                            ((TeletextPlayDetailActivity) context).openUserProfile(onClickedItem.getOpenId());
                        }
                        break;
                    case R.id.ll_like:
                        if (context instanceof TeletextPlayDetailActivity) {
                            CommentInfoItemBean clickCommentBean = commentAdapter.getData().get(position);
                            ((TeletextPlayDetailActivity) context).likeComment(clickCommentBean);
                        }
                        // The like is tracked even when the context is not the activity and no
                        // like request is made.
                        AnalyticsManager.getInstance().trackCommentLike();
                        break;
                    // Opens the comment dialog for this comment with no target reply and the last
                    // flag true, while reply clicks pass a target and false.
                    case R.id.tv_parent_comment:
                        if (context instanceof TeletextPlayDetailActivity) {
                            CommentInfoItemBean commentBean = commentAdapter.getData().get(position);
                            ((TeletextPlayDetailActivity) context).showCommentDialog(
                                    context.getString(R.string.your_comment), commentBean, null, true);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        loadMoreModule = commentAdapter.getLoadMoreModule();
        loadMoreModule.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (context instanceof TeletextPlayDetailActivity) {
                    ((TeletextPlayDetailActivity) context).loadComments(true);
                }
            }
        });

        return recyclerView;
    }

    /**
     * Reads the platform's navigation_bar_height dimension and returns 0 when the resource is
     * missing; the caller only subtracts it after hasNavigationBar reports a bar.
     */
    public int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        int height = resourceId != 0 ? resources.getDimensionPixelSize(resourceId) : 0;
        return height;
    }
}
