/*
 * Turns handler messages into toasts on this looper: message 1 cancels the previous toast, then
 * builds and shows a new one, while message 2 only cancels. The shared tracker in
 * lifecycleCallbacks decides the kind of toast: a ViewToast inside the resumed activity's window,
 * or a system-backed toast when no activity is resumed. The fields appContext, lifecycleCallbacks
 * and config must be set before the first message 1, and config is replaced after every show. Both
 * mode branches use the same imported classes under different aliases. They differ in duration
 * rules, countdown handling and the numbers passed to the style and to SafeToastHandler.
 */
package com.transsion.base.widgets.toast.core

import android.app.Application
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.blankj.utilcode.util.SafeToastHandler
import com.transsion.base.widgets.toast.core.BaseToast
import com.transsion.base.widgets.toast.core.BaseToast as ShortTvBaseToast
import com.transsion.base.widgets.toast.core.CustomToast
import com.transsion.base.widgets.toast.core.CustomToast as ShortTvCustomToast
import com.transsion.base.widgets.toast.core.ToastImpl
import com.transsion.base.widgets.toast.core.ToastImpl as ShortTvToastImpl
import com.transsion.base.widgets.toast.core.ViewToast
import com.transsion.base.widgets.toast.core.ViewToast as ShortTvViewToast
import com.transsion.subtitle_download.task.TaskHelper
import app.toast.ToastCompat as SyvaNixToastCompat
import app.toast.ToastViewFactory as SyvaNixToastViewFactory
import app.toast.ToastCompat
import app.toast.ToastViewFactory
import toaststyle.DefaultToastStyle
import java.lang.ref.WeakReference

/**
 * Handles toast requests on the given looper. mode 0 uses the ToastCompat family and any other
 * value the SyvaNix family. msg.what 1 shows msg.obj as text, 2 cancels the last toast, and other
 * values are ignored.
 */
class ToastHandler(looper: Looper, val mode: Int) : Handler(looper) {
    /**
     * Needed for system toasts and for the target SDK check; it is dereferenced with !! on Android
     * 11 and later when no activity is resumed.
     */
    var appContext: Application? = null
    /**
     * Must hold a CurrentActivityTracker; any other value, including null, makes the cast in
     * message 1 throw.
     */
    var lifecycleCallbacks: Application.ActivityLifecycleCallbacks? = null
    /**
     * Weak so the handler does not keep an old toast alive; once it is collected, message 2 and
     * the pre-cancel in message 1 do nothing.
     */
    var toastRef: WeakReference<*>? = null
    /**
     * Must be a ToastViewFactory whenever a custom view is applied, or the !! below throws; after
     * every shown toast it is reset to a DefaultToastStyle.
     */
    var config: Any? = null

    override fun handleMessage(msg: Message) {
        when (mode) {
            0 -> {
                // Read before the switch so both message 1 and message 2 act on the toast from the
                // previous show.
                val current = toastRef?.get() as ToastCompat?
                when (msg.what) {
                    1 -> {
                        // A non-text payload returns early and leaves the previous toast
                        // untouched.
                        val text = msg.obj as? CharSequence ?: return
                        // Cancelled before the new toast is built, so the old and new toasts do
                        // not overlap.
                        current?.cancel()
                        val application = appContext
                        val lifecycleWatcher =
                            lifecycleCallbacks as CurrentActivityTracker
                        // A resumed activity gets a ViewToast driven by ToastImpl in that
                        // activity's window; with none, as between a pause and the next resume, a
                        // system toast is used.
                        val toast: ToastCompat = if (lifecycleWatcher.currentActivity != null) {
                            ViewToast().apply {
                                controller = ToastImpl(lifecycleWatcher.currentActivity!!, this)
                            }
                        } else {
                            // Only on API 25, the toast's internal TN.mHandler is replaced by
                            // reflection with SafeToastHandler applied to the original handler. If a field is
                            // missing, the error is logged and the toast is shown without the
                            // change.
                            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                                CustomToast(application).apply {
                                    if (Build.VERSION.SDK_INT >= 28) {
                                        println("SafeToast: 反射操作在 Android 9.0+ 不被支持")
                                    } else {
                                        try {
                                            val tnField = Toast::class.java.getDeclaredField("mTN")
                                            tnField.isAccessible = true
                                            val tn = tnField[this]
                                            val handlerField = tnField.type.getDeclaredField("mHandler")
                                            handlerField.isAccessible = true
                                            val handler = handlerField[tn] as Handler
                                            handlerField[tn] = SafeToastHandler(handler, 1)
                                        } catch (e: NoSuchFieldException) {
                                            e.printStackTrace()
                                        } catch (e: IllegalAccessException) {
                                            e.printStackTrace()
                                        }
                                    }
                                }
                            } else {
                                BaseToast(application)
                            }
                        }
                        // Skips custom styling for system toasts on Android 11 and later when the
                        // app targets 30 or higher; a ViewToast always gets the factory view
                        // because its setText needs the TextView found by setView.
                        if (toast !is ViewToast && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                            && application!!.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.R
                        ) {
                            // System toasts on Android 11+ (target 30+) keep their default view and placement
                        } else {
                            // View, gravity, offsets and margins all come from one factory, so
                            // changing config changes the whole look of the next toast.
                            val factory = config as ToastViewFactory?
                            toast.setView(factory!!.createView(application))
                            toast.setGravity(factory.gravity, factory.xOffset, factory.yOffset)
                            toast.setMargin(factory.horizontalMargin, factory.verticalMargin)
                        }
                        toastRef = WeakReference(toast)

                        // The task id is consumed here: it is read once and cleared, so only this
                        // toast uses it.
                        val taskId = TaskHelper.lastTaskId
                        TaskHelper.lastTaskId = null

                        // A pending task id or text longer than 20 characters gives LENGTH_LONG.
                        // For example, 21 characters with no task id is long, while 20 is short.
                        toast.setDuration(
                            if (taskId != null || text.length > 20) {
                                Toast.LENGTH_LONG
                            } else {
                                Toast.LENGTH_SHORT
                            }
                        )
                        // Called after setView because a ViewToast ignores setText until it has a
                        // TextView.
                        toast.setText(text)

                        toast.show()

                        // The countdown is wired only when a task id was consumed and the view
                        // holds android.R.id.message; any exception is swallowed so the toast
                        // still shows.
                        if (taskId != null) {
                            val view = toast.getView()
                            if (view != null) {
                                try {
                                    val tv = view.findViewById<TextView>(android.R.id.message)
                                    if (tv != null) {
                                        // The TextView is held weakly so the countdown does not
                                        // keep the toast view alive.
                                        val cd = CountdownController(
                                            WeakReference(tv),
                                            taskId
                                        )
                                        // Starts the countdown when the view enters a window and
                                        // stops it on detach, removing the listener so a later
                                        // reattach does not restart it.
                                        view.addOnAttachStateChangeListener(
                                            object : View.OnAttachStateChangeListener {
                                                override fun onViewAttachedToWindow(v: View) {
                                                    cd.start()
                                                }

                                                override fun onViewDetachedFromWindow(v: View) {
                                                    cd.stop()
                                                    v.removeOnAttachStateChangeListener(this)
                                                }
                                            }
                                        )
                                        // The first tick is also posted one second after show,
                                        // independent of the attach callback.
                                        cd.handler.postDelayed(cd.tickRunnable, 1000L)
                                    }
                                } catch (t: Throwable) {
                                    // ignored
                                }
                            }
                        }

                        // Overwrites any caller-supplied config, so later toasts use this style
                        // unless config is set again.
                        config = DefaultToastStyle(18)
                    }

                    2 -> {
                        // Hides the previous toast through its own cancel; for a ViewToast this
                        // becomes the controller's scheduleHide.
                        current?.cancel()
                    }

                    else -> {}
                }
            }

            else -> {
                // Same flow as mode 0 but without the task id, so there is no countdown.
                val current = toastRef?.get() as SyvaNixToastCompat?
                when (msg.what) {
                    1 -> {
                        val text = msg.obj as? CharSequence ?: return
                        current?.cancel()
                        val application = appContext
                        val lifecycleWatcher =
                            lifecycleCallbacks as CurrentActivityTracker
                        val toast: SyvaNixToastCompat = if (lifecycleWatcher.currentActivity != null) {
                            ShortTvViewToast().apply {
                                controller = ShortTvToastImpl(lifecycleWatcher.currentActivity!!, this)
                            }
                        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                            // On API 25 the reflection patch runs directly and passes 2 to
                            // SafeToastHandler; a missing field or an access failure is only
                            // logged.
                            ShortTvCustomToast(application).apply {
                                try {
                                    val tnField = Toast::class.java.getDeclaredField("mTN")
                                    tnField.isAccessible = true
                                    val tn = tnField[this]
                                    val handlerField = tnField.type.getDeclaredField("mHandler")
                                    handlerField.isAccessible = true
                                    val handler = handlerField[tn] as Handler
                                    handlerField[tn] = SafeToastHandler(handler, 2)
                                } catch (e: IllegalAccessException) {
                                    e.printStackTrace()
                                } catch (e: NoSuchFieldException) {
                                    e.printStackTrace()
                                }
                            }
                        } else {
                            ShortTvBaseToast(application)
                        }
                        if (toast !is ShortTvViewToast && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                            && application!!.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.R
                        ) {
                            // System toasts on Android 11+ (target 30+) keep their default view and placement
                        } else {
                            val factory = config as SyvaNixToastViewFactory?
                            toast.setView(factory!!.createView(application))
                            toast.setGravity(factory.gravity, factory.xOffset, factory.yOffset)
                            toast.setMargin(factory.horizontalMargin, factory.verticalMargin)
                        }
                        toastRef = WeakReference(toast)

                        // Duration depends on length alone here: 21 characters or more gives
                        // LENGTH_LONG.
                        toast.setDuration(
                            if (text.length > 20) {
                                Toast.LENGTH_LONG
                            } else {
                                Toast.LENGTH_SHORT
                            }
                        )
                        toast.setText(text)
                        toast.show()

                        // Resets config to DefaultToastStyle(24), so later toasts in this mode use
                        // it unless config is set again.
                        config = DefaultToastStyle(24)
                    }

                    2 -> {
                        current?.cancel()
                    }

                    else -> {}
                }
            }
        }
    }
}
