/*
 * Provides an email field that offers a dropdown of address suggestions as the user types and
 * reports the dropdown's visibility to a ToggleListener. The attribute constructor inflates the
 * layout, applies the attributes and attaches the focus and text listeners. showAssociationPopup
 * builds the popup lazily, refreshes its adapter from the current text, and either closes the
 * popup or shows it after 200 ms. dismissPopup and setText close the popup, and skipPopup
 * suppresses exactly one update.
 */
package com.transsion.xuanniao.account.comm.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;


import com.google.android.material.search.MultiTextWatcher;
import com.transsion.xuanniao.account.R;

import ui.listeners.EmailEditFocusListener;
import ui.listeners.InputFocusListener;
import ui.listeners.ItemClickListener;
import ui.listeners.ToggleListener;

import views.ListViewUtils;

import app.rx2.EmailSuggestionAdapter;

import utils.UIUtils;

public class EmailInput extends FrameLayout {

    public EditText edit;

    public PopupWindow associationPopup;
    public ToggleListener associationListener;
    public EmailEditFocusListener editFocusListener;
    public int inputType;

    public EmailSuggestionAdapter associationAdapter;

    /**
     * One-shot flag: the next showAssociationPopup call clears it and returns without building,
     * updating or closing the popup.
     */
    public boolean skipPopup;

    /**
     * This constructor inflates nothing, so edit stays null for views made this way.
     */
    public EmailInput(Context context) {
        super(context);
    }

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

    public void setEditFocusListener(EmailEditFocusListener editFocusChangeListener) {
    }

    public EmailInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater= (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.xn_email_input,this, true);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.InputView);
        applyAttributes(typedArray);

        initViews();
    }

   public final void initViews(){
        edit = findViewById(R.id.edit);
        edit.setOnFocusChangeListener(new InputFocusListener(this, 4));
        edit.addTextChangedListener(new MultiTextWatcher(this, 15));
    }

    public void dismissPopup(){
        if(associationPopup !=null && associationPopup.isShowing()){
            associationPopup.dismiss();
        }
    }

    /**
     * Returns false when the popup has never been built.
     */
    public boolean isPopupShowing(){
        if(associationPopup != null){
            return associationPopup.isShowing();
        }
        return false;
    }

    /**
     * A new popup, adapter and item listener are made each time no popup is showing. Once a popup
     * set through setEmailAssociation is hidden, this also replaces it.
     */
    public void showAssociationPopup() {

        if(skipPopup){
            skipPopup = false;
            return;
        }
        if (associationPopup == null || !associationPopup.isShowing()) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.xn_email_association, null);
            associationPopup = new PopupWindow(getContext(), null, 0, R.style.OsListPopupWindowStyle);
            associationPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

            int screenWidth = UIUtils.getAppContext() == null? ViewGroup.LayoutParams.MATCH_PARENT: UIUtils.getDisplayMetrics().widthPixels;
            // When the display metrics are unavailable, the width stays MATCH_PARENT. Otherwise it
            // is the display width minus 32 dp; for example, 1080 px minus 96 px at 3x density
            // gives 984 px.
            associationPopup.setWidth(screenWidth == ViewGroup.LayoutParams.MATCH_PARENT ? screenWidth : screenWidth - UIUtils.dp2px(32.0F));
            associationPopup.setContentView(view);
            ListView listView = view.findViewById(R.id.listView);

            associationAdapter = new EmailSuggestionAdapter(getContext());
            listView.setAdapter(associationAdapter);
            listView.setOnItemClickListener(new ItemClickListener(this, 1));
            // Every newly built popup gets its own dismiss listener.
            // The listener hears false when the popup goes, the counterpart of the true below.
            associationPopup.setOnDismissListener(() -> {
                if (associationListener != null) {
                    associationListener.onToggled(false);
                }
            });

            ListViewUtils.setup(listView);
        }

        //更新关联联想
        boolean hasSuggestion = associationAdapter.updateSuggestions(getText());

        if (associationPopup.isShowing()) {
            if (!hasSuggestion) {
                associationPopup.dismiss();
            }
        } else if (hasSuggestion) {

            // The listener hears true once the popup is actually shown. The show is
            // skipped if, 200 ms later, the text is empty or has no suggestions.
            findViewById(R.id.line).postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (!TextUtils.isEmpty(getText())) {
                            if (associationAdapter.updateSuggestions(getText())) {
                                // The popup appears under the line view, 6 dp below it and aligned
                                // to the start edge.
                                associationPopup.showAsDropDown(findViewById(R.id.line), 0, UIUtils.dp2px(6.0F), Gravity.START);
                                if(associationListener != null){
                                    associationListener.onToggled(true);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any exception from the delayed show is printed and otherwise ignored.
                        e.printStackTrace();
                    }
                }
            }, 200);
        }
    }

    public EditText getEdit() {
        return edit;
    }

    public String getText(){
        return edit.getText().toString();
    }

    /**
     * Closes the suggestions after placing the text and moving the cursor to its end, so a value
     * set in code does not leave the list open.
     */
    public void setText(String text){
        edit.setText(text);
        Editable editable = edit.getText();
        int len = editable.length();
        edit.setSelection(len);
        dismissPopup();
    }

    public PopupWindow getEmailAssociation() {
        return associationPopup;
    }

    /**
     * Replaces the popup that dismissPopup and isPopupShowing use. showAssociationPopup keeps it
     * only while it is showing.
     */
    public void setEmailAssociation(PopupWindow associationPopup) {
        this.associationPopup = associationPopup;
    }

    public void setAssociationListener(ToggleListener associationListener) {
        this.associationListener = associationListener;
    }

    public ToggleListener getAssociationListener() {
        return associationListener;
    }
}
