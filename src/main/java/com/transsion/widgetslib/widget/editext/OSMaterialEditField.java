/*
 * Builds a labelled text field by inflating a layout that holds an ExtendedEditText, an error
 * hint, an optional label and a character counter, drawn over a rounded GradientDrawable. Styled
 * attributes read in the constructor set the label text, the corner radius and whether a hidden
 * error hint keeps its space. setError shows or hides the hint and adds or removes a red stroke on
 * the background. setInputNum applies a length limit and shows the counter. While attached to a
 * window, the field watches its own edit text and refreshes the counter in afterTextChanged.
 */
package com.transsion.widgetslib.widget.editext;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.transsion.widgetslib.R;

import util.DialogUtils;

import model.AlbumLoadResult;

import compat.ColorResolver;

public class OSMaterialEditField extends RelativeLayout implements TextWatcher {
    public final Context context;
    public TextView editTextLabel;
    public TextView numText;
    public final ExtendedEditText editText;
    public final TextView errorHintText;
    public final View rootLayout;
    public final View editFieldBackground;

    public String label;
    /**
     * Counter limit; set to -1 when setInputNum turns counting off.
     */
    public int maxLength;
    public String tipInputMax;
    public final int errorColor;
    public Toast maxToast;
    public final int defaultUnderlineColor;
    public final GradientDrawable underlineDrawable;
    /**
     * In pixels; stays 0 when the radius attribute is not set.
     */
    public int cornerRadius;
    /**
     * When true, clearing the error leaves the hint INVISIBLE, so its space stays in the layout,
     * instead of GONE.
     */
    public boolean showError;

    public OSMaterialEditField(@NonNull Context context) {
        this(context, null);
    }

    public OSMaterialEditField(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OSMaterialEditField(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.OSMaterialEditField);
        int layoutId = R.layout.os_view_materal_edit_field_layout_base;
        int attrSize = typedArray.getIndexCount();

        // Walks only the attributes present in the XML or style, so fields for absent attributes
        // keep their Java defaults.
        for (int i = 0; i < attrSize; i++) {
            int arrIndex = typedArray.getIndex(i);
            if (arrIndex == R.styleable.OSMaterialEditField_os_ef_field_label) {
                label = typedArray.getString(arrIndex);
            } else if (arrIndex == R.styleable.OSMaterialEditField_os_ef_show_error) {
                showError = typedArray.getBoolean(arrIndex, false);
            } else if (arrIndex == R.styleable.OSMaterialEditField_os_ef_field_radius) {
                cornerRadius = typedArray.getDimensionPixelSize(arrIndex, DialogUtils.dpToPx(context, 6));
            }
        }

        typedArray.recycle();

        // Inflates into this view as root; every findViewById below needs this to have run first.
        inflate(this.context, layoutId, this);
        tipInputMax = context.getString(R.string.os_dialog_input_tip_max);

        editText = findViewById(R.id.os_ef_edit_field);
        errorHintText = findViewById(R.id.os_ef_edit_text_error_hint);
        if (showError) {
            errorHintText.setVisibility(INVISIBLE);
        }
        rootLayout = findViewById(R.id.os_ef_second_root_layout);
        editFieldBackground = findViewById(R.id.os_ef_edit_field_bg);


        errorColor = ColorResolver.getColor(context, R.color.os_red_basic_color);
        defaultUnderlineColor = ColorResolver.getColor(context, R.color.os_gray_quaternary_color);

        underlineDrawable = new GradientDrawable();
        underlineDrawable.setColor(defaultUnderlineColor);
        underlineDrawable.setCornerRadius(cornerRadius);
        editFieldBackground.setBackground(underlineDrawable);

        // The label view is looked up only for a non-empty label. Otherwise editTextLabel stays
        // null, which the XOS branch checks and getEditTextLabel may return.
        if (!TextUtils.isEmpty(label)) {
            editTextLabel = findViewById(R.id.os_ef_edit_text_label);
            editTextLabel.setText(label);
            editTextLabel.setVisibility(VISIBLE);
        }
        // On XOS, pads the inner root on both sides by a dimension resource and gives the label
        // 2dp start and end margins.
        if (DialogUtils.isXos()) {
            int rootLayoutRadius = getResources().getDimensionPixelSize(R.dimen.os_text_field_big_icon_magin_xos);
            setRootPaddingRelative(rootLayoutRadius, 0, rootLayoutRadius, 0);
            if (editTextLabel != null){
                ViewGroup.MarginLayoutParams layoutParams = (MarginLayoutParams) editTextLabel.getLayoutParams();
                layoutParams.setMarginStart(DialogUtils.dpToPx(context, 2));
                layoutParams.setMarginEnd(DialogUtils.dpToPx(context, 2));
                editTextLabel.setLayoutParams(layoutParams);
            }
        }
    }

    public ExtendedEditText getEditText() {
        return editText;
    }

    @Nullable
    public TextView getEditTextLabel() {
        return editTextLabel;
    }

    @Nullable
    public TextView getNumText() {
        return numText;
    }

    public void updateUnderlineView(boolean isError) {
        if (isError) {
            // Adds a 2-pixel stroke in errorColor; a width of 0 removes the border and leaves the
            // fill color unchanged.
            underlineDrawable.setStroke(2, errorColor);
        } else {
            underlineDrawable.setStroke(0, 0);
        }
    }

    public OSMaterialEditField setError(CharSequence errorMsg) {
        // A null or empty message hides the hint and removes the error stroke.
        if (!TextUtils.isEmpty(errorMsg)) {
            errorHintText.setText(errorMsg);
            errorHintText.setVisibility(VISIBLE);
            updateUnderlineView(true);
        } else {
            errorHintText.setText(errorMsg);
            errorHintText.setVisibility(showError ? INVISIBLE : GONE);
            updateUnderlineView(false);
        }
        return this;
    }

    public OSMaterialEditField setInputNum(int maxLength, AlbumLoadResult autoScrollLevelListener) {
        ExtendedEditText extendedEditText = editText;
        numText = findViewById(R.id.os_ef_num_text);
        // Zero or a negative value turns the counter off. Because numText is then not visible,
        // afterTextChanged returns early.
        if (maxLength <= 0) {
            this.maxLength = -1;
            numText.setVisibility(GONE);
        } else {
            this.maxLength = maxLength;
            numText.setVisibility(VISIBLE);
            // setFilters replaces any filters already on the edit text with this single
            // LengthFilter.
            extendedEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            int textNum = extendedEditText.getText().length();
            // Example: maxLength 20 with the text "hello" gives "5/20".
            numText.setText(String.format("%d", textNum) + "/" + String.format("%d", maxLength));
        }
        return this;
    }

    public void setRootPaddingRelative(int start, int top, int end, int bottom) {
        rootLayout.setPaddingRelative(start, top, end, bottom);
    }

    public OSMaterialEditField setTipInputMax(int stringId) {
        return setTipInputMax(context.getString(stringId));
    }

    public OSMaterialEditField setTipInputMax(String tipInputMax) {
        this.tipInputMax = tipInputMax;
        return this;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The watcher is added here and removed on detach, so the counter updates only while the
        // view is in a window. The direct afterTextChanged call syncs the counter with any text
        // set before attach.
        editText.addTextChangedListener(this);
        afterTextChanged(editText.getText());
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        editText.removeTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Returns early when setInputNum was never called or turned the counter off.
        if (numText == null || numText.getVisibility() != VISIBLE) {
            return;
        }
        int textNum = s.length();
        int maxLength = this.maxLength;
        // Example: with maxLength 10, a length of 3 shows "3/10", and a length of 10 shows "10/10"
        // and the toast.
        if (textNum < maxLength) {
            numText.setText(String.format("%d", textNum) + "/" + String.format("%d", maxLength));
        } else if (textNum == maxLength) {
            numText.setText(String.format("%d", maxLength) + "/" + String.format("%d", maxLength));
            if (!TextUtils.isEmpty(tipInputMax)) {
                // The toast is built once with the tip text current at that moment and reused for
                // every later hit.
                if (maxToast == null) {
                    maxToast = Toast.makeText(context, tipInputMax, Toast.LENGTH_LONG);
                }
                maxToast.show();
            }
        }
        // Non-empty text uses the secondary text color; empty text uses the quaternary one.
        if (textNum > 0) {
            numText.setTextColor(context.getColor(R.color.os_text_secondary_color));
        } else if (textNum == 0) {
            numText.setTextColor(context.getColor(R.color.os_text_quaternary_color));
        }
    }
}
