package com.daldalia.xradio;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import static org.robolectric.Shadows.shadowOf;

/** The visible text of a screen, laid out at a phone's size (1080 x 2160). */
public final class ScreenText {
    private ScreenText() {
    }

    public static String of(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2160, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2160);
        StringBuilder text = new StringBuilder();
        collect(root, text);
        return text.toString();
    }

    /**
     * The screen's text once it shows all of the given texts (what a server answer fills in), waiting up to
     * 10 s while the main looper runs; the text it shows then otherwise.
     */
    public static String waitFor(View root, String... texts) throws InterruptedException {
        return waitFor(root, 200, texts);
    }

    /** As {@link #waitFor(View, String...)}, trying {@code tries} times 50 ms apart. */
    public static String waitFor(View root, int tries, String... texts) throws InterruptedException {
        String text = "";
        for (int i = 0; i < tries; i++) {
            text = of(root);
            boolean all = true;
            for (String t : texts) {
                all &= text.contains(t);
            }
            if (all) {
                break;
            }
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return text;
    }

    private static void collect(View view, StringBuilder text) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
