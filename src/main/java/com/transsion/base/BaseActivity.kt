/*
 * Ties a floating view to each activity's lifecycle, using the activity's hashCode as a string
 * key. On resume the activity either shows the floating view for that key or, when ignoreFloatView
 * is set, excludes the page. Pause and destroy dismiss the view under the same key. A vertical
 * drag of more than 50 pixels slides all floating views to the right. onResume also survives an
 * IllegalArgumentException thrown from Activity.isTopOfTask: it marks the resume as aborted,
 * finishes the activity and skips the floating-view work.
 */
package com.transsion.base

import android.view.MotionEvent
import androidx.appcompat.app.AppCompatActivity
import app.support.AppLogUtils
import com.transsion.audio.floating.floatingview.FloatingViewManager

/**
 * The base activity
 *
 */

abstract class BaseActivity : AppCompatActivity() {
    private var downY = 0f
    private var moveY = 0f
    /** true表示当前Activity不显示/操作悬浮窗，默认false可正常使用 */
    open var ignoreFloatView = false
    /**
     * Reset to false at the start of every onResume and set to true only when the isTopOfTask
     * failure is caught, so subclasses can read it after super.onResume() returns.
     */
    var isResumeAborted = false
        private set

    /**
     * downY is taken at ACTION_DOWN and every later move is compared with it. For example, down at
     * 400 and a move at 460 gives 60 > 50, so views slide, and they slide again on each further
     * move past the threshold. A null event goes straight to super, and every event still reaches
     * super.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        val action = ev?.action ?: return super.dispatchTouchEvent(ev)
        if (action == MotionEvent.ACTION_DOWN) {
            downY = ev.rawY
        } else if (action == MotionEvent.ACTION_MOVE) {
            val currentMoveY = ev.rawY
            moveY = currentMoveY
            val diffY = Math.abs(currentMoveY - downY)
            if (diffY > 50) {
                FloatingViewManager.slideAllToRight()
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onDestroy() {
        super.onDestroy()
        FloatingViewManager.dismissView(hashCode().toString())
    }

    override fun onPause() {
        super.onPause()
        // Views slide right and the key is dismissed even when ignoreFloatView is true; only the
        // log line depends on that flag.
        FloatingViewManager.slideAllToRight()
        if (!ignoreFloatView) {
            AppLogUtils.logError("FloatView", "dismissFloatingView ${javaClass.simpleName}", true)
        }
        // This is the same hashCode key that onResume shows or excludes, so the dismiss targets
        // this page's entry.
        val uniqueId = hashCode().toString()
        FloatingViewManager.dismissView(uniqueId)
    }

    /**
     * super.onResume() 在 Activity.isTopOfTask 中抛出 IllegalArgumentException 时，
     * 标记恢复中止并结束页面；其他 IllegalArgumentException 照常抛出
     */
    override fun onResume() {
        isResumeAborted = false
        try {
            super.onResume()
        } catch (e: IllegalArgumentException) {
            // Either a message mentioning isTopOfTask or a stack frame of
            // android.app.Activity.isTopOfTask counts as a match.
            val isTopOfTaskError = e.message.orEmpty().contains("isTopOfTask", ignoreCase = true) ||
                e.stackTrace.any { it.className == "android.app.Activity" && it.methodName == "isTopOfTask" }
            // Any other IllegalArgumentException propagates unchanged.
            if (!isTopOfTaskError) throw e
            isResumeAborted = true
            AppLogUtils.logWarning("FloatingView", "onResume token invalid, activity=${javaClass.simpleName}, error=${e.message}", false)
            finish()
            // Returning here skips both showIfNeeded and excludePage for a page that is finishing.
            return
        }
        val uniqueId = hashCode().toString()
        if (!ignoreFloatView) {
            // The key is removed from pinnedIds before showIfNeeded is called with it.
            FloatingViewManager.pinnedIds.remove(uniqueId)
            AppLogUtils.logError("FloatView", "showFloatingView ${javaClass.simpleName}, uniqueId=$uniqueId", true)
            FloatingViewManager.showIfNeeded(this, uniqueId)
        } else {
            FloatingViewManager.excludePage(uniqueId)
        }
    }
}
