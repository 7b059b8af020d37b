/*
 * A PositionPopupView whose content comes from the popup_record_success layout; it adds nothing
 * beyond supplying that layout id.
 */
package com.transsion.fm.radio.manager;

import android.content.Context;

import com.lxj.xpopup.core.PositionPopupView;
import com.transsion.fm.radio.R;

public final class RecordSuccessPopupView extends PositionPopupView {

	public RecordSuccessPopupView(Context context) {
		super(context);
	}

	@Override
	public int getImplLayoutId() {
		return R.layout.popup_record_success;
	}
}
