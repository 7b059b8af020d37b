/*
 * Declares a data binding mapper that names six dependent mappers, requires a view tag for layouts
 * with a positive entry in layoutIdMap, and resolves layout tags to ids from a shared cache.
 */
package com.transsion.base.base;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.List;

import ads.cache.AdCacheRegistry;

public class DataBinderMapperImpl extends androidx.databinding.BaseBinderMapper {
    public static final SparseIntArray layoutIdMap = new SparseIntArray(0);

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // A new list is built on each call, and its capacity of 6 matches the adds below.
        var result = new ArrayList<DataBinderMapper>(6);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.transsion.audio.floating.DataBinderMapperImpl());
        result.add(new com.transsion.base.report.DataBinderMapperImpl());
        result.add(new com.transsion.base.widgets.DataBinderMapperImpl());
        result.add(new com.transsion.baseui.resource.DataBinderMapperImpl());
        result.add(new com.transsion.baseui.utils.DataBinderMapperImpl());
        return result;
    }
    @Override
    public final void b(int layoutId, View view) {
        // SparseIntArray.get returns 0 for an absent key, so unmapped layouts skip the tag check.
        final var tagKey = layoutIdMap.get(layoutId);
        if (tagKey > 0) {
            final var objectTag = view.getTag();
            if (objectTag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
    }

    @Override
    public final int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // The cast assumes the cache holds Integer values, and a missing key yields null, which
        // becomes 0.
        Integer tmpVal = (Integer) AdCacheRegistry.cache.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }
}
