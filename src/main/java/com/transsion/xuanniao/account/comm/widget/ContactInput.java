/*
 * Provides a contact-name field whose EditText is R.id.fullNameEdit, with a logo button beside it
 * and an optional start logo. The attribute constructor inflates the layout, applies the hint to
 * the name edit and sets the line visibility. It then attaches a focus listener to the edit and a
 * click dispatcher to the logo. The contact-click and focus listeners are only stored through
 * their setters.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.transsion.xuanniao.account.R;

import account.click.ClickDispatcher;

import ui.listeners.ClickContactListener;
import ui.listeners.ContactEditFocusListener;
import ui.listeners.InputFocusListener;

public class ContactInput extends FrameLayout {
    public EditText edit;

    public ClickContactListener clickContactListener;

    public ContactEditFocusListener editFocusListener;

    /**
     * This constructor inflates nothing, so edit stays null for views made this way.
     */
    public ContactInput(@NonNull Context context) {
        super(context);
    }

    /**
     * The hint goes to fullNameEdit, not to an R.id.edit view, and a missing or empty hint keeps
     * the layout's own. show_line defaults to true, and hiding uses INVISIBLE. The array is
     * recycled here.
     */
    public final void applyAttributes(TypedArray typedArray){
        String hint = typedArray.getString(R.styleable.InputView_hint_resource);
        boolean showLine = typedArray.getBoolean(R.styleable.InputView_show_line, true);
        findViewById(R.id.line).setVisibility(showLine ? View.VISIBLE:View.INVISIBLE);
        if(hint != null && !hint.isEmpty()){
            EditText edit1 = findViewById(R.id.fullNameEdit);
            edit1.setHint(hint);
        }
        typedArray.recycle();
    }

    public void setEditFocus(ContactEditFocusListener editFocusListener){
        this.editFocusListener = editFocusListener;
    }

    public ContactInput(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater= (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.xn_contact_input,this, true);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.InputView);
        applyAttributes(typedArray);

        initViews();
    }

   public final void initViews(){
        edit = findViewById(R.id.fullNameEdit);
        edit.setOnFocusChangeListener(new InputFocusListener(this, 3));


        // The R.id.logo view acts as the button, and its clicks go through ClickDispatcher with
        // this view.
        View candidateButton = findViewById(R.id.logo);
       candidateButton.setOnClickListener(new ClickDispatcher(this, 13));
    }

    public EditText getEdit() {
        return edit;
    }

    public String getText(){
        return edit.getText().toString();
    }

    /**
     * Moves the cursor to the end of the new text.
     */
    public void setText(String text){
        edit.setText(text);
        Editable editable = edit.getText();
        int len = editable.length();
        edit.setSelection(len);
    }

    /**
     * Expects a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setStartLogoVisible(int visible) {
        findViewById(R.id.startLogo).setVisibility(visible);
    }

    public void setClickContact(ClickContactListener clickContactListener) {
        this.clickContactListener = clickContactListener;
    }
}
