/*
 * Tracks pending player operations on one background handler thread: push adds a message to a
 * stack, pop removes one, and each call restarts an eight-second timeout. If the timeout fires,
 * the listener receives the stack's contents. All stack access runs on that thread.
 */
package com.dorverix.monitor

import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import unnamed.DebugAssert
import unnamed.PlayerStateSender
import java.util.Stack

class FmPlayerMonitor {

    private val tag = "FmPlayerMonitorServ"
    private val stack = Stack<String>()
    private val lazyThread = lazy {
        HandlerThread("FmPlayMonitor")
    }
    private val handlerThread by lazyThread
    /**
     * Bound to the background thread's looper, so posted tasks and timeouts run there in order.
     */
    private var handler:Handler

    init{
        handlerThread.start()
        handler = Handler(handlerThread.looper)
    }

    private object SingletonHolder {
        val INSTANCE: FmPlayerMonitor = FmPlayerMonitor()
    }

    // Reports the pending stack to the listener unless the timeout message is removed first.
    private fun scheduleTimeout(needSend:Boolean){
        val msg = Message.obtain(handler){
            notifyListener()
        }
        msg.what = MSG_TIMEOUT
        if (needSend) {
            handler.sendMessageDelayed(msg, TIMEOUT)
        }
    }

    fun pop(msg: String) {
        handler.post {
            if(!stack.isEmpty()) {
                stack.pop()
            }
            handler.removeMessages(MSG_TIMEOUT)
            // Reschedules only while entries remain, so popping the last entry cancels reporting.
            scheduleTimeout(!stack.isEmpty())
        }
    }

    fun push(msg: String) {
        handler.post {
            stack.push(msg)
            handler.removeMessages(MSG_TIMEOUT)
            scheduleTimeout(true)
        }
    }

    private fun notifyListener() {
        DebugAssert.check(!stack.isEmpty())
        listener?.apply {
            // The timeout fires only with a non-empty stack, so this sends true with the stack's
            // string form, such as [a, b].
            sendState(!stack.isEmpty(), if (stack.isEmpty()) "" else stack.toString())
        }
    }

    companion object {
        var listener: PlayerStateSender? = null

        @Volatile
        var active = false

        fun getInstance() = SingletonHolder.INSTANCE

        fun setMonitorListener(sender: PlayerStateSender) {
            // Only the first sender is kept, and later calls are ignored.
            if (!active) {
                listener = sender
                sender.sendInitialState(false)
                active = true
            }
        }

        private const val MSG_TIMEOUT = 110

        private const val TIMEOUT = 8000L
    }
}
