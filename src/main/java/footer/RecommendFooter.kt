package footer

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.transsion.fm.player.core.AudioPlayerRecommendManager

/**
 * The "end of the list" footer of the player pager. While the recommendations failed to load or
 * have run out, it is added as a touch listener of the pager's list: pulling up past the last page
 * moves the pager (the header) up and brings the bottom view in; letting go far enough tells the
 * user why nothing follows (the failure or the "no more" toast) and everything slides back.
 */
class RecommendFooter(
    val headerView: ViewPager2,
    val recyclerView: RecyclerView,
    val topView: View,
    val bottomView: View,
    private val onLoadFailed: () -> Any?,
    private val onNoMore: () -> Any?,
) : RecyclerView.OnItemTouchListener {

    var state: AudioPlayerRecommendManager.RecommendState = AudioPlayerRecommendManager.RecommendState.NORMAL

    /** Whether this footer is registered on the list. */
    var isAdded = false

    /** Set once the pull was released far enough and the reason was shown. */
    var isDismissed = false

    /** How far the pull may move the views, in pixels (a fifth of the list's height). */
    val offset: Float
        get() = (recyclerView.height.takeIf { it > 0 } ?: recyclerView.resources.displayMetrics.heightPixels) / 5f

    private var downY = 0f
    private var pulling = false

    private fun atLastPage(): Boolean = !recyclerView.canScrollVertically(1)

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = e.rawY
                pulling = false
            }
            MotionEvent.ACTION_MOVE -> {
                // Only an upward pull on the last page is taken from the pager.
                if (!pulling && atLastPage() && downY - e.rawY > rv.resources.displayMetrics.density * 8) {
                    pulling = true
                    bottomView.visibility = View.VISIBLE
                }
            }
        }
        return pulling
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        val pulled = (downY - e.rawY).coerceIn(0f, offset)
        when (e.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                headerView.translationY = -pulled
                bottomView.translationY = offset - pulled
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (e.actionMasked == MotionEvent.ACTION_UP && pulled >= offset / 2) {
                    isDismissed = true
                    if (state == AudioPlayerRecommendManager.RecommendState.LOAD_FAILED) onLoadFailed() else onNoMore()
                }
                headerView.animate().translationY(0f).start()
                bottomView.animate().translationY(offset).withEndAction { bottomView.visibility = View.GONE }.start()
                pulling = false
            }
        }
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
    }
}
