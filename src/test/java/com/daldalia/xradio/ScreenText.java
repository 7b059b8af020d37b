package com.daldalia.xradio;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import static org.robolectric.Shadows.shadowOf;

/**
 * The visible text of a screen, laid out at a phone's size (1080 x 2160): the text of each shown TextView whose
 * rectangle on that screen, clipped by its parents, is not empty, and the compose text drawn in such a view.
 */
public final class ScreenText {
    private ScreenText() {
    }

    public static String of(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2160, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2160);
        StringBuilder text = new StringBuilder();
        collect(root, root, text);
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

    private static void collect(View root, View view, StringBuilder text) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && drawn(root, view)) {
            text.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewRootForTest && drawn(root, view)) {
            composeText(((ViewRootForTest) view).getSemanticsOwner().getRootSemanticsNode(), view, text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(root, ((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** The text of a compose view's semantics nodes whose bounds are left in the view. */
    private static void composeText(SemanticsNode node, View view, StringBuilder text) {
        androidx.compose.ui.geometry.Rect b = node.getBoundsInRoot();
        if (node.getConfig().contains(SemanticsProperties.INSTANCE.getText()) && b.getWidth() > 0 && b.getHeight() > 0
                && b.getBottom() > 0 && b.getTop() < view.getHeight()) {
            for (AnnotatedString s : node.getConfig().get(SemanticsProperties.INSTANCE.getText())) {
                text.append("\n  ").append(s.getText());
            }
        }
        for (SemanticsNode child : node.getChildren()) {
            composeText(child, view, text);
        }
    }

    /** Whether the view's rectangle, moved into each parent and clipped by it as it draws, is left on the screen. */
    private static boolean drawn(View root, View view) {
        Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
        View child = view;
        while (child != root) {
            ViewParent parent = child.getParent();
            if (!(parent instanceof ViewGroup)) {
                return false;
            }
            ViewGroup group = (ViewGroup) parent;
            rect.offset(child.getLeft() + Math.round(child.getTranslationX()) - group.getScrollX(),
                    child.getTop() + Math.round(child.getTranslationY()) - group.getScrollY());
            if (group.getClipChildren() && !rect.intersect(0, 0, group.getWidth(), group.getHeight())) {
                return false;
            }
            child = group;
        }
        return rect.intersect(0, 0, root.getWidth(), root.getHeight());
    }
}
