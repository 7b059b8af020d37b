/*
 * Routes each message to one of several unrelated jobs, chosen by a type code fixed at
 * construction, and casts the stored target to the class that job expects. The jobs are push
 * message forwarding, countdown timer ticks, codec and decoder input buffer queueing, overflow
 * menu re-inflation, local broadcast delivery, FM query timeouts, record list seek-bar refresh and
 * OneId service replies. The timer and record list jobs keep themselves running by posting delayed
 * messages back to this same handler. The buffer queueing jobs record only the first failure in
 * the enqueuer's pendingException and return used parameter objects to a shared pool.
 */
package android.support.v4.media.session

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.util.Log
import broadcast.BroadcastManager
import broadcast.ReceiverEntry
import codec.CodecBufferEnqueuer
import codec.CodecInputParams
import com.dorverix.fmplay.FmManager
import com.transsion.fm.radio.FMRadioFragment
import com.transsion.fm.radio.activity.RecordListActivity
import com.transsion.push.utils.PushMessageProcessor
import com.transsion.sdk.oneid.OneIdLog
import com.transsion.sdk.oneid.OneIdServiceConnection
import com.transsion.widgetslib.widget.actionbar.OverflowMenu
import decoder.DecoderBufferEnqueuer
import decoder.DecoderInputParams
import app.type.ref.TypeHolder
import app.support.AppLogUtils
import task.ReportingTask
import app.ad.ui.CountdownTimer
import java.lang.ref.WeakReference

class MultiRoleHandler : Handler {
    /**
     * Selects the branch in handleMessage: 5 push, 7 timer, 9 codec, 8 menu, 1 broadcasts, 3 FM, 4
     * record list, 6 OneId, and any other value takes the decoder branch.
     */
    @JvmField
    val type: Int

    /**
     * Each branch casts this to the class it expects, so a target that does not match type throws
     * ClassCastException when the first message is handled.
     */
    @JvmField
    val target: Any?

    constructor(target: Any?, type: Int) : super() {
        this.type = type
        this.target = target
    }

    /**
     * Runs for every message on a type 7 handler, whatever its what value, and reschedules itself
     * with what 1 until the timer finishes or is stopped.
     */
    private fun onTimerTick(message: Message) {
        val timer = target as CountdownTimer
        // The stopped check, the onTick call and the rescheduling all run while holding the timer
        // object's monitor.
        synchronized(timer) {
            if (!timer.stopped) {
                val remaining: Long = timer.endTime - SystemClock.elapsedRealtime()
                if (remaining <= 0) {
                    timer.onFinish()
                } else {
                    val tickStart: Long = SystemClock.elapsedRealtime()
                    timer.onTick(remaining)
                    val tickDuration: Long = SystemClock.elapsedRealtime() - tickStart
                    // In the last partial interval the next tick lands at the end time, for
                    // example remaining 400 and a 30 ms tick give a delay of 370, clamped to 0 if
                    // the tick overran.
                    if (remaining < timer.countDownInterval) {
                        var delay: Long = remaining - tickDuration
                        if (delay < 0) {
                            delay = 0L
                        }
                        sendMessageDelayed(obtainMessage(1), delay)
                    } else {
                        // With interval 1000 and a 30 ms tick the delay is 970; a 2300 ms tick
                        // gives -1300, which the loop raises to 700, so missed ticks are skipped,
                        // not replayed.
                        var delay: Long = timer.countDownInterval - tickDuration
                        while (delay < 0) {
                            delay += timer.countDownInterval
                        }
                        sendMessageDelayed(obtainMessage(1), delay)
                    }
                }
            }
        }
    }

    /**
     * What 1 queues a secure buffer, 0 a plain buffer, 2 opens the enqueuer's signal, and any
     * other value stores an IllegalStateException named after the code.
     */
    private fun handleCodecMessage(message: Message) {
        var params: CodecInputParams? = null
        val enqueuer = target as CodecBufferEnqueuer
        when (message.what) {
            1 -> {
                val inputParams = message.obj as CodecInputParams
                val index: Int = inputParams.index
                val cryptoInfo = inputParams.cryptoInfo
                val presentationTimeUs: Long = inputParams.presentationTimeUs
                val flags: Int = inputParams.flags
                try {
                    // Only the secure queueing call holds the static CODEC_LOCK; the plain call
                    // below does not.
                    synchronized(CodecBufferEnqueuer.CODEC_LOCK) {
                        enqueuer.codec.queueSecureInputBuffer(index, 0, cryptoInfo, presentationTimeUs, flags)
                    }
                } catch (e: RuntimeException) {
                    val pendingException = enqueuer.pendingException
                    // The loop ends once this exception is stored or another one is already there,
                    // so the first recorded failure is the one kept.
                    while (!pendingException.compareAndSet(null, e) && pendingException.get() == null) {
                    }
                }
                params = inputParams
            }

            2 -> enqueuer.signal.open()
            0 -> {
                val inputParams = message.obj as CodecInputParams
                val index: Int = inputParams.index
                val size: Int = inputParams.size
                val presentationTimeUs: Long = inputParams.presentationTimeUs
                val flags: Int = inputParams.flags
                try {
                    enqueuer.codec.queueInputBuffer(index, 0, size, presentationTimeUs, flags)
                } catch (e: RuntimeException) {
                    val pendingException = enqueuer.pendingException
                    while (!pendingException.compareAndSet(null, e) && pendingException.get() == null) {
                    }
                }
                params = inputParams
            }

            else -> {
                val pendingException = enqueuer.pendingException
                val error = IllegalStateException(message.what.toString())
                while (!pendingException.compareAndSet(null, error) && pendingException.get() == null) {
                }
            }
        }
        // Only the two queueing cases set params, so the pooled object is handed back for reuse
        // even when the codec call threw; the signal and error cases add nothing to the pool.
        if (params != null) {
            val pool = CodecBufferEnqueuer.PARAMS_POOL
            synchronized(pool) { pool.add(params) }
        }
    }

    override fun handleMessage(message: Message) {
        if (this.type == 5) {
            (this.target as PushMessageProcessor).onMessage(message)
        } else if (this.type == 7) {
            onTimerTick(message)
        } else if (this.type == 9) {
            handleCodecMessage(message)
        } else if (this.type == 8) {
            val overflowMenu = this.target as OverflowMenu
            val popupMenu = overflowMenu.popupMenu
            if (popupMenu != null) {
                popupMenu.menu.clear()
                // Clearing first keeps re-inflation from appending a second copy of each item;
                // nothing happens while popupMenu is null.
                overflowMenu.popupMenu.inflate(overflowMenu.menuResId)
            }
        } else if (this.type == 1) {
            if (message.what == 1) {
                val manager = this.target as BroadcastManager
                // Each pass takes a snapshot of the pending broadcasts and empties the list under
                // the receivers lock, then delivers outside it, repeating until a pass finds the
                // list empty; that empty check returns from handleMessage itself.
                while (true) {
                    val tasks: Array<ReportingTask?> = synchronized(manager.receivers) {
                        val pendingCount: Int = manager.pendingBroadcasts.size
                        if (pendingCount <= 0) {
                            return
                        }
                        val pending = arrayOfNulls<ReportingTask>(pendingCount)
                        manager.pendingBroadcasts.toArray(pending)
                        manager.pendingBroadcasts.clear()
                        pending
                    }
                    val size: Int = tasks.size
                    var taskIndex = 0
                    while (taskIndex < size) {
                        val task = tasks[taskIndex]!!
                        val entries = task.items as ArrayList<*>
                        val entryCount: Int = entries.size
                        var entryIndex = 0
                        while (entryIndex < entryCount) {
                            val entry = entries.get(entryIndex) as ReceiverEntry
                            // Entries marked dead are skipped rather than removed, so an entry
                            // flagged while a snapshot is being delivered gets nothing more from
                            // it.
                            if (!entry.dead) {
                                entry.receiver.onReceive(manager.context, task.data as Intent)
                            }
                            entryIndex++
                        }
                        taskIndex++
                    }
                }
            }
            super.handleMessage(message)
        } else if (this.type == 3) {
            super.handleMessage(message)
            // What 0 is handled as a query timeout: each listener whose weak reference points at
            // the message's TypeHolder notifies its fragment and is removed.
            if (message.what == 0) {
                val typeHolder = message.obj as TypeHolder?
                val fmManager = this.target as FmManager
                var i = 0
                while (i < fmManager.queryListeners.size) {
                    // The comparison is by identity, so only the exact TypeHolder sent with the
                    // message matches, and a cleared reference never matches.
                    if ((fmManager.queryListeners.get(i) as WeakReference<*>).get() === typeHolder) {
                        val fragment = typeHolder!!.token.c as FMRadioFragment?
                        if (fragment != null) {
                            AppLogUtils.logError("FMRadioFragment", "onQueryFailed--->Request time out", true)
                            // The fragment's own handler receives message 17 after an error is
                            // logged.
                            fragment.handler.sendEmptyMessage(17)
                        }
                        fmManager.removeQueryListener(typeHolder)
                    }
                    i++
                }
                // Scanning is turned off and every listener is dropped after the loop, whether or
                // not any of them matched.
                fmManager.scanning = false
                fmManager.queryListeners.clear()
            }
        } else if (this.type == 4) {
            // Runs about once a second while a record is selected; when currentPosition or
            // currentRecord is null nothing is rescheduled and the updates stop.
            if (message.what == 1) {
                val recordListActivity = this.target as RecordListActivity
                val playingPosition = recordListActivity.currentPosition
                if (playingPosition != null) {
                    val intValue: Int = playingPosition.toInt()
                    val recordInfoBean = recordListActivity.currentRecord
                    if (recordInfoBean != null) {
                        recordInfoBean.currentTime = recordListActivity.formatPlayTime()
                        val player = recordListActivity.mediaPlayer
                        if (player != null && player.isPlaying) {
                            // playSeconds only grows on ticks where the player reports that it is
                            // playing, one per tick.
                            recordListActivity.playSeconds += 1L
                        }
                        var position: Int? = null
                        val currentPlayer = recordListActivity.mediaPlayer
                        if (currentPlayer != null) {
                            position = currentPlayer.currentPosition
                        }
                        val totalTime: Long = recordListActivity.totalDuration
                        val playTime: Long = recordListActivity.playSeconds
                        AppLogUtils.logError(
                            "RecordListActivity",
                            "UPDATE_SEEK_BAR position = " + position + " mTotalTime = " + totalTime + " mPlayTime = " + playTime,
                            false
                        )
                        if (position != null) {
                            // The progress is a whole percentage of the total duration, for
                            // example a position of 30000 against a total of 120000 gives 25.
                            recordInfoBean.seekBarProgress = (position * 100 / recordListActivity.totalDuration).toInt()
                        }
                        val recyclerAdapter = recordListActivity.recordAdapter
                        if (recyclerAdapter != null) {
                            val items = recyclerAdapter.data
                            if (items != null) {
                                // The adapter's list and the changed-item notification both use
                                // the same index taken from currentPosition.
                                items.set(intValue, recordInfoBean)
                            }
                        }
                        val recyclerAdapter2 = recordListActivity.recordAdapter
                        if (recyclerAdapter2 != null) {
                            recyclerAdapter2.notifyItemChanged(intValue, 1)
                        }
                        sendEmptyMessageDelayed(1, 1000L)
                    }
                }
            }
        } else if (this.type == 6) {
            OneIdLog.LOGGER.debug("ReplyMessenger msg.what = " + message.what)
            val connection = this.target as OneIdServiceConnection
            // The reply goes to the callback first; the service is then nulled before unbinding,
            // so later replies skip the unbind.
            val callback: Handler.Callback? = connection.callback
            callback?.handleMessage(message)
            try {
                if (connection.service != null) {
                    connection.service = null
                    connection.context.unbindService(connection)
                }
            } catch (exception: Exception) {
                OneIdLog.LOGGER.error(Log.getStackTraceString(exception))
            }
        } else {
            // Default branch: what 3 opens the signal, 2 queues a secure buffer, 1 a plain buffer,
            // 4 applies codec parameters, and any other value stores an IllegalStateException.
            val enqueuer = this.target as DecoderBufferEnqueuer
            var params: DecoderInputParams? = null
            when (message.what) {
                3 -> enqueuer.signal.open()
                2 -> {
                    val inputParams = message.obj as DecoderInputParams
                    val index: Int = inputParams.index
                    val cryptoInfo = inputParams.cryptoInfo
                    val presentationTimeUs: Long = inputParams.presentationTimeUs
                    val flags: Int = inputParams.flags
                    try {
                        synchronized(DecoderBufferEnqueuer.CODEC_LOCK) {
                            enqueuer.codec.queueSecureInputBuffer(index, 0, cryptoInfo, presentationTimeUs, flags)
                        }
                    } catch (e: RuntimeException) {
                        val pendingException = enqueuer.pendingException
                        while (!pendingException.compareAndSet(null, e) && pendingException.get() == null) {
                        }
                    }
                    params = inputParams
                }

                1 -> {
                    val inputParams = message.obj as DecoderInputParams
                    val index: Int = inputParams.index
                    val size: Int = inputParams.size
                    val presentationTimeUs: Long = inputParams.presentationTimeUs
                    val flags: Int = inputParams.flags
                    try {
                        enqueuer.codec.queueInputBuffer(index, 0, size, presentationTimeUs, flags)
                    } catch (e: RuntimeException) {
                        val pendingException = enqueuer.pendingException
                        while (!pendingException.compareAndSet(null, e) && pendingException.get() == null) {
                        }
                    }
                    params = inputParams
                }

                4 -> {
                    val bundle = message.obj as Bundle?
                    try {
                        // Parameter failures are stored the same way as queueing failures, but a
                        // Bundle is not a pooled object, so nothing is returned to the pool here.
                        enqueuer.codec.setParameters(bundle)
                    } catch (e: RuntimeException) {
                        val pendingException = enqueuer.pendingException
                        while (!pendingException.compareAndSet(null, e) && pendingException.get() == null) {
                        }
                    }
                }

                else -> {
                    val pendingException = enqueuer.pendingException
                    val error = IllegalStateException(message.what.toString())
                    while (!pendingException.compareAndSet(null, error) && pendingException.get() == null) {
                    }
                }
            }
            if (params != null) {
                val pool = DecoderBufferEnqueuer.PARAMS_POOL
                synchronized(pool) { pool.add(params) }
            }
        }
    }

    /**
     * Same as the first constructor but delivers messages on the given looper instead of the
     * caller's.
     */
    constructor(target: Any?, looper: Looper, type: Int) : super(looper) {
        this.type = type
        this.target = target
    }

    /**
     * Fixes type at 5, so every message goes to the push processor's onMessage.
     */
    constructor(target: PushMessageProcessor?, looper: Looper) : super(looper) {
        this.type = 5
        this.target = target
    }
}
