/*
 * Supplies data binding with the base-adapters mapper as its only dependency and checks that views
 * of layouts listed in layoutIds carry a tag. It also turns a tag string into an id through
 * MapCache, returning 0 for null or unknown tags.
 */
package com.transsion.baseui.resource;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.List;

import app.cache2.MapCache;

public class DataBinderMapperImpl extends androidx.databinding.BaseBinderMapper {
    // 资源 ID
    public static final SparseIntArray layoutIds = new SparseIntArray(0);

    @Override
    public final List a() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // 仅添加官方 DataBinderMapper 实现
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final void b(int layoutId, View view) {
        // layoutIds is built empty, so get returns 0 here and the tag check never throws unless
        // entries are added.
        if (layoutIds.get(layoutId) > 0) {
            if (view.getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
    }

    @Override
    public final int c(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = (Integer) MapCache.cache.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }
}
