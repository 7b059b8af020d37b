/*
 * Handles the result of an operate-data load for OperateTabFragment. Both branches stop the
 * refresh indicator and pass non-empty data to the OperateTabCallback2. Action 0 marks the
 * log-view config loaded before passing data on, and shows an error view only when the adapter has
 * nothing to show. Action 1 clears the adapter's list before passing data on and ignores empty
 * results.
 */
package com.transsion.fm.home.operate;

import android.os.Handler;
import android.os.Looper;

import app.analytics4.LogViewConfig;

import com.transsion.fm.home.operate.data.OperateData;
import com.transsion.fm.home.operate.data.OperateItem;

import lang.UnitValue;

import kotlin.jvm.functions.Function1;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

public final class ItemStateCallback implements Function1 {
    public final int action;
    public final OperateTabFragment fragment;
    public final OperateTabCallback2 filterPopup;

    public ItemStateCallback(OperateTabFragment fragment, OperateTabCallback2 filterPopup, int action) {
        this.action = action;
        this.fragment = fragment;
        this.filterPopup = filterPopup;
    }

    @Override
    public final Object invoke(Object obj) {
        UnitValue unitValue = UnitValue.INSTANCE;
        OperateTabCallback2 filterPopup = this.filterPopup;
        OperateTabFragment operateTabFragment = this.fragment;
        OperateData operateData = (OperateData) obj;
        switch (this.action) {
            case 0:
                LinkedHashMap linkedHashMap = OperateTabFragment.tabCache;
                operateTabFragment.stopRefreshing();
                List<OperateItem> items;
                // A null data object and a null item list both count as size 0.
                int size = (operateData == null || (items = operateData.getItems()) == null) ? 0 : items.size();
                if (size <= 0) {
                    OperateAdapter itemAdapter = operateTabFragment.getAdapter();
                    Collection collection = (Collection) (itemAdapter != null ? itemAdapter.getData() : null);
                    // When a reload comes back empty, existing adapter data stays on screen. The
                    // error view is only set when the list is empty too.
                    if (collection == null || collection.isEmpty()) {
                        // Show the error view on the main thread after a short delay.
                        new Handler(Looper.getMainLooper()).postDelayed(new OperateTabAction(0, operateTabFragment), 200L);
                    }
                } else {
                    LogViewConfig logViewConfig = operateTabFragment.getLogViewConfig();
                    if (logViewConfig != null) {
                        // Only non-empty loads mark the config as loaded.
                        logViewConfig.setLoaded(true);
                    }
                    filterPopup.invoke(operateData);
                }
                return unitValue;
            default:
                LinkedHashMap linkedHashMap2 = OperateTabFragment.tabCache;
                operateTabFragment.stopRefreshing();
                List<OperateItem> items2 = operateData != null ? operateData.getItems() : null;
                // Empty or null results leave the current list untouched.
                if ((items2 != null ? items2.size() : 0) > 0) {
                    OperateAdapter operateAdapter = operateTabFragment.getAdapter();
                    if (operateAdapter != null) {
                        // Empties the adapter before filterPopup receives the new data.
                        operateAdapter.setList(null);
                    }
                    filterPopup.invoke(operateData);
                }
                return unitValue;
        }
    }
}
