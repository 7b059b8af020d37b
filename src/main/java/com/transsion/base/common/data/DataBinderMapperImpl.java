/*
 * Declares a data binding mapper with a single dependency, a tag check on bound views, and
 * tag-to-id lookup through LayoutIdLookup.layoutIdMap that returns 0 whenever no id is known.
 */
package com.transsion.base.common.data;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.List;

import layoutlookup.LayoutIdLookup;

public class DataBinderMapperImpl extends androidx.databinding.BaseBinderMapper {
    public static final SparseIntArray layoutIdMap = new SparseIntArray(0);

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        var result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
    @Override
    public final void b(int layoutId, View view) {
        // An absent layout id reads as 0, so only ids mapped to a positive value demand a non-null
        // view tag.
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
        // Null tags short-circuit to 0 before the map lookup.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutIdLookup.layoutIdMap.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }
}
