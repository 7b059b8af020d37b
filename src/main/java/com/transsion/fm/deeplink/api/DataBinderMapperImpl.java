/*
 * Data binding mapper for this package that declares two dependency mappers and resolves layout
 * tags through RegistryHolder.cache instead of a local id map.
 */
package com.transsion.fm.deeplink.api;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;

import app.registry2.RegistryHolder;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends androidx.databinding.BaseBinderMapper {
    public static final SparseIntArray tagRequiredIds = new SparseIntArray(0);
    @Override
    public final List collectDependencies() {
        // Capacity 2 matches the two mappers added.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.transsion.base.report.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final void b(int when,View view) {
        // Only ids with a positive entry require a tagged view; missing ids read as 0.
        if (tagRequiredIds.get(when) > 0) {
            if(view.getTag() == null) {
                RuntimeException rt = new RuntimeException("view must have a tag");
                throw rt;
            }
        }
        return;
    }

    @Override
    public final int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // The cached value is cast to Integer; a null tag or a tag absent from the cache yields 0.
        Integer mapped = (Integer) RegistryHolder.cache.get(tag);
        return mapped == null ? 0 : mapped;
    }
}
