/*
 * Gives the data binding mapper for this package: each call returns a new two-entry list of module
 * mappers. It throws when a layout with a positive entry in the static tagRequiredLayouts array
 * gets a view without a tag. It looks up layout ids by tag in MemoryCache.cache and returns 0 for
 * a null or unknown tag.
 */
package com.transsion.base.report;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.List;

import app.cache3.MemoryCache;

public class DataBinderMapperImpl extends androidx.databinding.BaseBinderMapper {
    public static final SparseIntArray tagRequiredLayouts = new SparseIntArray(0);

    @Override
    public final List collectDependencies() {
        ArrayList collector = new ArrayList(2);
        collector.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        collector.add(new com.transsion.baseui.utils.DataBinderMapperImpl());
        return collector;
    }

    @Override
    public final void b(int layoutId, View view) {
        int indexInSet = tagRequiredLayouts.get(layoutId);
        if (indexInSet > 0 && view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
    }

    @Override
    public final int getLayoutId(String tag) {
        Integer tmpVal;
        if(tag == null) {
            return 0;
        }
        // The tag lookup reads MemoryCache.cache; any value stored under a tag must be an Integer,
        // or this cast throws.
        tmpVal = (Integer)MemoryCache.cache.get(tag);
        return tmpVal == null ? 0 : tmpVal.intValue();
    }
}
