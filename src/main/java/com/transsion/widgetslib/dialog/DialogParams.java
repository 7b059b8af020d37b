package com.transsion.widgetslib.dialog;

import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.View;

import app.policy.KeyDismissListener;

/**
 * Settings collected before a dialog is built. Cancel and cancel-on-outside-touch default to true.
 */
public final class DialogParams {
    public CharSequence title;
    /** The text under the title; an empty message leaves the message view out. */
    public CharSequence message;

    public CharSequence positiveText;
    public CharSequence negativeText;
    public CharSequence neutralText;
    public DialogInterface.OnClickListener positiveListener;
    public DialogInterface.OnClickListener negativeListener;
    public DialogInterface.OnClickListener neutralListener;
    public View customView;
    /** Layout inflated as the content; when set it is used instead of customView. */
    public int viewLayoutResId;
    /** Spacing around the custom view, in pixels. */
    public int customViewSpacing;
    /** Whether the dialog takes text input (its custom view holds the input field). */
    public boolean showInput;
    public KeyDismissListener keyListener;
    public boolean cancelable;
    public boolean canceledOnTouchOutside;
    public boolean checkable;
    public String tag;
    public DialogInterface.OnClickListener itemListener;
    public DialogInterface.OnDismissListener dismissListener;
    public CharSequence[] items;
    public int checkedItemIndex;
    /**
     * -1 means no item is preselected.
     */
    public int checkedIndex = -1;
    public boolean forceCheck;
    public final ContextThemeWrapper context;

    public DialogParams(ContextThemeWrapper contextThemeWrapper) {
        context = contextThemeWrapper;
        cancelable = true;
        canceledOnTouchOutside = true;

    }
}
