/*
 * Handles a click on the related section's "all" entry by reporting it and then invoking the
 * provider's tab-select listener. Both index branches do the same thing, so the index does not
 * change behaviour.
 */
package app.tab;

import android.view.View;

import app.radio.detail.TabSelectAction;

import app.radio.report.RadioDetailReport;

public final class RelatedClickListener implements View.OnClickListener {
    public final int index;
    public final RadioRelatedProvider owner;

    public RelatedClickListener(RadioRelatedProvider radioRelatedProvider, int index) {
        this.index = index;
        this.owner = radioRelatedProvider;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                RadioDetailReport.reportClick("related_all", "overview", "RELATED", null, null, null, null);
                // The listener is looked up on each click; when it is null, the click is only
                // reported and nothing else happens.
                TabSelectAction tabSelectAction = this.owner.getListener();
                if (tabSelectAction != null) {
                    tabSelectAction.invoke();
                    return;
                }
                return;
            default:
                RadioDetailReport.reportClick("related_all", "overview", "RELATED", null, null, null, null);
                TabSelectAction tabSelectAction2 = this.owner.getListener();
                if (tabSelectAction2 != null) {
                    tabSelectAction2.invoke();
                    return;
                }
                return;
        }
    }
}
