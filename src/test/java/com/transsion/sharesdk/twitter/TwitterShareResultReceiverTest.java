/*
 * Calls TwitterShareResultReceiver.onReceive directly with each composer action and checks the
 * callback sequence. No registration or looper is involved: success carries a tweet id, failure
 * carries a retry intent, cancel has no extras, and an unrelated action must add nothing.
 */
package com.transsion.sharesdk.twitter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.TweetShareCallback;

/** The composer's result broadcasts turn into the matching share callbacks. */
@RunWith(RobolectricTestRunner.class)
public class TwitterShareResultReceiverTest {

    @Test
    public void composerResultsReachTheCallback() {
        List<String> calls = new ArrayList<>();
        TwitterShareResultReceiver receiver = new TwitterShareResultReceiver(new TweetShareCallback() {
            @Override
            public void onSuccess(Long tweetId) {
                calls.add("success " + tweetId);
            }

            @Override
            public void onError(String message, Throwable throwable) {
                calls.add("error");
            }

            @Override
            public void onCancel() {
                calls.add("cancel");
            }
        });
        Context context = RuntimeEnvironment.getApplication();

        // The id is beyond int range, so it must travel as a long for "success 1234567890123" to
        // match.
        receiver.onReceive(context, new Intent("com.twitter.sdk.android.tweetcomposer.UPLOAD_SUCCESS")
                .putExtra("EXTRA_TWEET_ID", 1234567890123L));
        // A failure broadcast must map to onError even though it carries only a retry intent.
        receiver.onReceive(context, new Intent("com.twitter.sdk.android.tweetcomposer.UPLOAD_FAILURE")
                .putExtra("EXTRA_RETRY_INTENT", new Intent("retry")));
        receiver.onReceive(context, new Intent("com.twitter.sdk.android.tweetcomposer.TWEET_COMPOSE_CANCEL"));
        // An unknown action adds no entry, so the list stays at three.
        receiver.onReceive(context, new Intent("some.other.ACTION"));

        List<String> expected = new ArrayList<>();
        expected.add("success 1234567890123");
        expected.add("error");
        expected.add("cancel");
        assertEquals(expected, calls);
    }
}
