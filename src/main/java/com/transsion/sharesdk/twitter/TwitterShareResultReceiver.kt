/*
 * Turns the tweet composer's result broadcasts into callback calls: success passes the tweet id,
 * failure reports an error, and cancel reports cancellation. Any other action is ignored.
 */
package com.transsion.sharesdk.twitter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import unnamed.TweetShareCallback

class TwitterShareResultReceiver(
    private val callback: TweetShareCallback? = null,
) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if ("com.twitter.sdk.android.tweetcomposer.UPLOAD_SUCCESS" == intent?.action) {
            // This is null only when the intent carries no extras; a missing key yields 0.
            val tweetId = intent.extras?.getLong("EXTRA_TWEET_ID")
            callback?.onSuccess(tweetId)
        } else if ("com.twitter.sdk.android.tweetcomposer.UPLOAD_FAILURE" == intent?.action) {
            val retryIntent =
                intent.extras?.getParcelable<Intent>("EXTRA_RETRY_INTENT")

            callback?.onError("", null)
        } else if ("com.twitter.sdk.android.tweetcomposer.TWEET_COMPOSE_CANCEL" == intent?.action) {
            callback?.onCancel()

        }
    }
}
