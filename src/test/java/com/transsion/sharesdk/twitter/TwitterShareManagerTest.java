/*
 * Shares a text through TwitterShareManager from a real activity, checks that a chooser wrapping
 * an ACTION_SEND with that text is started, and then feeds composer broadcasts back. A success
 * broadcast before the activity is destroyed must reach the callback, and a cancel broadcast after
 * destruction must not. The callback records each call as a string, so a single assert checks both
 * which calls arrived and how many.
 */
package com.transsion.sharesdk.twitter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import unnamed.TweetShareCallback;

/** Sharing opens the composer with the text and hears its result until the screen is destroyed. */
@RunWith(RobolectricTestRunner.class)
public class TwitterShareManagerTest {

    @Test
    public void shareComposesAndReportsUntilDestroyed() {
        List<String> calls = new ArrayList<>();
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // An AppCompat theme must be set before setup, or AppCompatActivity throws during
        // onCreate.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat);
        AppCompatActivity activity = controller.setup().get();

        TwitterShareManager.INSTANCE.share(activity, "Listen with me", null, new TweetShareCallback() {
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

        // The chooser carries the actual send intent in EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Listen with me", send.getStringExtra(Intent.EXTRA_TEXT));

        // The tweet id 7 should come back as "success 7".
        activity.sendBroadcast(new Intent("com.twitter.sdk.android.tweetcomposer.UPLOAD_SUCCESS").putExtra("EXTRA_TWEET_ID", 7L));
        // Idling delivers the broadcast before the activity goes away.
        shadowOf(Looper.getMainLooper()).idle();
        // After destroy the manager must no longer hear the composer.
        controller.pause().stop().destroy();
        // This cancel is sent after destroy and must not produce a "cancel" entry.
        activity.sendBroadcast(new Intent("com.twitter.sdk.android.tweetcomposer.TWEET_COMPOSE_CANCEL"));
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one call is expected: the success from before destroy.
        assertEquals("[success 7]", calls.toString());
    }
}
