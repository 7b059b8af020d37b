/*
 * Acts as the app-level data-binding mapper. It starts with no layouts of its own and hands back
 * the mapper of each library module so their layouts can be bound. The tag check and the name
 * lookup read the static tables layoutIds and BindingIdMap.idByName, which both start empty. While
 * they stay empty, the check does not throw and every lookup returns 0.
 */
package com.transsion.fm.main;

import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends androidx.databinding.BaseBinderMapper {
    /**
     * A positive value marks a layout id whose root view must carry a tag; SparseIntArray.get
     * returns 0 for absent keys.
     */
    public static final SparseIntArray layoutIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray(0);
        layoutIds = sparseIntArray;
    }

    @Override // androidx.databinding.BaseBinderMapper
    public final List a() {
        // The capacity of 28 matches the 28 module mappers added below, so the list does not need
        // to grow.
        ArrayList arrayList = new ArrayList(28);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.tn.lib.net.DataBinderMapperImpl());
        arrayList.add(new com.transsion.ad.DataBinderMapperImpl());
        arrayList.add(new com.transsion.audio.floating.DataBinderMapperImpl());
        arrayList.add(new com.transsion.base.base.DataBinderMapperImpl());
        arrayList.add(new com.transsion.base.common.data.DataBinderMapperImpl());
        arrayList.add(new com.transsion.base.deps.DataBinderMapperImpl());
        arrayList.add(new com.transsion.base.dialog.DataBinderMapperImpl());
        arrayList.add(new com.transsion.base.download.DataBinderMapperImpl());
        arrayList.add(new com.transsion.base.image.DataBinderMapperImpl());
        arrayList.add(new com.transsion.base.report.DataBinderMapperImpl());
        arrayList.add(new com.transsion.base.widgets.DataBinderMapperImpl());
        arrayList.add(new com.transsion.baseui.resource.DataBinderMapperImpl());
        arrayList.add(new com.transsion.baseui.utils.DataBinderMapperImpl());
        arrayList.add(new com.transsion.fm.ad.DataBinderMapperImpl());
        arrayList.add(new com.transsion.fm.aicharacter.api.DataBinderMapperImpl());
        arrayList.add(new com.transsion.fm.deeplink.api.DataBinderMapperImpl());
        arrayList.add(new com.transsion.fm.home.api.DataBinderMapperImpl());
        arrayList.add(new com.transsion.fm.main.api.DataBinderMapperImpl());
        arrayList.add(new com.transsion.fm.me.api.DataBinderMapperImpl());
        arrayList.add(new com.transsion.fm.player.api.DataBinderMapperImpl());
        arrayList.add(new com.transsion.fm.push.api.DataBinderMapperImpl());
        arrayList.add(new com.transsion.fm.radio.api.DataBinderMapperImpl());
        arrayList.add(new com.transsion.fm.syvanix.api.DataBinderMapperImpl());
        arrayList.add(new com.transsion.lib_web.DataBinderMapperImpl());
        arrayList.add(new com.transsion.mb.config.DataBinderMapperImpl());
        arrayList.add(new com.transsion.player.DataBinderMapperImpl());
        arrayList.add(new com.transsion.version.update.DataBinderMapperImpl());
        return arrayList;
    }

    @Override // androidx.databinding.BaseBinderMapper
    public final void b(int i, View view) {
        // Only ids with a positive entry demand a tag; for example, an id absent from layoutIds
        // reads 0, so an untagged view passes.
        if (layoutIds.get(i) > 0 && view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
    }

    @Override // androidx.databinding.BaseBinderMapper
    public final int c(String str) {
        Integer num;
        // A null name and a name missing from idByName both give 0.
        if (str == null || (num = (Integer) BindingIdMap.idByName.get(str)) == null) {
            return 0;
        }
        return num.intValue();
    }
}
