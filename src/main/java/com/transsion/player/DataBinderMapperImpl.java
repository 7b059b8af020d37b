/*
 * Maps data-binding layout tags to layout ids through the shared MapCache table, reports the base
 * adapters mapper as its one dependency, and checks that views for tag-required layouts carry a
 * tag.
 */
package com.transsion.player;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.List;

import app.player5.MapCache;

public class DataBinderMapperImpl extends androidx.databinding.BaseBinderMapper {

    /**
     * Layout ids whose views must carry a tag; it starts empty, so while nothing is added b
     * accepts every view.
     */
    public static final SparseIntArray tagRequiredLayouts;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray(0);
        tagRequiredLayouts = sparseIntArray;
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final void b(int layoutId, View view) {
        // SparseIntArray.get returns 0 for an id it does not hold, so only ids stored with a
        // positive value demand a tag.
        if (tagRequiredLayouts.get(layoutId) > 0) {
            if (view.getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
    }

    @Override
    public final int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // A null tag and a tag absent from the cache both give 0; the cached value is cast to
        // Integer and unboxed.
        Integer tmpVal = (Integer) MapCache.cache.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

}
