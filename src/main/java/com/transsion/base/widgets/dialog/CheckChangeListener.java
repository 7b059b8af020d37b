package com.transsion.base.widgets.dialog;

import android.widget.CompoundButton;

import com.transsion.base.deps.utils.ReportModuleType;
import com.transsion.fm.album.detail.dialog.SoundDownloadDialog;
import com.transsion.fm.radio.detail.adapter.MultiTypeDetailAdapter;

/**
 * kind picks the target type: 0 TRDialog, anything else SoundDownloadDialog; the wrong target type
 * fails on the cast. (A Chip kind that re-ran material's private chip-group bookkeeping is cut:
 * nothing made it, and a Chip does that itself.)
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
            default: {
                SoundDownloadDialog dlg = (SoundDownloadDialog)target;
                MultiTypeDetailAdapter adapter = dlg.getSoundAdapter();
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
