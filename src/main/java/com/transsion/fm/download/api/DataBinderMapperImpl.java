/*
 * Data binding mapper for the download API package. It returns the mappers of the 16 modules it
 * depends on. It checks that views of marked layout ids carry a tag. It resolves layout tags
 * through LayoutIdLookup.keys. None of the three methods keeps state between calls, so they can be
 * called in any order.
 */
package com.transsion.fm.download.api;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.List;

import apibinding.LayoutIdLookup;

public class DataBinderMapperImpl extends androidx.databinding.BaseBinderMapper {
    /**
     * Empty at creation; any id given a positive value here makes b demand a view tag, while
     * absent ids read as 0.
     */
    public static final SparseIntArray tagRequiredIds = new SparseIntArray(0);
    @Override
    public final List collectDependencies() {
        // Capacity 16 matches the 16 mappers added, so the list never grows while filling.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(16);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.tn.lib.net.DataBinderMapperImpl());
        result.add(new com.transsion.audio.floating.DataBinderMapperImpl());
        result.add(new com.transsion.base.base.DataBinderMapperImpl());
        result.add(new com.transsion.base.common.data.DataBinderMapperImpl());
        result.add(new com.transsion.base.deps.DataBinderMapperImpl());
        result.add(new com.transsion.base.download.DataBinderMapperImpl());
        result.add(new com.transsion.base.image.DataBinderMapperImpl());
        result.add(new com.transsion.base.report.DataBinderMapperImpl());
        result.add(new com.transsion.base.widgets.DataBinderMapperImpl());
        result.add(new com.transsion.baseui.resource.DataBinderMapperImpl());
        result.add(new com.transsion.baseui.utils.DataBinderMapperImpl());
        result.add(new com.transsion.fm.player.api.DataBinderMapperImpl());
        result.add(new com.transsion.lib_web.DataBinderMapperImpl());
        result.add(new com.transsion.mb.config.DataBinderMapperImpl());
        result.add(new com.transsion.player.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final void b(int when,View view) {
        // The tag check runs only for ids marked positive; other ids skip it whatever the view
        // holds.
        if (tagRequiredIds.get(when) > 0) {
            if(view.getTag() == null) {
                RuntimeException rt = new RuntimeException("view must have a tag");
                throw rt;
            }
        }
        return;
    }

    /**
     * A null tag returns 0 without a lookup; a tag missing from LayoutIdLookup.keys
     * also gives 0.
     */
    @Override
    public final int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // Entries from LayoutIdLookup.keys are cast to Integer and unboxed only when non-null.
        Integer mapped = (Integer) LayoutIdLookup.keys.get(tag);
        return mapped == null ? 0 : mapped;
    }
}
