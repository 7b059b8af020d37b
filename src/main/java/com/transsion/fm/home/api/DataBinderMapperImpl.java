/*
 * Declares no data-binding layouts for this module and delegates to the base-adapters mapper.
 * Layout tags are resolved through the static AlbumLoadResult.layoutIdByTag map.
 */
package com.transsion.fm.home.api;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.BaseBinderMapper;

import java.util.ArrayList;
import java.util.List;

import to.AlbumLoadResult;

public class DataBinderMapperImpl extends BaseBinderMapper {
    /**
     * Starts empty. b only demands a view tag for layout ids stored here with a positive value.
     */
    public static final SparseIntArray layoutIds;

    static {
        layoutIds = new SparseIntArray(0);
    }

    @Override
    public final List a() {
        // The list has exactly one dependency mapper, the one from the data-binding base adapters
        // library.
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arrayList;
    }

    @Override
    public final void b(int layoutId, View view) {
        if (layoutIds.get(layoutId) > 0 && view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
    }

    @Override
    public final int c(String str) {
        Integer num;
        // A null tag, or a tag missing from the map, yields 0.
        if (str != null && (num = (Integer) AlbumLoadResult.layoutIdByTag.get(str)) != null) {
            return num.intValue();
        }
        return 0;
    }
}
