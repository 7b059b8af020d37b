/*
 * Data binding mapper for the album detail module. collectDependencies lists 27 mappers from
 * shared libraries and other feature modules, so a binding lookup can reach layouts declared
 * outside this module. b rejects untagged views only for layout ids registered in layoutIds.
 * getLayoutId resolves a tag through MemoryCache.entries.
 */
package com.transsion.fm.album.detail;

import android.util.SparseIntArray;
import android.view.View;

import app.cache.memory.MemoryCache;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends androidx.databinding.BaseBinderMapper {
    /**
     * Starts empty, and nothing in this class adds to it, so layoutIds.get returns 0 for every id
     * and b always returns early.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(0);

    @Override // androidx.databinding.DataBinderMapper
    public final List collectDependencies() {
        // The capacity of 27 matches the number of mappers added below. Adding another mapper
        // without raising it only costs one internal resize.
        ArrayList arrayList = new ArrayList(27);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.tn.lib.net.DataBinderMapperImpl());
        arrayList.add(new com.transsion.ad.DataBinderMapperImpl());
        arrayList.add(new com.transsion.audio.floating.DataBinderMapperImpl());
        arrayList.add(new com.transsion.base.base.DataBinderMapperImpl());
        arrayList.add(new com.transsion.base.common.data.DataBinderMapperImpl());
        arrayList.add(new com.transsion.base.deps.DataBinderMapperImpl());
        arrayList.add(new com.transsion.base.download.DataBinderMapperImpl());
        arrayList.add(new com.transsion.base.image.DataBinderMapperImpl());
        arrayList.add(new com.transsion.base.player.DataBinderMapperImpl());
        arrayList.add(new com.transsion.base.report.DataBinderMapperImpl());
        arrayList.add(new com.transsion.base.widgets.DataBinderMapperImpl());
        arrayList.add(new com.transsion.baseui.resource.DataBinderMapperImpl());
        arrayList.add(new com.transsion.baseui.utils.DataBinderMapperImpl());
        arrayList.add(new com.transsion.fm.ad.DataBinderMapperImpl());
        arrayList.add(new com.transsion.fm.album.detail.api.DataBinderMapperImpl());
        arrayList.add(new com.transsion.fm.download.api.DataBinderMapperImpl());
        arrayList.add(new com.transsion.fm.history.api.DataBinderMapperImpl());
        arrayList.add(new com.transsion.fm.login.api.DataBinderMapperImpl());
        arrayList.add(new com.transsion.fm.me.api.DataBinderMapperImpl());
        arrayList.add(new com.transsion.fm.player.DataBinderMapperImpl());
        arrayList.add(new com.transsion.fm.player.api.DataBinderMapperImpl());
        arrayList.add(new com.transsion.fm.radio.detail.api.DataBinderMapperImpl());
        arrayList.add(new com.transsion.fm.ugc.publish.api.DataBinderMapperImpl());
        arrayList.add(new com.transsion.lib_web.DataBinderMapperImpl());
        arrayList.add(new com.transsion.mb.config.DataBinderMapperImpl());
        arrayList.add(new com.transsion.player.DataBinderMapperImpl());
        return arrayList;
    }

    @Override // androidx.databinding.DataBinderMapper
    public final void b(int mLayoutId, View view) {
        // The check needs both conditions. For example, id 5 mapped to 3 with an untagged view
        // throws, while an unmapped id 5 passes whatever its tag.
        if (layoutIds.get(mLayoutId) <= 0 || view.getTag() != null) {
            return;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override // androidx.databinding.DataBinderMapper
    public final int getLayoutId(String tag) {
        Integer num;
        // The stored value is cast to Integer and unboxed. A null tag or a missing key returns 0,
        // the same as an unknown layout.
        return (tag == null || (num = (Integer) MemoryCache.entries.get(tag)) == null) ? 0 : num.intValue();
    }
}
