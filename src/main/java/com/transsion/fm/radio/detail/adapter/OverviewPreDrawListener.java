package com.transsion.fm.radio.detail.adapter;

import android.view.View;

import app.tab.RadioRelatedProvider;
import app.tab.RadioSectionProvider;
import section.ColumnsSectionAdapter;
import section.HighlightsSectionAdapter;
import section.RelatedSectionAdapter;

/**
 * Runnable for the overview holder. The first time it runs for an adapter, it collapses three
 * sections and enables exposure reporting. Every run refreshes the sections.
 */
public final class OverviewPreDrawListener implements Runnable {
    final View $this_doOnPreDraw;

    final RadioDetailViewHolder this$0;

    public OverviewPreDrawListener(View view, RadioDetailViewHolder holder) {
        this.$this_doOnPreDraw = view;
        this.this$0 = holder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        RadioDetailAdapter adapter = this.this$0.adapter;
        // The mDataReady guard makes the collapse and exposure setup happen once per adapter.
        // Later runs skip straight to the refresh.
        if (!adapter.mDataReady) {
            adapter.mDataReady = true;
            RadioSectionProvider highlightsSection = adapter.highlightsSection;
            highlightsSection.collapsed = true;
            // Casts the section adapter to the concrete type. A section holding any other adapter
            // type throws ClassCastException here.
            HighlightsSectionAdapter sectionAdapter = (HighlightsSectionAdapter) highlightsSection.sectionAdapter;
            // A null section adapter is skipped. An already-enabled one is not reported twice.
            if (sectionAdapter != null && !sectionAdapter.exposureEnabled) {
                sectionAdapter.exposureEnabled = true;
                sectionAdapter.reportVisibleItems();
            }
            RadioSectionProvider onAirSection = adapter.onAirSection;
            onAirSection.collapsed = true;
            // onAirSection's adapter is expected to be a ColumnsSectionAdapter, not an on-air
            // specific type.
            ColumnsSectionAdapter sectionAdapter2 = (ColumnsSectionAdapter) onAirSection.sectionAdapter;
            if (sectionAdapter2 != null && !sectionAdapter2.exposureEnabled) {
                sectionAdapter2.exposureEnabled = true;
                sectionAdapter2.reportVisibleItems();
            }
            RadioRelatedProvider relatedSection = adapter.relatedSection;
            relatedSection.collapsed = true;
            RelatedSectionAdapter relatedAdapter = relatedSection.relatedAdapter;
            if (relatedAdapter != null && !relatedAdapter.active) {
                relatedAdapter.active = true;
                relatedAdapter.reportVisibleItems();
            }
        }
        // Runs on every invocation, including when the ready setup was already done.
        adapter.refreshSections();
        this.this$0.adapter.refreshSections();
    }
}
