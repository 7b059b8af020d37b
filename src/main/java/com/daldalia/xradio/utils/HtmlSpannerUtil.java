/*
 * Builds an HtmlTagRegistry with two handlers: one for img that fetches the image with Glide, and
 * one for a that wraps the link text in a URLSpan which opens FeedbackActivity inside the app
 * instead of a browser. Both handlers hold the given activity, which serves as Glide's lifecycle
 * owner and as the context for starting the feedback screen.
 */
package com.daldalia.xradio.utils;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.View;

import com.bumptech.glide.Glide;
import com.daldalia.xradio.activity.XRadioBaseActivity;
import com.daldalia.xradio.home.activity.FeedbackActivity;

import java.util.concurrent.ExecutionException;

import unnamed.HtmlAttributes;
import unnamed.HtmlImageGetter;
import unnamed.HtmlSpannableBuilder;
import unnamed.HtmlTagHandler;
import unnamed.HtmlTagRegistry;

public class HtmlSpannerUtil {
    public static HtmlTagRegistry createHtmlSpanner(XRadioBaseActivity activity) {
        HtmlTagRegistry spanner = new HtmlTagRegistry();
        spanner.m("img", new HtmlImageGetter() {
            @Override
            public Bitmap g(final String source) {
                try {
                    // submit().get() blocks the calling thread until Glide finishes loading, so
                    // this must not run on the main thread. A failed or interrupted load makes the
                    // method return null.
                    final Bitmap bitmap = (Bitmap) Glide.with(activity).asBitmap().load(source).submit().get();
                    return bitmap;
                } catch (ExecutionException | InterruptedException e) {
                    e.printStackTrace();
                }
                return null;
            }
        });

        spanner.m("a", new HtmlTagHandler() {
            @Override
            public void d(final HtmlAttributes attributes,
                                     SpannableStringBuilder out, final int start, final int end, HtmlSpannableBuilder htmlSpannableBuilder) {
                final String href = attributes.g("href");
                URLSpan urlSpan = new URLSpan(href) {
                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(activity, FeedbackActivity.class);
                        // The clicked link's URL reaches FeedbackActivity under the
                        // home_feedback_url extra.
                        intent.putExtra("home_feedback_url", getURL());
                        try {
                            activity.startActivity(intent);
                        } catch (ActivityNotFoundException ex) {
                            Log.w("URLSpan", "Actvity was not found for intent, " + intent.toString());
                        }
                    }
                };
                htmlSpannableBuilder.e(urlSpan, start, end);
            }
        });

        return spanner;
    }
}
