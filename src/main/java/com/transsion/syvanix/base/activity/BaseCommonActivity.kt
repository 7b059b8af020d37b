/*
 * Base activity that builds the view binding, then calls setupContent. While alive, it is listed
 * in a shared network-listener list, except for SyvaNixListActivity, and it logs its lifecycle
 * steps. On OS versions 9 and 10 it also sets the class loader of restored saved-state bundles
 * before the framework reads them.
 */
package com.transsion.syvanix.base.activity

import android.net.Network
import android.net.NetworkCapabilities
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import com.transsion.syvanix.ui.activity.SyvaNixListActivity
import app.common2.AppUtils
import androidx.viewbinding.ViewBinding
import device.DeviceInfo
import app.support.AppLogUtils
import net.ixrino.NetworkListener

abstract class BaseCommonActivity<T : ViewBinding> : AppCompatActivity(), NetworkListener {
    /**
     * Assigned in onCreate just before setupContent, so reading it any earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: T

    override fun onNetworkCapabilitiesChanged(
        network: Network, networkCapabilities: NetworkCapabilities
    ) {
        // Capability changes are not handled at this level.
    }

    final override fun finish() {
        // When the launch intent carries show_enter_home=true, the activities below this one in
        // the task that share its affinity are closed as well.
        if (intent.getBooleanExtra("show_enter_home", false)) {
            finishAffinity()
        }
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This must come before super.onCreate, because the framework reads the saved state there.
        savedInstanceState?.let { setInstanceClassLoader(it) }
        super.onCreate(savedInstanceState)
        // SyvaNixListActivity is never registered in the shared listener list; the contains check
        // keeps a recreated instance from being added twice.
        if (this !is SyvaNixListActivity) {
            val listeners = AppUtils.getSharedInstance().listeners
            if (!listeners.contains(this)) {
                listeners.add(this)
            }
        }

        // The binding is created first, so setupContent can use it straight away.
        binding = getViewBinding()
        setupContent()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (this !is SyvaNixListActivity) {
            // This mirrors the registration rule in onCreate, so only instances that were added
            // get removed.
            AppUtils.getSharedInstance().listeners.remove(this)
        }
        AppLogUtils.logDebugArgs("CommonInfo", arrayOf("$localClassName onDestroy"), true)
    }

    override fun onPause() {
        super.onPause()
        AppLogUtils.logDebugArgs("CommonInfo", arrayOf("$localClassName onPause"), true)
    }

    override fun onResume() {
        super.onResume()
        AppLogUtils.logDebugArgs("CommonInfo", arrayOf("$localClassName onResume"), true)
    }

    /**
     * On Android 9 and 10 the restored saved-state bundles get this class's loader instead of the boot class loader.
     */
    private fun setInstanceClassLoader(bundle: Bundle) {
        runCatching {
            val system = DeviceInfo.getOsVersion()
            // Any other version string ends the block here, and so does null, since
            // TextUtils.equals(null, "9") is false.
            if (!TextUtils.equals(system, "9") && !TextUtils.equals(system, "10")) return@runCatching
            bundle.classLoader = javaClass.classLoader
            // Each entry of the nested registry bundle also gets the loader; entries that are not
            // Bundles are skipped by the as? cast.
            bundle.getBundle(LIFECYCLE_KEY)?.let { allBundle ->
                allBundle.keySet()?.forEach { lifecycle ->
                    AppLogUtils.log(
                        "BaseCommonActivity --> intercept() --> classLoader = ${(allBundle[lifecycle] as? Bundle)?.classLoader}",
                        true
                    )
                    (allBundle[lifecycle] as? Bundle)?.classLoader = javaClass.classLoader
                }
            }
            AppLogUtils.log(
                "BaseCommonActivity --> intercept() --> 当前系统版本9、10 替换BootClassLoader -- ClassLoader",
                true
            )
        }.onFailure {
            // Any exception thrown above is only logged and dropped, so restoring state continues
            // with the bundle's default loader.
            AppLogUtils.log("BaseCommonActivity --> intercept() --> it = $it", true)
        }
    }

    /**
     * Called once at the end of onCreate, after binding has been assigned.
     */
    abstract fun setupContent()
    abstract fun getViewBinding(): T

    companion object {
        private const val LIFECYCLE_KEY = "androidx.lifecycle.BundlableSavedStateRegistry.key"
    }
}
