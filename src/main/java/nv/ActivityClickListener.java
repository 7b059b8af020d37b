package nv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import app.text.LocaleListener;
import functions.Action;

/**
 * Keeps a text view's text and hint bound to their string resources (read from the layout's
 * android:text and android:hint) or to a text action, and applies them again when the app's
 * language changes; the listener runs after each change.
 */
public final class ActivityClickListener implements LocaleListener {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public final TextView view;
    public int textId;
    public int hintId;
    /** When set, its result replaces the text on every language change. */
    public Action textAction;
    public Action listener;

    public ActivityClickListener(TextView view) {
        this.view = view;
    }

    public void applyAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        textId = resourceId(attrs.getAttributeValue(ANDROID_NS, "text"));
        hintId = resourceId(attrs.getAttributeValue(ANDROID_NS, "hint"));
    }

    /** A resource reference reads as "@" and the decimal id; literal text gives 0. */
    private static int resourceId(String value) {
        if (value == null || value.length() < 2 || value.charAt(0) != '@') {
            return 0;
        }
        try {
            return Integer.parseInt(value.substring(1));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setTextAction(Action action) {
        textAction = action;
        textId = 0;
        view.setText(action == null ? null : asText(action.invoke()));
    }

    @Override
    public void changeLocal() {
        try {
            if (textId != 0) {
                view.setText(textId);
            }
            if (hintId != 0) {
                view.setHint(hintId);
            }
            if (textAction != null) {
                view.setText(asText(textAction.invoke()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (listener != null) {
            listener.invoke();
        }
    }

    private static CharSequence asText(Object value) {
        return value instanceof CharSequence ? (CharSequence) value : (value == null ? null : value.toString());
    }
}
