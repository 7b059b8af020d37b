package app.tab;

import android.view.View;

import app.radio.detail.TabSelectAction;

import app.radio.report.RadioDetailReport;

public final class OverviewClickListener implements View.OnClickListener {
    public final int index;
    public final RadioSectionProvider owner;

    public OverviewClickListener(RadioSectionProvider info, int index) {
        this.index = index;
        this.owner = info;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                RadioDetailReport.report("columns_all", "overview", "COLUMNS", null, null, null, null, 120);
                TabSelectAction tabSelectAction = (TabSelectAction) this.owner.listener;
                if (tabSelectAction != null) {
                    tabSelectAction.invoke();
                    return;
                }
                return;
            default:
                RadioDetailReport.report("related_all", "overview", "RELATED", null, null, null, null, 120);
                TabSelectAction tabSelectAction2 = (TabSelectAction) this.owner.listener;
                if (tabSelectAction2 != null) {
                    tabSelectAction2.invoke();
                    return;
                }
                return;
        }
    }
}
