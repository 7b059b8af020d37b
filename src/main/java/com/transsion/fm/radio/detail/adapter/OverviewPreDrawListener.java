/*
 * Runs before the overview view draws. On its first run it marks the holder's adapter data-ready,
 * collapses the highlights, on-air and related sections, and turns on exposure reporting for each
 * section adapter that has it off. Turning it on also reports the items visible now. Every run
 * then refreshes the sections.
 */
package com.transsion.fm.radio.detail.adapter;

import android.view.View;

import app.tab.RadioRelatedProvider;
import app.tab.RadioSectionProvider;
import app.radio.related.ColumnsAdapter;
import app.radio.related.HighlightsAdapter;
import app.radio.related.RelatedContentAdapter;

public final class OverviewPreDrawListener implements Runnable {
    final View $this_doOnPreDraw;

    /**
     * The holder whose adapter owns the three sections; run reads its adapter on each call.
     */
    final RadioDetailViewHolder this$0;

    public OverviewPreDrawListener(View view, RadioDetailViewHolder holder) {
        this.$this_doOnPreDraw = view;
        this.this$0 = holder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        RadioDetailAdapter adapter = this.this$0.getAdapter();
        // dataReady guards the first-run work, so later runs only refresh.
        if (!adapter.getDataReady()) {
            adapter.setDataReady(true);
            RadioSectionProvider highlightsSection = adapter.getHighlightsSection();
            highlightsSection.setCollapsed(true);
            HighlightsAdapter sectionAdapter = (HighlightsAdapter) highlightsSection.getSectionAdapter();
            // A null section adapter is skipped; one already exposing is left alone, so its
            // visible items are not reported a second time.
            if (sectionAdapter != null && !sectionAdapter.getExposureEnabled()) {
                sectionAdapter.setExposureEnabled(true);
                sectionAdapter.reportVisibleItems();
            }
            RadioSectionProvider onAirSection = adapter.getOnAirSection();
            onAirSection.setCollapsed(true);
            ColumnsAdapter sectionAdapter2 = (ColumnsAdapter) onAirSection.getSectionAdapter();
            if (sectionAdapter2 != null && !sectionAdapter2.getExposureEnabled()) {
                sectionAdapter2.setExposureEnabled(true);
                sectionAdapter2.reportVisibleItems();
            }
            RadioRelatedProvider relatedSection = adapter.getRelatedSection();
            relatedSection.setCollapsed(true);
            RelatedContentAdapter relatedAdapter = relatedSection.getRelatedAdapter();
            if (relatedAdapter != null && !relatedAdapter.getExposureEnabled()) {
                relatedAdapter.setExposureEnabled(true);
                relatedAdapter.reportVisibleItems();
            }
        }
        // Refreshing happens on every run, the first included.
        adapter.refreshSections();
        this.this$0.getAdapter().refreshSections();
    }
}
