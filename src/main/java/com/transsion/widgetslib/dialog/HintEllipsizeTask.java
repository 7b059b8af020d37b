/*
 * Runnable that shortens a hint so it fits the dialog's edit field on one line, ending it with an
 * ellipsis.
 */
package com.transsion.widgetslib.dialog;

import android.text.TextUtils;

class HintEllipsizeTask implements Runnable {
    final AlertDialogWrapper outer;
    final CharSequence text;

    public HintEllipsizeTask(AlertDialogWrapper alertDialogWrapper, CharSequence sequence) {
        outer = alertDialogWrapper;
        text = sequence;
    }

    @Override public void run() {
        // Uses the field's current width minus start and end padding, so the result depends on
        // layout having already run.
        int availableWidth = (outer.editText.getWidth() - outer.editText.getPaddingStart() - outer.editText.getPaddingEnd());
        CharSequence limitedText = TextUtils.ellipsize(text, outer.editText.getPaint(), availableWidth, TextUtils.TruncateAt.END);
        outer.editText.setHint(limitedText.toString());
    }
}
