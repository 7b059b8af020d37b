/*
 * Registers this module's data binding lookup with the androidx data binding framework.
 * collectDependencies hands over one mapper per dependency module so the framework can resolve
 * bindings defined there. b rejects untagged root views for layouts flagged in layoutIdTags, and
 * getLayoutId turns a layout name into an id through AlbumLoadResult.layoutIds, answering 0 when
 * there is no match.
 */
package com.transsion.fm.main.api;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.List;

import album.AlbumLoadResult;

public class DataBinderMapperImpl extends androidx.databinding.BaseBinderMapper {

    /**
     * Flag table read by b. SparseIntArray.get returns 0 for absent keys, so a layout id with no
     * entry never requires a tag.
     */
    public static final SparseIntArray layoutIdTags = new SparseIntArray(0);

    @Override
    public final List collectDependencies() {
        // Capacity 16 equals the number of mappers added below.
        ArrayList arrayList = new ArrayList(16);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.tn.lib.net.DataBinderMapperImpl());
        arrayList.add(new com.transsion.audio.floating.DataBinderMapperImpl());
        arrayList.add(new com.transsion.base.base.DataBinderMapperImpl());
        arrayList.add(new com.transsion.base.common.data.DataBinderMapperImpl());
        arrayList.add(new com.transsion.base.deps.DataBinderMapperImpl());
        arrayList.add(new com.transsion.base.download.DataBinderMapperImpl());
        arrayList.add(new com.transsion.base.image.DataBinderMapperImpl());
        arrayList.add(new com.transsion.base.report.DataBinderMapperImpl());
        arrayList.add(new com.transsion.base.widgets.DataBinderMapperImpl());
        arrayList.add(new com.transsion.baseui.resource.DataBinderMapperImpl());
        arrayList.add(new com.transsion.baseui.utils.DataBinderMapperImpl());
        arrayList.add(new com.transsion.fm.player.api.DataBinderMapperImpl());
        arrayList.add(new com.transsion.lib_web.DataBinderMapperImpl());
        arrayList.add(new com.transsion.mb.config.DataBinderMapperImpl());
        arrayList.add(new com.transsion.player.DataBinderMapperImpl());
        return arrayList;
    }

    @Override
    public final void b(int i, View view) {
        // Only a positive flag together with a null view tag throws. An id mapped to 1 with an
        // untagged view fails, while an id mapped to 0 or absent passes whatever the tag.
        if (layoutIdTags.get(i) > 0 && view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
    }

    @Override
    public final int getLayoutId(String str) {
        // A null name gives 0, the same answer as an unknown name.
        if (str == null) {
            return 0;
        }
        Integer num = (Integer) AlbumLoadResult.layoutIds.get(str);
        if (num != null) {
            return num.intValue();
        }
        return 0;
    }
}
