package com.transsion.base.widgets.dialog;

import android.widget.CompoundButton;

import account3.SwitchableDelegate;
import com.cloud.hisavana.sdk.common.tranmeasure.i_2;
import com.google.android.material.chip.Chip;
import com.google.android.material.internal.h_2;
import com.transsion.base.deps.utils.ReportModuleType;
import com.transsion.fm.album.detail.dialog.SoundDownloadDialog;
import com.transsion.fm.radio.detail.adapter.MultiTypeDetailAdapter;

/**
 * kind picks the target type: 0 TRDialog, 1 Chip, anything else SoundDownloadDialog; the wrong
 * target type fails on the cast.
 */
public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final Object target;
    public final int kind;
    public CheckChangeListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        switch (kind) {
            case 0: {
                // no action for TRDialog
                ((TRDialog) target).getClass();
                break;
            }
            case 1: {
                Chip chip = (Chip)target;
                h_2 delegate = chip.f;
                // The delegate runs first; the chip's own listener is still called when there is
                // no delegate.
                if (delegate != null) {
                    i_2 targetDelegate = (i_2) ((SwitchableDelegate)delegate).target;
                    boolean needsInvalidate = checked ? targetDelegate.b(chip) : targetDelegate.g(chip, targetDelegate.b);
                    if (needsInvalidate) {
                        targetDelegate.f();
                    }
                }
                CompoundButton.OnCheckedChangeListener originalListener = chip.e;
                if (originalListener != null) {
                    originalListener.onCheckedChanged(compoundButton, checked);
                }
                break;
            }
            default: {
                SoundDownloadDialog dlg = (SoundDownloadDialog)target;
                MultiTypeDetailAdapter adapter = dlg.soundAdapter;
                if (adapter != null) {
                    if (checked) {
                        adapter.setAllChecked(true);
                        dlg.updateDownloadButton();
                        dlg.trackDownloadClick(ReportModuleType.SELECT_ALL.getValue());
                    } else if (adapter.isAllChecked()) {
                        adapter.setAllChecked(false);
                        dlg.updateDownloadButton();
                    }
                }
                // The button is refreshed on every change, even when no adapter is set yet.
                dlg.updateDownloadButton();
                break;
            }
        }
    }
}
