/*
 * Maps layout names to data-binding layout ids for this module. It also supplies two dependency
 * mappers, so layouts from those modules resolve as well.
 */
package com.transsion.fm.login.api;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;

import apibinding.LayoutIdLookup;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends androidx.databinding.BaseBinderMapper {
    public static final SparseIntArray layoutIdTags = new SparseIntArray(0);

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // The list holds exactly the two dependency mappers, in the order they are added.
        ArrayList arrayList = new ArrayList(2);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.transsion.base.common.data.DataBinderMapperImpl());
        return arrayList;
    }

    @Override
    public final void b(int i, View view) {
        // layoutIdTags starts empty, and get returns 0 for an absent id, so only an id stored with
        // a positive value makes a tagless view throw.
        if (layoutIdTags.get(i) > 0 && view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
    }

    @Override
    public final int getLayoutId(String str) {
        Integer num;
        // A null name, or one not in LayoutIdLookup.keys, yields 0 for no layout; otherwise the
        // stored id is unboxed.
        if (str == null || (num = (Integer) LayoutIdLookup.keys.get(str)) == null) {
            return 0;
        }
        return num.intValue();
    }
}
