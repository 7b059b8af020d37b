/*
 * Backs data binding for this module: it reports two other modules' binder mappers as
 * dependencies, checks that views needing a tag have one, and maps layout names to ids through
 * BindingIdLookup.layoutIds.
 */
package com.transsion.fm.album.detail.api;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;

import lookup.BindingIdLookup;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends androidx.databinding.BaseBinderMapper {
    /**
     * Empty here, and SparseIntArray.get returns 0 for absent keys, so b throws only for ids later
     * given a positive value.
     */
    public static final SparseIntArray tagRequiredIds = new SparseIntArray(0);

    @Override
    public final List collectDependencies() {
        ArrayList<DataBinderMapper> dependencies = new ArrayList<>(2);
        dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        dependencies.add(new com.transsion.base.common.data.DataBinderMapperImpl());
        return dependencies;
    }

    @Override
    public final void b(int viewId, View view) {
        int flag = tagRequiredIds.get(viewId);
        if (flag > 0) {
            if (view.getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
    }

    @Override
    public final int getLayoutId(String str) {
        // A null name and a name missing from the map both give 0 instead of an exception.
        if (str == null) {
            return 0;
        } else {
            Integer intValue = (Integer) BindingIdLookup.layoutIds.get(str);
            return intValue != null ? intValue : 0;
        }
    }
}
