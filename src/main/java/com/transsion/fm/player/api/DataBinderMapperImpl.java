/*
 * Resolves data-binding layouts for this module: c turns a tag string into a layout id through
 * KeyIdMap, b checks a bound view's tag, and a chains the base-adapters mapper.
 */
package com.transsion.fm.player.api;

import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends androidx.databinding.BaseBinderMapper {
    public static final SparseIntArray layoutIds = new SparseIntArray(0);
    
    @Override
    public final List a() {
        ArrayList result = new ArrayList(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final void b(int layoutId, View view) {
        // A missing key reads as 0, so unmapped ids take the early return.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId <= 0) {
            return;
        }
        if (view.getTag() != null) {
            return;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public final int c(String tag) {
        if (tag == null) {
            return 0;
        }
        // Unknown tags, like null ones, yield 0.
        Integer tmpVal = KeyIdMap.layoutIdsByName.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }
}
