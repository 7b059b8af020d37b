/*
 * Serves as the data binding mapper for this module. It maps no layouts of its own and passes
 * lookups on to the mappers of seven libraries. Layout ids are looked up by name in
 * KeyMap.entries.
 */
package com.transsion.audio.floating;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.List;

import app.cache.keys.KeyMap;

public class DataBinderMapperImpl extends androidx.databinding.BaseBinderMapper {
    public static final SparseIntArray layoutIds;

    @Override
    public final List collectDependencies() {
        // Capacity 7 matches the seven mappers added below, so the list never has to grow.
        ArrayList result = new ArrayList(7);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.dorverix.crossprocess.DataBinderMapperImpl());
        result.add(new com.transsion.base.image.DataBinderMapperImpl());
        result.add(new com.transsion.base.report.DataBinderMapperImpl());
        result.add(new com.transsion.baseui.resource.DataBinderMapperImpl());
        result.add(new com.transsion.baseui.utils.DataBinderMapperImpl());
        result.add(new com.transsion.player.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final void b(int i, View view) {
        // SparseIntArray.get returns 0 for an absent id, so a view must carry a tag only when its
        // id maps to a positive value.
        if (layoutIds.get(i) > 0 && view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
    }

    @Override
    public final int getLayoutId(String str) {
        if (str == null) {
            return 0;
        }
        // A null name or an unknown name both give 0, which stands for no layout.
        Integer num = (Integer) KeyMap.entries.get(str);
        return num != null ? num.intValue() : 0;
    }

    static {
        layoutIds = new SparseIntArray(0);
    }
}
