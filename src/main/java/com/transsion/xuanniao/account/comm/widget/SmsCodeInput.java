/*
 * A text field for an SMS code paired with a get-code button that runs a resend countdown. The
 * two-argument constructor inflates the layout, applies the XML attributes, reads the countdown
 * length from CloudConfigRes and then binds the edit text and button. startCountDown and
 * restoreCountDown start the timer, while resetCountDown discards it and reloads the length. The
 * counting and firstRequest flags are shared state that setGetCodeEnable reads to choose the
 * button label and text style.
 */
package com.transsion.xuanniao.account.comm.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import account.click.ClickDispatcher;
import com.transsion.fm.radio.view.MultiCountDownTimer;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.model.data.CloudConfigRes;
import display.AbstractCollector;
import ui.listeners.EditFocusListener;
import ui.listeners.InputFocusListener;
import ui.listeners.VisibilityListener;

public class SmsCodeInput extends FrameLayout {

    /**
     * Countdown length in milliseconds; it is read only at the moment startCountDown creates a new
     * timer.
     */
    public long millisInFuture;
    public long countDownInterval;
    public TextView getCodeButton;
    public EditText edit;

    public VisibilityListener smsCodeListener;
    public CountDownTimer countDownTimer;
    public EditFocusListener editFocusListener;

    /**
     * Set true by startCountDown and otherwise changed only through setCounting; while true,
     * setGetCodeEnable keeps the current button text.
     */
    public boolean counting = false;
    /**
     * Stays true until the first startCountDown, and selects the get-code label over the resend
     * label.
     */
    public boolean firstRequest = true;

    public Paint paint = new Paint();
    /**
     * Width limit in pixels, equal to 120dp, that the measured label is compared against.
     */
    public int buttonMaxWidth;

    /**
     * Only sets the timing defaults: no layout is inflated here, and edit and getCodeButton stay
     * null.
     */
    public SmsCodeInput(Context context) {
        super(context);
        millisInFuture = 100000;
        countDownInterval = 1000;
    }

    public SmsCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        millisInFuture = 100000;
        countDownInterval = 1000;
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflation must come before applyAttributes and bindViews, because both look up the
        // inflated children by id.
        mInflater.inflate(R.layout.xn_view_sms_input, this, true);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.InputView);
        applyAttributes(typedArray);

        // Replaces the default with the configured count times 1000, so a count of 60 gives 60000
        // ms.
        millisInFuture = CloudConfigRes.getCount(context) * 1000;

        buttonMaxWidth = AbstractCollector.dp2px(120.f);
        DisplayMetrics metrics = AbstractCollector.getDisplayMetrics();
        // Text size of about 12sp in pixels, used only to measure labels; with scaledDensity 2 it
        // is (int)(24 + 0.5) = 24 px.
        paint.setTextSize((int) (12.f * (metrics == null ? -1.f : metrics.scaledDensity) + 0.5f));
        bindViews();
    }

    // Sets the counting flag and returns the value that was set.
    public static boolean setCounting(SmsCodeInput input, boolean counting) {
        input.counting = counting;
        return counting;
    }

    /**
     * Hides the divider but keeps its space when show_line is false, sets the hint only for a
     * non-empty string, and recycles the array, so the array must not be used after this call.
     */
    public final void applyAttributes(TypedArray typedArray) {
        String hintResource = typedArray.getString(R.styleable.InputView_hint_resource);
        boolean showLine = typedArray.getBoolean(R.styleable.InputView_show_line, true);
        View line = findViewById(R.id.smsLine);
        line.setVisibility(showLine ? VISIBLE : INVISIBLE);
        EditText editText = findViewById(R.id.smsEdit);
        if ((hintResource != null) && !hintResource.isEmpty()) {
            editText.setHint(hintResource);
        }
        typedArray.recycle();
    }

    public final void bindViews() {
        edit = findViewById(R.id.smsEdit);
        edit.setOnFocusChangeListener(new InputFocusListener(this, 9));

        getCodeButton = findViewById(R.id.getCode);
        getCodeButton.setOnClickListener(new ClickDispatcher(this, 15));
    }

    public void restoreCountDown(long endTime) {
        // Treats endTime as the moment the previous window began, and does nothing once the whole
        // window has passed. Example: with a 60000 ms window and endTime 20000 ms ago, the
        // remaining 40000 ms becomes the new duration.
        if ((endTime + millisInFuture) <= System.currentTimeMillis()) {
            return;
        }
        setMillisInFuture(endTime + millisInFuture - System.currentTimeMillis());
        setGetCodeEnable(false);
        startCountDown();
    }

    public void startCountDown() {
        // Clearing firstRequest makes later setGetCodeEnable calls use the resend label.
        firstRequest = false;
        counting = true;
        edit.requestFocus();
        // The timer is built once, using the millisInFuture value current at that time. A later
        // setMillisInFuture only takes effect after resetCountDown has set countDownTimer back to
        // null.
        if (countDownTimer == null) {
            countDownTimer = new MultiCountDownTimer(this, millisInFuture, countDownInterval, 1);
        }
        countDownTimer.start();
    }


    public void resetCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Reloads the configured length so that the next startCountDown builds a fresh timer of
        // full length.
        millisInFuture = CloudConfigRes.getCount(getContext()) * 1000;
    }

    public long getCountDownInterval() {
        return countDownInterval;
    }

    public EditText getEdit() {
        return edit;
    }

    public EditFocusListener getEditFocus() {
        return editFocusListener;
    }

    public long getMillisInFuture() {
        return millisInFuture;
    }

    public String getText() {
        return edit.getText().toString();
    }

    public void setAppearance(TextView textView, int resId) {
        textView.setTextAppearance(resId);
    }

    public void setCountDownInterval(long countDownInterval) {
        this.countDownInterval = countDownInterval;
    }

    public void setEditFocus(EditFocusListener editFocus) {
        editFocusListener = editFocus;
    }


    public void setGetCodeEnable(boolean enable) {
        getCodeButton.setEnabled(enable);
        String text = getContext().getString(firstRequest ? R.string.xn_get_code : R.string.xn_resend);

        // A label wider than buttonMaxWidth selects the small font style; at density 2, for
        // example, the limit is 240 px.
        boolean testOver = paint.measureText(text) > buttonMaxWidth;

        if (enable) {
            setAppearance(getCodeButton, testOver ? R.style.font_get_code_small : R.style.font_get_code_medium);
            getCodeButton.setText(text);

        } else {
            // While a countdown is running, the button text is left as it is and only the disabled
            // medium style is applied.
            if (counting == false) {
                getCodeButton.setText(text);
                setAppearance(getCodeButton, testOver ? R.style.font_get_code_disable_small : R.style.font_get_code_disable_medium);
            } else {
                setAppearance(getCodeButton, R.style.font_get_code_disable_medium);
            }
        }
    }

    public void setMillisInFuture(long millisInFuture) {
        this.millisInFuture = millisInFuture;
    }

    public void setSmsCodeListener(VisibilityListener smsCodeListener) {
        this.smsCodeListener = smsCodeListener;
    }

    public void setText(String text) {
        edit.setText(text);
        CharSequence charSequence = edit.getText();
        // Puts the cursor after the last character of the new text.
        edit.setSelection(charSequence.length());
    }
}
