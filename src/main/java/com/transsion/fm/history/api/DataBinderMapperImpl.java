/*
 * Binder mapper for the history api package, built like the history module's mapper but with only
 * two dependencies and with layout ids read from ObjectRegistry.registry.
 */
package com.transsion.fm.history.api;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.List;

import app.registry3.ObjectRegistry;

public class DataBinderMapperImpl extends androidx.databinding.BaseBinderMapper {
    /**
     * Empty table, so b never finds an index that requires a tag.
     */
    public static final SparseIntArray tagRequiredIds = new SparseIntArray(0);

    public DataBinderMapperImpl() {
    }

    @Override
    public final List collectDependencies() {
        ArrayList list = new ArrayList(2);
        list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        list.add(new com.transsion.base.common.data.DataBinderMapperImpl());
        return list;
    }

    @Override
    public final void b(int index, View view) {
        if (tagRequiredIds.get(index) > 0 && view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
    }

    @Override
    public final int getLayoutId(String layoutName) {
        if (layoutName == null) return 0;
        // Values are cast to Integer; a name with no entry in the registry gives 0, just as a null
        // name does.
        Integer layoutId = (Integer) ObjectRegistry.registry.get(layoutName);
        return layoutId != null ? layoutId : 0;
    }
}
