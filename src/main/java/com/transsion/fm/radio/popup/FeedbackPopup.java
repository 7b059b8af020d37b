/*
 * An attach-style popup showing feedback_menu_layout, whose settings entry is shown or hidden
 * according to the flag passed at construction.
 */
package com.transsion.fm.radio.popup;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.SharedClickListener;

import com.lxj.xpopup.core.AttachPopupView;
import com.transsion.fm.radio.R;

import feedback.FeedbackCallback;

public class FeedbackPopup extends AttachPopupView {
    public final boolean visible;
    public final Context context;

    public FeedbackPopup(@NonNull Context context, boolean initializeVisibility, final FeedbackCallback onClickSetting) {
        super(context);

        this.context = context;
        visible = initializeVisibility;
    }
    @Override
    public final void onCreate() {
        TextView toSettingPage = findViewById(R.id.tv_setting);
        // GONE rather than INVISIBLE, so the hidden settings entry takes up no space in the menu.
        if (visible) {
            toSettingPage.setVisibility(VISIBLE);
        } else {
            toSettingPage.setVisibility(GONE);
        }
        // The click listener is attached whether or not the entry is visible.
        toSettingPage.setOnClickListener(new SharedClickListener(this, 17));
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.feedback_menu_layout;
    }

}
