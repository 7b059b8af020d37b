/*
 * Bottom sheet asking the user to confirm mobile data use. bindViews binds the layout into a local
 * and gives the cancel and confirm buttons their listeners, and confirm only dismisses the sheet.
 */
package com.transsion.fm.album.detail.dialog;

import android.view.View;

import album.detail.binding.MobileDataUsageConfirmBinding;

import listener.ActionClickListener;

import com.transsion.base.image.blurhash.BlurHashDecoder;
import com.transsion.base.widgets.bottomSheet.BaseBottomSheetDialog;
import com.transsion.fm.album.detail.R;
import com.transsion.fm.radio.detail.activity.ClickDispatcher;

public final class MobileDataUsageConfirmDialog extends BaseBottomSheetDialog {

    public BlurHashDecoder binding;

    public MobileDataUsageConfirmDialog() {
        super(R.layout.dialog_mobile_data_usage_confirm);
    }

    /**
     * The binding stays local, and each listener gets what it needs when it is built:
     * ClickDispatcher kind 22 goes on cancel, and ActionClickListener kind 4, holding this dialog
     * and the binding, goes on confirm.
     */
    @Override
    public final void bindViews(View view) {
        MobileDataUsageConfirmBinding albumDetailMobileDataUsageConfirmBinding =
                MobileDataUsageConfirmBinding.bind(view);

        View.OnClickListener disMissClickListener = new ClickDispatcher(this, 22);
        albumDetailMobileDataUsageConfirmBinding.cancelButton.setOnClickListener(disMissClickListener);

        View.OnClickListener confirmClickListener =
                new ActionClickListener(4, this, albumDetailMobileDataUsageConfirmBinding);
        albumDetailMobileDataUsageConfirmBinding.confirmButton.setOnClickListener(confirmClickListener);
    }

    /** The confirm button: nothing opens this sheet with a pending action, so it closes. */
    public final void confirm() {
        dismiss();
    }

    @Override
    public final void onDestroyView() {
        // Clears the field before the framework tears the view down.
        binding = null;
        super.onDestroyView();
    }
}
