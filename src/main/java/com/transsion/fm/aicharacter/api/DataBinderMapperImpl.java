/*
 * Maps layout tags to layout ids for data binding in this module and names two dependency mappers.
 * Its own layout table starts empty, so tag lookups are answered from CacheHolder.cache.
 */
package com.transsion.fm.aicharacter.api;

import android.util.SparseIntArray;
import android.view.View;

import app.memo.CacheHolder;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends androidx.databinding.BaseBinderMapper {
    public static final SparseIntArray layoutIds = new SparseIntArray(0);

    @Override // androidx.databinding.DataBinderMapper
    public final List collectDependencies() {
        ArrayList arrayList = new ArrayList(2);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.transsion.base.base.DataBinderMapperImpl());
        return arrayList;
    }

    @Override // androidx.databinding.DataBinderMapper
    public final void b(int mLayoutId, View view) {
        // Throws only when layoutIds holds a positive entry for the id and the view has no tag.
        // With the table empty, get returns 0 and the method returns early.
        if (layoutIds.get(mLayoutId) <= 0 || view.getTag() != null) {
            return;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override // androidx.databinding.DataBinderMapper
    public final int getLayoutId(String tag) {
        Integer num;
        // A null tag, or a tag with no cache entry, yields 0.
        return (tag == null || (num = (Integer) CacheHolder.cache.get(tag)) == null) ? 0 : num.intValue();
    }
}
