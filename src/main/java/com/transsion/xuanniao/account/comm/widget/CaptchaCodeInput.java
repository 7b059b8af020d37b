/*
 * Pairs a captcha entry EditText with a tappable captcha image. The attribute constructor inflates
 * the layout, applies the hint and divider attributes, then wires the image click and the edit
 * focus listeners. Callers load the image through setImageResource or setImageBitmap and read the
 * typed code with getText. captchaListener is only stored and returned here.
 */
package com.transsion.xuanniao.account.comm.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.transsion.xuanniao.account.R;

import account.click.ClickDispatcher;

import ui.listeners.ActionCallback;
import ui.listeners.InputFocusListener;

public class CaptchaCodeInput extends FrameLayout {
    public EditText edit;
    public ImageView captchaImage;

    public ActionCallback captchaListener;

    /**
     * This constructor inflates nothing, so edit and captchaImage stay null for views made this
     * way.
     */
    public CaptchaCodeInput(Context context) {
        super(context);
    }

    /**
     * This must run after inflation because it looks up child views. show_line defaults to true,
     * and hiding uses INVISIBLE so the space is kept. A missing or empty hint leaves the layout's
     * hint. The array is recycled here, so it must not be reused.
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

    public void setCaptchaListener(ActionCallback captchaListener) {
        this.captchaListener = captchaListener;
    }

    public ActionCallback getCaptchaListener() {
        return captchaListener;
    }

    public CaptchaCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater= (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.xn_view_captcha_input,this, true);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.InputView);
        applyAttributes(typedArray);

        initViews();
    }

    public final void initViews(){
        edit = findViewById(R.id.edit);
        captchaImage = findViewById(R.id.captcha);
        captchaImage.setOnClickListener(new ClickDispatcher(this, 12));
        edit.setOnFocusChangeListener(new InputFocusListener(this, 2));
        // FIT_START and FIT_END align by the image's left and right edges whatever the layout
        // direction. Choosing by direction keeps the captcha against the trailing edge: the right
        // in left-to-right layouts and the left in right-to-left ones.
        boolean isRtl = getContext().getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        if (isRtl) {
            captchaImage.setScaleType(ImageView.ScaleType.FIT_START);
        } else {
            captchaImage.setScaleType(ImageView.ScaleType.FIT_END);
        }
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

    public void setImageResource(int resId){
        captchaImage.setImageResource(resId);
    }

    public void setImageBitmap(Bitmap bitmap) {
        captchaImage.setImageBitmap(bitmap);
    }
}
