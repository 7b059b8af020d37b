/*
 * Opens the Twitter tweet composer from an activity and routes the composer's result broadcasts to
 * a caller's callback. share first unregisters any earlier receiver recorded for the same activity
 * instance. It then registers a fresh receiver, records it in activeReceiver, attaches a lifecycle
 * observer that unregisters it on ON_DESTROY, and finally shows the composer. activeReceiver is
 * shared by all calls and holds a single context/receiver pair, so each share overwrites it.
 */
package com.transsion.sharesdk.twitter

import android.app.Activity
import android.content.Context
import android.content.IntentFilter
import android.net.Uri
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.twitter.sdk.android.tweetcomposer.TweetComposer
import unnamed.TweetShareCallback

object TwitterShareManager {

    /**
     * Lets a repeat share from the same activity drop its old receiver; it is cleared only when
     * the receiver being destroyed is still the current one.
     */
    private var activeReceiver: Pair<Context, TwitterShareResultReceiver>? = null

    private fun unregisterQuietly(context: Context, receiver: TwitterShareResultReceiver?) {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, which
        // is only logged here, so share and ON_DESTROY can both unregister the same receiver.
        try {
            context.unregisterReceiver(receiver)
        } catch (e: IllegalArgumentException) {
            Log.w("Twitter--->", "receiver not registered", e)
        }
    }

    fun unRegisterResultReceiverOnDestroy(
        context: Context,
        lifecycle: Lifecycle,
        resultReceiver: TwitterShareResultReceiver?,
    ) {
        // The receiver stays registered until ON_DESTROY or the next share from the same
        // activity, so results that arrive after the composer closes still reach the callback.
        lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    unregisterQuietly(context, resultReceiver)
                    // The identity check keeps a newer receiver from a later share in place when
                    // an older observer fires.
                    if (activeReceiver?.second === resultReceiver) activeReceiver = null
                    Log.i("Twitter--->","unregister receiver")
                }
            }
        })
    }

    fun registerResultReceiver(
        context: Context,
        callback: TweetShareCallback?,
    ): TwitterShareResultReceiver {
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.twitter.sdk.android.tweetcomposer.UPLOAD_SUCCESS")
        intentFilter.addAction("com.twitter.sdk.android.tweetcomposer.UPLOAD_FAILURE")
        intentFilter.addAction("com.twitter.sdk.android.tweetcomposer.TWEET_COMPOSE_CANCEL")
        val mTwitterShareResultReceiver = TwitterShareResultReceiver(callback)

        // A failed registration is only logged and the receiver is still returned, so the later
        // unregister of it just logs a warning.
        try {
            context.registerReceiver(mTwitterShareResultReceiver, intentFilter)
        } catch (e: Exception) {
            Log.e("Twitter--->", "register receiver failed", e)
        }
        return mTwitterShareResultReceiver
    }

    fun composeTweet(activity: Activity, text: String, uri: Uri?) {
        TweetComposer.Builder(activity)
            .text(text).image(uri ?: Uri.EMPTY)
            .show()
    }

    fun share(activity: AppCompatActivity, text: String, uri: Uri?, callback: TweetShareCallback?) {
        // Only a receiver registered with this exact activity is dropped; one from another
        // activity stays registered until that activity's ON_DESTROY.
        activeReceiver?.let { (ctx, old) -> if (ctx === activity) unregisterQuietly(ctx, old) }
        val rec = registerResultReceiver(activity, callback)
        activeReceiver = activity to rec
        // Each call adds another observer, so after repeated shares every observer fires on
        // ON_DESTROY, and unregistering an already removed receiver just logs.
        unRegisterResultReceiverOnDestroy(activity, activity.lifecycle, rec)
        composeTweet(activity, text, uri)
    }
}
