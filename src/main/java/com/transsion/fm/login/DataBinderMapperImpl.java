/*
 * Hooks this module into Android data binding. The a method returns the binder mappers of the
 * dependent modules. The b method rejects an untagged view when its layout id is registered in
 * layoutIds. The c method resolves a layout key string to an id through LayoutIdLookup. layoutIds
 * starts empty.
 */
package com.transsion.fm.login;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.BaseBinderMapper;

import apibinding.LayoutIdLookup;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends BaseBinderMapper {
    public static final SparseIntArray layoutIds = new SparseIntArray(0);

    @Override
    public final List a() {
        // The capacity of 17 matches the seventeen mappers added below, so the list never has to
        // grow.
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
        arrayList.add(new com.transsion.fm.login.api.DataBinderMapperImpl());
        arrayList.add(new com.transsion.fm.player.api.DataBinderMapperImpl());
        arrayList.add(new com.transsion.lib_web.DataBinderMapperImpl());
        arrayList.add(new com.transsion.mb.config.DataBinderMapperImpl());
        arrayList.add(new com.transsion.player.DataBinderMapperImpl());
        return arrayList;
    }

    @Override
    public final void b(int i, View view) {
        // For a missing key, SparseIntArray.get returns 0, so only ids stored with a positive
        // value are checked. For example, an unregistered id yields 0 and the method returns
        // without throwing, even if the view has no tag.
        if (layoutIds.get(i) > 0 && view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
    }

    @Override
    public final int c(String str) {
        Integer num;
        // A null string or a key missing from LayoutIdLookup.keys yields 0. Otherwise the stored
        // Integer is unboxed and returned.
        if (str == null || (num = (Integer) LayoutIdLookup.keys.get(str)) == null) {
            return 0;
        }
        return num.intValue();
    }
}
