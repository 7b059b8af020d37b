/*
 * Binding mapper that returns one base-adapters mapper as its only dependency, rejects untagged
 * views for layouts marked in tagRequiredLayouts, and turns tag strings into layout ids through
 * BindingIdMap.layoutIdByName.
 */
package com.galviza.flow.event;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.BaseBinderMapper;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends BaseBinderMapper {

    @Override
    public final List a() {
        ArrayList list = new ArrayList(1);
        list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return list;
    }

    public static final SparseIntArray tagRequiredLayouts = new SparseIntArray(0);

    @Override
    public final void b(int layoutId, View view) {
        // SparseIntArray.get gives 0 for a missing key, so only layouts stored with a positive
        // value need a tag; as created, the array is empty and no view is checked.
        if (tagRequiredLayouts.get(layoutId) <= 0) {
            return;
        }
        Object tag = view.getTag();
        if (tag != null) {
            return;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public final int c(String tag) {
        if (tag == null)
            return 0;
        // A null or unknown tag yields 0.
        Integer localizedLayoutId = BindingIdMap.layoutIdByName.get(tag);
        return localizedLayoutId == null ? 0 : localizedLayoutId;
    }
}
