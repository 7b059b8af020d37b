/*
 * Shows the comment list for one item in a single-page ViewPager, with a back button and a count
 * label in the bar. initView reads the item id, the starting comment count and the source from the
 * intent. initData then shows that count and passes the id and source to a CommentListFragment, so
 * it relies on initView running first. Each CommentRefreshEvent sends a comment-count request and,
 * on success, refreshes the label.
 */
package com.daldalia.xradio.play

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.daldalia.xradio.R
import com.daldalia.xradio.activity.XRadioBaseActivity
import com.daldalia.xradio.api.ApiCallback
import com.daldalia.xradio.api.ResponseData
import androidx.viewpager.widget.ViewPager
import org.greenrobot.eventbus.ThreadMode
import unnamed.ApiResponse
import unnamed.ApiUrls
import unnamed.CategoryPagerAdapter
import unnamed.CommentListFragment
import unnamed.CommentRefreshEvent
import unnamed.HttpClient
import unnamed.JsonConverter
import unnamed.RequestIdGenerator
import org.greenrobot.eventbus.Subscribe
import java.util.HashMap

/**
 * @Description:电台信息页的评论
 */
class PlayInfoCommentActivity : XRadioBaseActivity() {
    /**
     * Stays 0 when there is no item_id extra or when initView has not yet run.
     */
    private var itemId = 0
    private var fromSource: String? = null
    /**
     * Starts from the intent's title extra, then is replaced by counts from the server.
     */
    private var commentCount = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_play_info_comment_layout
    }

    override fun initData() {
        updateCommentCountLabel()
        iv_back.setOnClickListener(View.OnClickListener { v: View? -> finish() })
        val mFragmentList = arrayListOf<Fragment>()
        val fragment: Fragment = CommentListFragment()
        val bundle = Bundle()
        bundle.putBoolean("FROM", false)
        bundle.putInt("ITEM_ID", itemId)
        bundle.putString("FROM_MODULE", fromSource)
        fragment.arguments = bundle
        mFragmentList.add(fragment)
        val mAdapter = CategoryPagerAdapter(supportFragmentManager, mFragmentList)
        view_pager.adapter = mAdapter
        view_pager.offscreenPageLimit = 1
    }

    override fun initView() {
        val intent = intent
        if (intent != null) {
            itemId = intent.getIntExtra("item_id", 0)
            commentCount = intent.getIntExtra("title", 0)
            fromSource = intent.getStringExtra("from")
        }
    }

    private fun fetchCommentCount() {
        val params: MutableMap<String, Any> = HashMap()
        params["itemId"] = itemId
        // The body is JSON of itemId plus a fixed itemType of 2, sent with a newly generated
        // requestid header, and tag(this) ties the request to this activity.
        params["itemType"] = 2

        val requestId: String = RequestIdGenerator.generate()
        val postRequest = HttpClient.post<ResponseData<Int>>(ApiUrls.commentCountUrl)
            .tag(this)
            .upJson(JsonConverter().toJson(params))
            .headers("requestid", requestId)

        postRequest.execute(object : ApiCallback<ResponseData<Int>>() {
            override fun onSuccess(response: ApiResponse<ResponseData<Int>?>?) {
                // A missing response, body or result leaves the old count and label unchanged, and
                // failures are not handled here.
                response?.body()?.result?.let { count ->
                    commentCount = count
                    updateCommentCountLabel()
                }
            }
        })
    }

    /**
     * ASYNC mode delivers the event on a background thread, not on the posting thread or the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun onEvent(event: CommentRefreshEvent) {
        fetchCommentCount()
    }

    private fun updateCommentCountLabel() {
        // For example, 12 shows "12", while 0 or a negative count hides the label with GONE and
        // frees its space.
        if (commentCount > 0) {
            tv_bar_count.visibility = View.VISIBLE
            tv_bar_count.text = commentCount.toString()
        } else {
            tv_bar_count.visibility = View.GONE
        }
    }

    private val iv_back: View get() = findViewById(R.id.iv_back)
    private val view_pager: ViewPager get() = findViewById(R.id.view_pager)
    private val tv_bar_count: android.widget.TextView get() = findViewById(R.id.tv_bar_count)

    companion object
}
