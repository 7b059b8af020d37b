/*
 * Maps data-binding layout tags to layout ids for the detail module. a() returns the library's
 * base mapper plus one mapper per dependent module, 17 in all. c() looks a tag up in the detail
 * module's LayoutIdLookup.keys. b() throws only when a layout registered in layoutIds is bound to
 * a view without a tag. layoutIds starts empty, so until entries exist, every lookup returns 0 and
 * b returns at once.
 */
package com.transsion.fm.radio.detail;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.BaseBinderMapper;

import java.util.ArrayList;
import java.util.List;

import detailbinding.LayoutIdLookup;

public class DataBinderMapperImpl extends BaseBinderMapper {
    public static final SparseIntArray layoutIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray(0);
        layoutIds = sparseIntArray;
    }

    @Override
    public final List a() {
        // The capacity 17 matches the number of mappers added below. A mapper added or removed
        // should keep the two in step.
        ArrayList arrayList = new ArrayList(17);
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
        arrayList.add(new com.transsion.fm.radio.detail.api.DataBinderMapperImpl());
        arrayList.add(new com.transsion.lib_web.DataBinderMapperImpl());
        arrayList.add(new com.transsion.mb.config.DataBinderMapperImpl());
        arrayList.add(new com.transsion.player.DataBinderMapperImpl());
        return arrayList;
    }

    @Override
    public final int c(String str) {
        Integer num;
        // A null tag or an unknown tag both return 0 rather than throwing.
        if (str == null || (num = (Integer) LayoutIdLookup.keys.get(str)) == null) {
            return 0;
        }
        return (int) num;
    }

    @Override
    public final void b(int layoutId, View view) {
        // SparseIntArray.get returns 0 for a missing key, so unregistered layouts pass. A
        // registered layout whose view has no tag reaches the throw.
        if (layoutIds.get(layoutId) <= 0 || view.getTag() != null) {
            return;
        }
        throw new RuntimeException("view must have a tag");
    }
}
