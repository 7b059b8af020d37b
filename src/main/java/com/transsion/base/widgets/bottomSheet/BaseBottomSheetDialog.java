/*
 * Base for bottom-sheet dialogs. The int given to the constructor is returned as the layout id,
 * and the created dialog is a BottomSheetDialog with a fixed style. Subclasses can override
 * shouldExpand, and when it returns true the sheet's behavior is adjusted before the dialog is
 * returned.
 */
package com.transsion.base.widgets.bottomSheet;

import android.app.Dialog;
import android.os.Bundle;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.transsion.base.widgets.R;
import com.transsion.base.widgets.dialog.TRBaseDialog;
import com.transsion.fm.album.detail.dialog.AlbumDetailDescriptionDialog;

public abstract class BaseBottomSheetDialog extends TRBaseDialog {
    public final int theme;

    public BaseBottomSheetDialog(int theme){
        this.theme = theme;
    }

    @Override
    public final int getLayoutId() {
        return theme;
    }

    /**
     * 控制创建对话框时是否调整 BottomSheet 的行为。
     *
     * @return 仅 AlbumDetailDescriptionDialog 返回 true
     */
    public boolean shouldExpand() {
        return this instanceof AlbumDetailDescriptionDialog;
    }
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // 创建 BottomSheetDialog 并传入主题
        BottomSheetDialog dialog = new BottomSheetDialog(requireContext(), R.style.BottomDialogTheme);

        // 仅当 shouldExpand() 返回 true 时调整 BottomSheet 的行为
        if (shouldExpand()) {
            // State 3 is applied on creation. Skipping the collapsed state means a drag down from
            // there hides the sheet instead of stopping half-open.
            dialog.getBehavior().setState(3);
            dialog.getBehavior().setSkipCollapsed(true);
        }
        return dialog;
    }
}
