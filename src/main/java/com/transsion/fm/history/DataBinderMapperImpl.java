/*
 * Supplies Android data binding with the history module's binder mapper. collectDependencies names
 * 19 further mappers for the runtime to consult, b checks whether a view must carry a tag, and
 * getLayoutId turns a layout name into an id through the shared map in LayoutIdLookup.
 */
package com.transsion.fm.history;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends androidx.databinding.BaseBinderMapper {
    /**
     * Empty, so get(index) returns the default 0 for every index, and the tag check in b never
     * throws.
     */
    public static final SparseIntArray tagRequiredIds = new SparseIntArray(0);

    public DataBinderMapperImpl() {
    }

    @Override
    public final List collectDependencies() {
        // The capacity of 19 equals the number of adds below; adding a module means adding a line
        // here, and a wrong count only costs a resize.
        ArrayList list = new ArrayList(19);
        list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        list.add(new com.tn.lib.net.DataBinderMapperImpl());
        list.add(new com.transsion.ad.DataBinderMapperImpl());
        list.add(new com.transsion.audio.floating.DataBinderMapperImpl());
        list.add(new com.transsion.base.base.DataBinderMapperImpl());
        list.add(new com.transsion.base.common.data.DataBinderMapperImpl());
        list.add(new com.transsion.base.deps.DataBinderMapperImpl());
        list.add(new com.transsion.base.download.DataBinderMapperImpl());
        list.add(new com.transsion.base.image.DataBinderMapperImpl());
        list.add(new com.transsion.base.report.DataBinderMapperImpl());
        list.add(new com.transsion.base.widgets.DataBinderMapperImpl());
        list.add(new com.transsion.baseui.resource.DataBinderMapperImpl());
        list.add(new com.transsion.baseui.utils.DataBinderMapperImpl());
        list.add(new com.transsion.fm.ad.DataBinderMapperImpl());
        list.add(new com.transsion.fm.history.api.DataBinderMapperImpl());
        list.add(new com.transsion.fm.player.api.DataBinderMapperImpl());
        list.add(new com.transsion.lib_web.DataBinderMapperImpl());
        list.add(new com.transsion.mb.config.DataBinderMapperImpl());
        list.add(new com.transsion.player.DataBinderMapperImpl());
        return list;
    }

    @Override
    public final void b(int index, View view) {
        // Throws only when the index is marked above 0 and the view has no tag; getTag is called
        // only after the first test passes.
        if (tagRequiredIds.get(index) > 0 && view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
    }

    @Override
    public final int getLayoutId(String layoutName) {
        // A null name short-circuits to 0 before the map is touched.
        if (layoutName == null) return 0;
        Integer layoutId = (Integer) LayoutIdLookup.layoutIds.get(layoutName);
        // An unknown name also yields 0, so callers get the same result for null and missing
        // names; the cast above fails on any non-Integer value.
        return layoutId != null ? layoutId : 0;
    }
}
