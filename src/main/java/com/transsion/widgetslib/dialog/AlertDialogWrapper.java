package com.transsion.widgetslib.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import app.dialog.PromptDialogBuilder;

import com.transsion.widgetslib.R;
import com.transsion.widgetslib.widget.editext.ExtendedEditText;
import com.transsion.widgetslib.widget.editext.OSMaterialEditText;

/**
 * The input dialog of the widget library: the prompt dialog's builder with a content view holding
 * one material edit text and an error line. Its creator fills the fields, then sets the text and
 * hint through {@link #setInputTexts}; {@link #show(String)} shows a message on the error line.
 */
public class AlertDialogWrapper implements View.OnFocusChangeListener {
    public Context context;
    public PromptDialogBuilder builder;
    public View contentView;
    public OSMaterialEditText materialEditText;
    public ExtendedEditText editText;
    public TextView errorTextView;
    public final Holder holder = new Holder();

    /** Gets the dialog's edit text once its texts are set. */
    public interface InputBinder {
        void bind(EditText editText);
    }

    /** The dialog the builder made (null before it is built). */
    public final class Holder {
        public Object getDialog() {
            return builder == null ? null : builder.holder.payload;
        }
    }

    public View getRootView() {
        return contentView;
    }

    /** Sets the edit text's text (cursor at its end) and its hint, cut to the field's width once laid out. */
    public void setInputTexts(CharSequence text, CharSequence hint, InputBinder binder) {
        if (editText == null) {
            return;
        }
        editText.setText(text);
        if (text != null) {
            editText.setSelection(text.length());
        }
        if (!TextUtils.isEmpty(hint)) {
            editText.post(new HintEllipsizeTask(this, hint));
        }
        if (binder != null) {
            binder.bind(editText);
        }
    }

    /** Shows text on the error line; an empty text hides it. */
    public void show(String text) {
        TextView line = getHintView();
        if (line == null) {
            return;
        }
        line.setText(text);
        line.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /** The line under the edit text that shows the dialog's message (null before the content view exists). */
    public TextView getHintView() {
        if (errorTextView == null && contentView != null) {
            errorTextView = contentView.findViewById(R.id.error_text);
        }
        return errorTextView;
    }

    /** Replaces the message under the edit text; an empty text hides the line. */
    public void updateHint(String text) {
        show(text);
    }

    /** The keyboard opens when the edit text gets the focus. */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus || context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
