/*
 * Base Activity that hides the soft keyboard on taps outside a focused EditText or on drags, and
 * owns one loading PromptDialog. In onCreate it first applies theme and requested orientation from
 * resources, then runs the base creation and AbstractCollector.setupActivity. When the package is
 * com.transsion.aivoiceassistant, attachBaseContext and onCreate make the Context locale and the
 * window layout direction follow the system locale. showDialog, dismissDialog and onDestroy share
 * the dialog field, which onDestroy clears.
 */
package com.transsion.xuanniao.account.comm.mvpbase

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.work.impl.model.LoadingDialogBuilder
import app.ui2.MultiStateHolder
import com.transsion.widgetslib.dialog.DialogParams
import com.transsion.widgetslib.dialog.PromptDialog
import com.transsion.xuanniao.account.R
import util.DialogUtils
import display.AbstractCollector
import feature.WindowFeatureManager
import java.lang.ref.Reference
import java.lang.ref.WeakReference
import java.util.IllegalFormatConversionException
import java.util.Locale
import java.util.UnknownFormatConversionException
import java.util.concurrent.locks.ReentrantLock
import theme.wrapper.ConfigThemeWrapper

open class BaseActivity : Activity() {
    /**
     * Loading dialog of this Activity: showDialog dismisses and replaces it, dismissDialog closes
     * it, onDestroy dismisses and drops it.
     */
    var dialog: PromptDialog? = null
    /**
     * Raw screen coordinates of the last ACTION_DOWN, the origin for the 50 px drag check in
     * dispatchTouchEvent.
     */
    var touchDownX = 0f
    var touchDownY = 0f

    public final override fun attachBaseContext(newBase: Context) {
        // 语音助手中跟随系统 Locale：根据系统 Locale 调整 Activity 的 Context
        if ("com.transsion.aivoiceassistant" == newBase.packageName) {
            val sysLocale: Locale? = Resources.getSystem().configuration.locales[0]
            val defLocale = Locale.getDefault()
            // Only when the system locale is missing or is the same object as the default is the
            // base Context passed through unchanged.
            if (sysLocale == null || sysLocale === defLocale) {
                super.attachBaseContext(newBase)
            } else {
                // Locale.setDefault changes the JVM-wide default, so later formatting in the
                // process also follows the system locale; the new configuration Context is wrapped
                // with the Theme_AppCompat_Empty style.
                Locale.setDefault(sysLocale)
                val configuration: Configuration = newBase.getResources().getConfiguration()
                configuration.setLocale(sysLocale)
                val baseContext = newBase.createConfigurationContext(configuration)
                super.attachBaseContext(
                    ConfigThemeWrapper(
                        baseContext, R.style.Theme_AppCompat_Empty, configuration
                    )
                )
            }
        } else {
            super.attachBaseContext(newBase)
        }
    }

    fun getNavigationBarHeight(): Int {
        val resources = getResources()
        // Looks up the platform navigation_bar_height dimen by name; resourceId 0 means not found
        // and gives height -1.
        val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        val height = if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else {
            -1
        }
        // 存在导航栏时使用 20dp，否则使用 30dp
        if (height > 1) {
            // Example: a 126 px bar yields dpToPx(20f), while a missing dimen (-1) or a height of
            // 0 or 1 yields dpToPx(30f); the measured height only selects between the two
            // constants.
            return AbstractCollector.dpToPx(20f)
        } else {
            return AbstractCollector.dpToPx(30f)
        }
    }

    final override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_UP) {
            val v = getCurrentFocus()
            // On ACTION_UP the keyboard is hidden only when the focused view is an EditText and
            // the touch lies on or outside its bounds; a null window token skips the hide but
            // focus is still cleared.
            var shouldHideInput = isOutsideEditText(v, ev)
            if (shouldHideInput && v != null) {
                val token = v.getWindowToken()
                if (token != null) {
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS)
                }
                v.clearFocus()
            }
        } else if (ev.action == MotionEvent.ACTION_DOWN) {
            touchDownX = ev.rawX
            touchDownY = ev.rawY
        } else if (ev.action == MotionEvent.ACTION_MOVE) {
            // A drag of more than 50 px on either axis from the down point hides the keyboard
            // whatever view has focus: down at (100, 200) then move to (160, 210) gives dx 60 and
            // triggers it, while (140, 240) gives 40 and 40 and does not.
            if (Math.abs(ev.rawX - touchDownX) > 50 || Math.abs(ev.rawY - touchDownY) > 50) {
                val v = getCurrentFocus()
                if (v != null) {
                    val token = v.getWindowToken()
                    if (token != null) {
                        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS)
                    }
                    v.clearFocus()
                }
            }
        }
        // The event is always forwarded, so the keyboard handling never consumes touches.
        return super.dispatchTouchEvent(ev)
    }

    /** Hides the soft keyboard of the focused view, if there is one. */
    fun hideKeyboard() {
        val v = getCurrentFocus() ?: return
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS)
    }

    open fun dismissDialog() {
        if (dialog != null && dialog!!.isShowing()) {
            dialog!!.dismiss()
        }
    }

    /** Closes the loading dialog ([dismissDialog] under the name the account callbacks use). */
    fun hideLoading() = dismissDialog()

    /**
     * Edges count as outside (<= and >=), the complement of isPointInView's strict test; a view
     * that is not an EditText, including null, returns false. Example: an EditText at left 0 with
     * width 300 treats x = 300 as outside.
     */
    open fun isOutsideEditText(v: View?, ev: MotionEvent): Boolean {
        if (v is EditText) {
            val location = intArrayOf(0, 0)
            v.getLocationInWindow(location)
            val left = location[0]
            val top = location[1]
            val bottom = top + v.getHeight()
            val right = left + v.getWidth()
            return ev.x <= left || ev.x >= right || ev.y <= top || ev.y >= bottom
        }
        return false
    }

    open fun showDialog(message: String?) {
        // Nothing is shown once the Activity is finishing; an already showing dialog is dismissed
        // before a new one replaces it in the field.
        if (isFinishing) {
            return
        }
        if (dialog != null && dialog!!.isShowing()) {
            dialog!!.dismiss()
        }
        try {
            val weakReference: Reference<Context> = WeakReference(this)
            if (weakReference.get() != null) {
                val builder = LoadingDialogBuilder()
                builder.a = weakReference.get()
                val holder = MultiStateHolder(builder.a, 0)
                builder.b = holder
                // The holder's extra is cast to DialogParams and made non-cancelable, so neither
                // back nor an outside tap closes the dialog; it is closed through dismissDialog,
                // hideLoading or onDestroy.
                val params = holder.extra as DialogParams
                params.canceledOnTouchOutside = false
                params.cancelable = false
                builder.c = message
                dialog = builder.c()
                dialog!!.show()
            }
        } catch (e: Exception) {
            // Any failure while building or showing is logged and swallowed instead of reaching
            // the caller.
            Log.e("BaseActivity", "showDialog failed", e)
        }
    }

    /**
     * Returns null when the extra is absent and an empty string when reading it throws.
     */
    fun getIntentExtra(key: String?): String? {
        return try {
            getIntent().getStringExtra(key)
        } catch (e: Exception) {
            ""
        }
    }

    fun showToast(content: String?) {
        val toast = Toast.makeText(applicationContext, content, Toast.LENGTH_LONG)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }

    /**
     * resId -1 and a mismatch between the format string and formatArgs both give an empty string;
     * other exceptions, such as a missing resource, still propagate.
     */
    fun getStringSafe(resId: Int, vararg formatArgs: Any?): String {
        if (resId == -1) {
            return ""
        }
        try {
            return getString(resId, *formatArgs)
        } catch (e: IllegalFormatConversionException) {
            e.printStackTrace()
            return ""
        } catch (e: UnknownFormatConversionException) {
            e.printStackTrace()
            return ""
        }
    }

    open fun applyOrientationAndTheme() {
        try {
            // Theme and orientation are driven by the sdk_theme_is_dynamic and
            // sdk_orientation_support_mode resources.
            if (getResources().getBoolean(R.bool.sdk_theme_is_dynamic)) {
                // 设置主题与动态主题
                DialogUtils.applyTheme(this, R.style.XNAppTheme, R.style.XNAppTheme_xos, R.style.XNAppTheme)
            }

            var orientation = 0
            // A value that is not an integer leaves orientation at 0, which locks portrait.
            try {
                orientation = Integer.parseInt(getResources().getString(R.string.sdk_orientation_support_mode))
            } catch (e: Exception) {
                e.printStackTrace()
            }
            when (orientation) {
                0 -> setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                1 -> {
                    val metrics = DisplayMetrics()
                    val wm = getSystemService(WINDOW_SERVICE) as WindowManager
                    wm.getDefaultDisplay().getRealMetrics(metrics)
                    // Mode 1 converts the shorter real side to dp and compares it with 600: 1600 x
                    // 2560 px at 320 dpi gives 1600 / 2 = 800 dp, while 1080 x 2400 at 440 dpi
                    // gives about 393 dp and stays portrait.
                    val width = if (metrics.widthPixels < metrics.heightPixels) metrics.widthPixels else metrics.heightPixels
                    val displayWidth = width / (metrics.densityDpi / 160f)
                    // 双重检查加锁创建单例
                    if (WindowFeatureManager.instance == null) {
                        val lock: ReentrantLock = WindowFeatureManager.lock
                        lock.lock()
                        try {
                            if (WindowFeatureManager.instance == null) {
                                WindowFeatureManager.instance = WindowFeatureManager()
                            }
                        } finally {
                            lock.unlock()
                        }
                    }
                    // instance was set before or inside the locked block, so the non-null
                    // assertion holds; rotation is freed only when the backend extension is
                    // non-null and the width reaches 600 dp.
                    val featureManager = WindowFeatureManager.instance!!
                    if (featureManager.backend.extension != null && displayWidth >= 600f) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                    } else {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    }
                }

                // Mode 2 leaves orientation to the system; any other number falls back to
                // portrait.
                2 -> setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                else -> setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            }

            // 清除导航栏浅色标志
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                window.decorView.systemUiVisibility =
                    window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
            }
        } catch (e: Exception) {
            // Any exception ends the remaining steps, so a failing theme call also skips
            // orientation and the navigation bar flag.
            Log.getStackTraceString(e)
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so the theme and requested orientation are set before the
        // base Activity creation step.
        applyOrientationAndTheme()
        super.onCreate(savedInstanceState)
        AbstractCollector.setupActivity(this)
        // 语音助手中跟随系统 Locale：根据系统 Locale 设置已创建 Window 的布局方向
        if ("com.transsion.aivoiceassistant" == packageName) {
            val sysLocale: Locale? = Resources.getSystem().getConfiguration().getLocales().get(0)
            val window = this.getWindow()
            if (sysLocale != null && window != null) {
                // For example an Arabic system locale gives right-to-left and an English one
                // left-to-right on the decor view.
                val layoutDirection = TextUtils.getLayoutDirectionFromLocale(sysLocale)
                window.getDecorView().setLayoutDirection(layoutDirection)
            }
        }
    }

    public override fun onDestroy() {
        super.onDestroy()
        // Dismisses after super.onDestroy and nulls the field so the destroyed Activity no longer
        // holds its dialog.
        dismissDialog()
        dialog = null
    }

    companion object {
        /**
         * 判断当前点是否在view区域
         */
        @JvmStatic
        fun isPointInView(v: View?, ev: MotionEvent): Boolean {
            if (v == null) {
                return false
            }
            val location = intArrayOf(0, 0)
            v.getLocationInWindow(location)
            val left = location[0]
            val top = location[1]
            val bottom = top + v.getHeight()
            val right = left + v.getWidth()
            return ev.x > left && ev.x < right && ev.y > top && ev.y < bottom
        }
    }
}
