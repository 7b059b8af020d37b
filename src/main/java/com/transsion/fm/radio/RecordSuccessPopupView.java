/*
 * Positioned popup from the XPopup library whose content is the popup_record_success layout; its
 * constructor is protected.
 */
package com.transsion.fm.radio;

import android.content.Context;

import com.lxj.xpopup.core.PositionPopupView;

public final class RecordSuccessPopupView extends PositionPopupView {
    @Override
    public int getImplLayoutId() {
        return R.layout.popup_record_success;
    }

    protected RecordSuccessPopupView(Context context) {
        super(context);
    }

}
