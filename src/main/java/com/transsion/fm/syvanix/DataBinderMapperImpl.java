/*
 * Supplies this module's data-binding lookups. It lists the mappers of the modules it depends on,
 * maps a layout tag string to a layout id through a shared table, and checks that views of
 * registered layouts carry a tag. Null or unknown tags give 0. The tag check throws only when a
 * registered layout's view has no tag.
 */
package com.transsion.fm.syvanix;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.BaseBinderMapper;

import java.util.ArrayList;
import java.util.List;

import layoutlookup.AlbumLoadResult;

public class DataBinderMapperImpl extends BaseBinderMapper {
    /**
     * Starts empty; SparseIntArray.get gives 0 for a missing key, so b treats unregistered ids as
     * nothing to check.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(0);

    @Override // androidx.databinding.BaseBinderMapper
    public final List a() {
        // Capacity 26 matches the number of mappers added below.
        ArrayList arrayList = new ArrayList(26);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.avery.subtitle.DataBinderMapperImpl());
        arrayList.add(new com.tn.lib.net.DataBinderMapperImpl());
        arrayList.add(new com.transsion.ad.DataBinderMapperImpl());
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
        arrayList.add(new com.transsion.fm.ad.DataBinderMapperImpl());
        arrayList.add(new com.transsion.fm.download.api.DataBinderMapperImpl());
        arrayList.add(new com.transsion.fm.history.api.DataBinderMapperImpl());
        arrayList.add(new com.transsion.fm.player.api.DataBinderMapperImpl());
        arrayList.add(new com.transsion.fm.radio.api.DataBinderMapperImpl());
        arrayList.add(new com.transsion.fm.syvanix.api.DataBinderMapperImpl());
        arrayList.add(new com.transsion.lib_web.DataBinderMapperImpl());
        arrayList.add(new com.transsion.mb.config.DataBinderMapperImpl());
        arrayList.add(new com.transsion.player.DataBinderMapperImpl());
        arrayList.add(new com.transsion.syvanix.DataBinderMapperImpl());
        arrayList.add(new com.transsion.subtitle_download.DataBinderMapperImpl());
        arrayList.add(new com.galviza.flow.event.DataBinderMapperImpl());
        return arrayList;
    }

    @Override // androidx.databinding.BaseBinderMapper
    public final int c(String str) {
        // A null tag has no layout and is reported as 0.
        if (str == null) {
            return 0;
        }
        Integer num = (Integer) AlbumLoadResult.layoutIdsByTag.get(str);
        if (num != null) {
            return num.intValue();
        }
        return 0;
    }

    @Override // androidx.databinding.BaseBinderMapper
    public final void b(int layoutId, View view) {
        // Example: an id with no entry reads 0 and returns at once; only an id mapped above 0
        // whose view has no tag reaches the throw.
        if (layoutIds.get(layoutId) <= 0 || view.getTag() != null) {
            return;
        }
        throw new RuntimeException("view must have a tag");
    }
}
