/*
 * Entry screen for incoming links. It applies the splash theme and passes each launch or new
 * intent to the view model. It closes itself once the view model signals completion or the handoff
 * throws.
 */
package com.transsion.fm.deeplink

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import compat.WindowHelper
import deeplink.DeeplinkViewModel
import app.support.AppLogUtils
import platform.WindowHelperApi31

private const val TAG = "LKDeeplink"

class DeeplinkActivity : AppCompatActivity() {

    companion object {
        const val INITIAL_INDEX = 0
    }

    private val viewModel: DeeplinkViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before super.onCreate; API 31+ gets its own implementation
        (if (Build.VERSION.SDK_INT >= 31) WindowHelperApi31(this) else WindowHelper(this)).applySplashTheme()
        super.onCreate(savedInstanceState)
        AppLogUtils.logDebug(TAG, "onCreate, uri: ${intent.data}", false)
        // Any value posted to finishedLiveData closes the activity, whatever its content.
        viewModel.finishedLiveData.observe(this) {
            finish()
        }
        handleDeeplink(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        AppLogUtils.logDebug(TAG, "onNewIntent, uri: ${intent.data}", false)
        handleDeeplink(intent)
    }

    /**
     * Both onCreate and onNewIntent route through here. An exception from the view model is logged
     * and ends the activity rather than leaving an empty screen open.
     */
    fun handleDeeplink(intent: Intent) {
        runCatching {
            viewModel.handleDeeplink(this, intent)
        }.onFailure {
            AppLogUtils.logDebug(TAG, "handleDeeplink fail, error: $it", false)
            finish()
        }
    }

}
