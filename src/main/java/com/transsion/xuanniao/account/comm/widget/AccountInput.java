/*
 * Provides one account field that switches between phone, email-like and plain account modes as
 * its text changes. It shows a country-code area for phone numbers and an email suggestion
 * dropdown for email-like text. The attribute constructor inflates the layout, applies the hint
 * and line attributes, then wires the listeners. updateStyle reclassifies the text through
 * isPhoneNumber and isEmailLike and sets the icon, the length limit and the popup. supportUserName
 * changes what counts as email-like. The suggestion popup is built lazily and appears after a 200
 * ms delay only while canShowPopView is true.
 */
package com.transsion.xuanniao.account.comm.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.BidiFormatter;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextDirectionHeuristics;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.search.MultiTextWatcher;
import com.transsion.xuanniao.account.R;

import account.click.ClickDispatcher;

import ui.listeners.AccountEditFocusListener;
import ui.listeners.AccountInputListener;
import ui.listeners.InputFocusListener;
import ui.listeners.ItemClickListener;

import app.rx2.EmailSuggestionAdapter;

import utils.UIUtils;

import views.ListViewUtils;

public class AccountInput extends FrameLayout {
    public EditText edit;

    public ImageView logoView;

    public TextView ccText;
    /**
     * setCc uses this to keep the country code in left-to-right order inside right-to-left
     * layouts.
     */
    public BidiFormatter bidiFormatter;

    public RelativeLayout leftLayout;

    public PopupWindow associationPopup;

    public AccountInputListener inputListener;
    public AccountEditFocusListener editFocusListener;
    public EmailSuggestionAdapter associationAdapter;

    public int inputType;

    /**
     * One-shot flag: when it is set, the next showAssociationPopup call clears it and returns
     * without touching the popup.
     */
    public boolean skipPopup;

    /**
     * The delayed show in showAssociationPopup checks this flag. While it is false the dropdown
     * never appears, although suggestions are still updated.
     */
    public boolean canShowPopView = false;
    /**
     * Switches isEmailLike from "not all digits" to "contains @".
     */
    public boolean supportUserName;

    /**
     * This constructor inflates nothing, so edit, ccText, logoView, leftLayout and bidiFormatter
     * stay null for views made this way.
     */
    public AccountInput(@NonNull Context context) {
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


    public void setEditFocus(AccountEditFocusListener editFocusChangeListener) {
        this.editFocusListener = editFocusChangeListener;
    }

    public AccountInput(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater= (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.xn_account_input,this, true);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.InputView);
        applyAttributes(typedArray);

        initViews();
        bidiFormatter = BidiFormatter.getInstance();
    }

    public void dismissPopup(){
        if(associationPopup !=null && associationPopup.isShowing()){
            associationPopup.dismiss();
        }
    }

   public final void initViews(){

        edit = findViewById(R.id.edit);
       leftLayout = findViewById(R.id.accountLeftL);
       ccText = findViewById(R.id.cc);
        logoView = findViewById(R.id.logo);
        ccText.setOnClickListener(new ClickDispatcher(this, 11));
        edit.setOnFocusChangeListener(new InputFocusListener(this, 1));
        edit.addTextChangedListener(new MultiTextWatcher(this, 14));
    }

    /**
     * Phone mode hides the logo, shows the country-code area, closes any popup and caps input at
     * 15 characters. Email-like mode shows the email icon, caps input at 100 and may open
     * suggestions. Anything else shows the account icon and caps input at 50. Only an argument of
     * 0 or 1 allows the popup. Example with supportUserName false: "12" is too short for a phone
     * and is all digits, so it falls to the account branch with a limit of 50.
     */
    public final void updateStyle(int updateStyle) {
        if(isPhoneNumber(getText())){
            logoView.setVisibility(View.GONE);
            leftLayout.setVisibility(View.VISIBLE);

            if(associationPopup !=null && associationPopup.isShowing()){
                associationPopup.dismiss();
            }

            edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(15) });
        }else if(isEmailLike(getText())){
            logoView.setVisibility(View.VISIBLE);
            leftLayout.setVisibility(View.GONE);
            logoView.setImageResource(R.drawable.xn_icon_email);

            if (updateStyle <= 1) showAssociationPopup();

            edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(100) });
            // setLogoColor runs after setImageResource so the tint lands on the drawable that was
            // just set.
            setLogoColor(true);
        } else{
            logoView.setVisibility(View.VISIBLE);
            leftLayout.setVisibility(View.GONE);
            logoView.setImageResource(R.drawable.xn_icon_account);

            if(associationPopup !=null && associationPopup.isShowing()){
                associationPopup.dismiss();
            }

            edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(50) });
            setLogoColor(true);
        }
    }

    /**
     * Empty text is never email-like. Without username support, any text containing a non-digit
     * counts, such as "ab1". With username support only text containing @ counts, so "ab1" is then
     * a plain account.
     */
    public final boolean isEmailLike(String text){
        if(TextUtils.isEmpty(text)) return false;
        if(supportUserName){
            return text.contains("@");
        }else{
            return !text.matches("[0-9]+");
        }
    }

    /**
     * Returns true only for three or more characters that are all ASCII digits. "123" passes,
     * while "12" and "+123" do not.
     */
    public boolean isPhoneNumber(String text) {

        if (TextUtils.isEmpty(text) || text.length() < 3) {
            return false;
        }

        if (text.matches("[0-9]+")) {
            return true;
        }
        return false;
    }

    /**
     * Builds a new popup, adapter and item listener whenever no popup is currently showing, so
     * each fresh show starts from a new instance. The width is the display width minus 32 dp.
     */
    public void showAssociationPopup() {
        if (skipPopup) {
            skipPopup = false;
            return;
        }

        if (associationPopup == null || !associationPopup.isShowing()) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.xn_email_association, null);
            associationPopup = new PopupWindow(getContext(), null, 0, R.style.OsListPopupWindowStyle);
            associationPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

            int screenWidth = UIUtils.getAppContext() == null? ViewGroup.LayoutParams.MATCH_PARENT: UIUtils.getDisplayMetrics().widthPixels;
            associationPopup.setWidth(screenWidth - UIUtils.dp2px(32.0F));
            associationPopup.setContentView(view);
            ListView listView = view.findViewById(R.id.listView);

            associationAdapter = new EmailSuggestionAdapter(getContext());
            listView.setAdapter(associationAdapter);
            listView.setOnItemClickListener(new ItemClickListener(this, 0));

            ListViewUtils.setup(listView);
        }

        //更新关联联想
        boolean hasSuggestion = associationAdapter.updateSuggestions(getText());

        if (associationPopup.isShowing()) {
            if (!hasSuggestion) {
                associationPopup.dismiss();
            }
        } else if (hasSuggestion) {
            // The delayed run checks canShowPopView, non-empty text and the suggestions again,
            // because the text may change during the 200 ms. It anchors the popup under the line
            // view with no offset. Any exception while showing is printed and swallowed.
            findViewById(R.id.line).postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (canShowPopView && !TextUtils.isEmpty(getText())) {
                            if (associationAdapter.updateSuggestions(getText())) {
                                associationPopup.showAsDropDown(findViewById(R.id.line), 0, UIUtils.dp2px(0.0F), Gravity.START);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 200);
        }
    }


    public void setInputListener(AccountInputListener inputListener) {
        this.inputListener = inputListener;
    }

    /**
     * The code is wrapped as left-to-right before it is displayed. Empty or whitespace-only codes
     * stop after the text is set. Padding depends on the trimmed length from 2 to 5, and other
     * lengths keep the current padding. Example: "+86" has length 3, so it gets 10 dp on the left
     * and 8 dp on the right.
     */
    public void setCc(String cc){
        ccText.setText(bidiFormatter.unicodeWrap(cc, TextDirectionHeuristics.LTR));

        if (TextUtils.isEmpty(cc) || TextUtils.isEmpty(cc.trim())) return;

        int length = cc.trim().length();

        switch (length) {
            case 2:
                ccText.setPadding(UIUtils.dp2px(16.0F), 0, UIUtils.dp2px(10.0F), 0);
                break;
            case 3:
                ccText.setPadding(UIUtils.dp2px(10.0F), 0, UIUtils.dp2px(8.0F), 0);
                break;
            case 4:
                ccText.setPadding(UIUtils.dp2px(6.0F), 0, UIUtils.dp2px(5.0F), 0);
                break;
            case 5:
                ccText.setPadding(UIUtils.dp2px(2.0F), 0, UIUtils.dp2px(1.0F), 0);
                break;
        }
    }

    public String getCc(){
        return ccText.getText().toString();
    }

    public String getText(){
        return edit.getText().toString();
    }

    public EditText getEdit() {
        return edit;
    }

    public void setHint(String s){
        edit.setHint(s);
    }

    /**
     * Returns 3 for phone numbers, 2 for email-like text and 1 otherwise; the phone check runs
     * first.
     */
    public int getType(){
        if(isPhoneNumber(getText())) {
            return 3;
        } else if(isEmailLike(getText())){
            return 2;
        }
        return 1;
    }

    /**
     * Assumes the logo already holds a drawable. true selects the _s colour and font_black_14 for
     * the country code, and false selects the plain colour and the t40 style.
     */
    public void setLogoColor(boolean isYellow){
        AppCompatImageView logo = findViewById(R.id.logo);

        Drawable drawable = logo.getDrawable();
        int color = isYellow ? R.color.xn_input_logo_color_s : R.color.xn_input_logo_color;
        drawable.setTint(getResources().getColor(color, null));

        int styleRes = isYellow ? R.style.font_black_14 :
                R.style.font_black_14_t40;

        ccText.setTextAppearance(styleRes);
    }

    public void setCanShowPopView(boolean flag) {
        this.canShowPopView = flag;
    }

    public void setText(String text){
        // The length filter is chosen before setText because TextView also applies filters to text
        // set in code. Without this, a 60-character email set while the 15-character phone limit
        // is active would be cut short.
        if(isEmailLike(text)){
            edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(100) });
        }else if(isPhoneNumber(text)) {
            edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        }else {
            edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        }
        edit.setText(text);
        Editable editable = edit.getText();
        int len = editable.length();
        edit.setSelection(len);
    }

    public void setSupportUserName(boolean supportUserName) {
        // Reclassifies the current text under the new rule with argument 2, so the mode and icon
        // update but no popup opens.
        this.supportUserName = supportUserName;
        updateStyle(2);
    }

    /**
     * Restricts entry to the ten ASCII digits through the key listener, shows the phone keyboard
     * and switches the hint to the phone-number string.
     */
    public void setOnlyPhoneNum() {
        edit.setHint(R.string.xn_phone_num);
        edit.setInputType(InputType.TYPE_CLASS_PHONE);
        edit.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
    }

}
