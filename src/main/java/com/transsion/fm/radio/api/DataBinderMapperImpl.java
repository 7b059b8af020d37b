/*
 * Maps data-binding layout tags to layout ids for this module. It lists one library mapper as its
 * dependency. While layoutIds has no entries, get returns 0, so b returns without checking the
 * tag.
 */
package com.transsion.fm.radio.api;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.BaseBinderMapper;

import java.util.ArrayList;
import java.util.List;

import apibinding.LayoutIdLookup;

public class DataBinderMapperImpl extends BaseBinderMapper {
    public static final SparseIntArray layoutIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray(0);
        layoutIds = sparseIntArray;
    }

    @Override
    public final List a() {
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arrayList;
    }

    @Override
    public final int c(String str) {
        Integer num;
        // A null tag or a tag missing from LayoutIdLookup.keys both yield 0.
        if (str == null || (num = (Integer) LayoutIdLookup.keys.get(str)) == null) {
            return 0;
        }
        return (int) num;
    }

    @Override
    public final void b(int layoutId, View view) {
        if (layoutIds.get(layoutId) <= 0 || view.getTag() != null) {
            return;
        }
        throw new RuntimeException("view must have a tag");
    }
}
