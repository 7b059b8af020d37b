/*
 * Records every text watcher added through this view so they can all be removed at once, and
 * routes two focus listeners, an internal one and an external one, through a single registration
 * with the base view. Whichever setter first receives a non-null listener registers the view
 * itself as its base focus listener. onFocusChange then forwards each event to the internal slot
 * first and the external slot second.
 */
package com.transsion.widgetslib.widget.editext;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Iterator;

public class ExtendedEditText extends EditText implements View.OnFocusChangeListener {

    /**
     * Holds the watchers added via addTextChangedListener. It is created on the first add and set
     * back to null by clearTextChangedListeners.
     */
    public ArrayList textWatchers = null;
    /**
     * True while this view is registered as its own base focus listener, so each setter registers
     * it only once.
     */
    public boolean selfListenerAttached;
    public View.OnFocusChangeListener externalFocusListener = null;
    public View.OnFocusChangeListener selfFocusListener = null;

    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        if (textWatchers == null) {
            textWatchers = new ArrayList();
        }
        textWatchers.add(watcher);
        super.addTextChangedListener(watcher);
    }

    public void clearTextChangedListeners() {
        if (textWatchers != null) {
            Iterator iterator = textWatchers.iterator();
            while (iterator.hasNext()) {
                // Calls the base removal directly, because the overridden
                // removeTextChangedListener would change the list while the iterator is walking
                // it.
                super.removeTextChangedListener((TextWatcher) iterator.next());
            }
            textWatchers.clear();
            textWatchers = null;
        }
    }

    public void onFocusChange(View view, boolean isFocus) {
        if (selfFocusListener != null) {
            selfFocusListener.onFocusChange(view, isFocus);
        }
        if (externalFocusListener != null) {
            externalFocusListener.onFocusChange(view, isFocus);
        }
    }

    public void removeTextChangedListener(TextWatcher watcher) {
        if (textWatchers != null) {
            // indexOf finds only the first equal entry, so a watcher added twice still has one
            // entry after one removal. The base removal runs even when the watcher was never
            // recorded.
            int i = textWatchers.indexOf(watcher);
            if (i >= 0) {
                textWatchers.remove(i);
            }
        }
        super.removeTextChangedListener(watcher);
    }

    public void setOnFocusChangeListener(View.OnFocusChangeListener listener) {
        if (!selfListenerAttached && listener != null) {
            selfListenerAttached = true;
            super.setOnFocusChangeListener(this);
        } else if (listener == null && selfFocusListener == null && selfListenerAttached) {
            selfListenerAttached = false;
            super.setOnFocusChangeListener(null);
        }
        externalFocusListener = listener;
    }

    public void setSelfOnFocusChangeListener(View.OnFocusChangeListener listener) {
        if (!selfListenerAttached && listener != null) {
            selfListenerAttached = true;
            super.setOnFocusChangeListener(this);
        } else if (listener == null && externalFocusListener == null && selfListenerAttached) {
            selfListenerAttached = false;
            super.setOnFocusChangeListener(null);
        }
        selfFocusListener = listener;
    }

    public ExtendedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtendedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ExtendedEditText(Context context) {
        super(context);
    }
}
