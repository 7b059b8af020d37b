/*
 * Maps data-binding layout tags to layout ids for the version-update package. It also names five
 * mappers it depends on: the base adapters plus the net, dialog, report and base UI mappers.
 * getLayoutId reads UpdateLayoutIdLookup.idsByName, and b enforces tags on views of mapped
 * layouts.
 */
package com.transsion.version.update;

import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends androidx.databinding.BaseBinderMapper {

    public static final SparseIntArray layoutIdMap = new SparseIntArray(0);

    @Override
    public final List collectDependencies() {
        // The capacity of 5 matches the five mappers added below, so the list never grows.
        ArrayList result = new ArrayList(5);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.tn.lib.net.DataBinderMapperImpl());
        result.add(new com.transsion.base.dialog.DataBinderMapperImpl());
        result.add(new com.transsion.base.report.DataBinderMapperImpl());
        result.add(new com.transsion.baseui.utils.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final void b(int layoutId, View view) {
        // get yields 0 for unmapped ids, so only layouts mapped to a positive value throw when
        // their view has no tag.
        if (layoutIdMap.get(layoutId) > 0) {
            if (view.getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
    }

    @Override
    public final int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // A missing tag returns 0, the same as a null tag.
        Integer value = (Integer) UpdateLayoutIdLookup.idsByName.get(tag);
        if (value == null) {
            return 0;
        }
        return value;
    }
}
