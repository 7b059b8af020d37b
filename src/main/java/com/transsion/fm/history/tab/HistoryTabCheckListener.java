/*
 * Copies a checkbox's checked state into the selected flag of the HistoryRecord it was built for,
 * so each listener writes only to its own record.
 */
package com.transsion.fm.history.tab;

import android.widget.CompoundButton;

import app.registry3.HistoryRecord;

public final class HistoryTabCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final HistoryRecord host;

    public HistoryTabCheckListener(HistoryRecord historyRecord) {
        this.host = historyRecord;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        this.host.setSelected(z);
    }
}
