/*
 * Wraps an account-ID text field, a divider line, a count text view and a clear-all button into
 * one custom view. The attribute constructor inflates the layout, applies the InputView
 * attributes, then looks up the child views and attaches the shared listeners. Text is read and
 * written through the inner EditText.
 */
package com.transsion.xuanniao.account.comm.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.SharedClickListener;

import com.google.android.material.search.MultiTextWatcher;
import com.transsion.xuanniao.account.R;

import ui.listeners.InputFocusListener;

public class AccountIdInput extends FrameLayout {
    public EditText edit;

    public TextView numText;

    public View deleteAllButton;

    /**
     * This constructor inflates no layout and attaches no listeners, so edit, numText and
     * deleteAllButton stay null for views built this way.
     */
    public AccountIdInput(@NonNull Context context) {
        super(context);
    }

    /**
     * This must run after inflation because it looks up R.id.line and R.id.edit. show_line
     * defaults to true, and false uses INVISIBLE so the line still takes up its space. A missing
     * or empty hint keeps the layout's own hint. The array is recycled here, so callers must not
     * read it afterwards.
     */
    public final void applyAttributes(TypedArray typedArray){
        String hint = typedArray.getString(R.styleable.InputView_hint_resource);
        boolean showLine = typedArray.getBoolean(R.styleable.InputView_show_line, true);

        findViewById(R.id.line).setVisibility(showLine ? View.VISIBLE:View.INVISIBLE);
        if(hint != null && !hint.isEmpty()){
            EditText edit1 = findViewById(R.id.edit);
            edit1.setHint(hint);
        }
        typedArray.recycle();
    }

    public EditText getEdit() {
        return edit;
    }

    public String getText(){
        return edit.getText().toString();
    }

    /**
     * Puts the cursor after the last character so typing continues at the end of the new text.
     */
    public void setText(String text){
        edit.setText(text);
        Editable editable = edit.getText();
        int len = editable.length();
        edit.setSelection(len);
    }

    public AccountIdInput(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater= (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.xn_account_id_input,this, true);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.InputView);
        // The attributes are applied after inflate so their findViewById lookups can find the
        // child views.
        applyAttributes(typedArray);

        initViews();
    }

   public final void initViews(){

       deleteAllButton = findViewById(R.id.xn_delete_all);
       deleteAllButton.setOnClickListener(new SharedClickListener(this, 20));
       numText = findViewById(R.id.num);

       edit = findViewById(R.id.edit);
       edit.setOnFocusChangeListener(new InputFocusListener(this, 0));
       edit.addTextChangedListener(new MultiTextWatcher(this, 13));
   }
}
