/*
 * Handles clicks on an overview section's "all" entry: it reports the click, then asks the
 * provider's listener to switch tabs.
 */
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
        // Index 0 reports the columns section and any other index reports the related section;
        // both branches then invoke the listener only if it is non-null.
        switch (this.index) {
            case 0:
                RadioDetailReport.reportClick("columns_all", "overview", "COLUMNS", null, null, null, null);
                // The listener is fetched at click time, after the report, so the report is sent
                // even when no listener is set.
                TabSelectAction tabSelectAction = (TabSelectAction) this.owner.getListener();
                if (tabSelectAction != null) {
                    tabSelectAction.invoke();
                    return;
                }
                return;
            default:
                RadioDetailReport.reportClick("related_all", "overview", "RELATED", null, null, null, null);
                TabSelectAction tabSelectAction2 = (TabSelectAction) this.owner.getListener();
                if (tabSelectAction2 != null) {
                    tabSelectAction2.invoke();
                    return;
                }
                return;
        }
    }
}
