/*
 * Two-mode callback for the episode download screen, with the mode fixed by classId. Mode 0
 * receives a new item list, puts it into the fragment's adapter, refreshes the right button and
 * shows a no-content error view when the list is empty. Any other mode counts the adapter items
 * whose expanded flag is set and passes that count, with the adapter's item count, to
 * updateSelectState.
 */
package com.transsion.fm.download.episode;

import com.chad.library.adapter.base.BaseQuickAdapter;

import collection.CollectionUtils2;

import kotlin.jvm.functions.Function1;

import lang.UnitValue;

import voice.download.DownloadWrapItem;

import java.util.Collection;
import java.util.List;

public final class DownloadEpisodeCallback implements Function1 {
    public final int classId;
    public final DownloadEpisodeFragment fragment;

    public DownloadEpisodeCallback(DownloadEpisodeFragment downloadEpisodeFragment, int classId) {
        this.classId = classId;
        this.fragment = downloadEpisodeFragment;
    }

    @Override
    public final Object invoke(Object value) {
        // classId is set once in the constructor: 0 takes a list update, and every other value
        // recomputes the selection count.
        switch (this.classId) {
            case 0:
                List list = (List) value;
                DownloadEpisodeFragment downloadEpisodeFragment = this.fragment;
                BaseQuickAdapter itemAdapter = downloadEpisodeFragment.adapter;
                // The adapter field may be null; the list is then dropped, but the right button is
                // still refreshed.
                if (itemAdapter != null) {
                    itemAdapter.setList((Collection) list);
                }
                downloadEpisodeFragment.updateRightButton();
                // An empty list only adds the error view as the adapter's empty view, built with
                // the no-content error type and no extra data.
                if (list.isEmpty()) {
                    BaseQuickAdapter itemAdapter2 = downloadEpisodeFragment.adapter;
                    if (itemAdapter2 != null) {
                        itemAdapter2.setEmptyView(downloadEpisodeFragment.createErrorView("error_type_no_content", null));
                    }
                }
                return UnitValue.INSTANCE;
            default:
                ((Boolean) value).booleanValue();
                DownloadEpisodeFragment downloadEpisodeFragment2 = this.fragment;
                BaseQuickAdapter itemAdapter3 = downloadEpisodeFragment2.adapter;
                int selectedCount = 0;
                if (itemAdapter3 != null) {
                    List items = itemAdapter3.getData();
                    if (items != null) {
                        Iterable iterable = (Iterable) items;
                        // Skips the loop when the data is an empty collection, which leaves
                        // selectedCount at 0.
                        if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
                            int count = 0;
                            for (Object item : iterable) {
                                // Only items with expanded set are counted; for example, a list
                                // with two expanded items gives a first argument of 2.
                                if (((DownloadWrapItem) item).expanded) {
                                    count++;
                                    // Catches the counter wrapping past Integer.MAX_VALUE into
                                    // negative values and raises the overflow error through the
                                    // helper.
                                    if (count < 0) {
                                        CollectionUtils2.throwCountOverflow();
                                        throw null;
                                    }
                                }
                            }
                            selectedCount = count;
                        }
                    }
                } else {
                    selectedCount = 0;
                }
                BaseQuickAdapter itemAdapter4 = downloadEpisodeFragment2.adapter;
                // The total is the adapter's item count, or 0 when there is no adapter.
                downloadEpisodeFragment2.updateSelectState(selectedCount, itemAdapter4 != null ? itemAdapter4.getItemCount() : 0);
                return UnitValue.INSTANCE;
        }
    }
}
