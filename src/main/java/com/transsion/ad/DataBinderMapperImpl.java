/*
 * Serves data-binding lookups for this module by listing the binding mappers of the libraries it
 * uses, checking that views of registered layouts carry a tag, and resolving tag names to layout
 * ids through the shared map in DataBindingIds.
 */
package com.transsion.ad;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends androidx.databinding.BaseBinderMapper {
    /**
     * A positive value for a layout id means its root view needs a tag; ids not present read as 0.
     */
    public static final SparseIntArray layoutIdsRequiringTag;

    static {
        SparseIntArray l = new SparseIntArray(0);
        layoutIdsRequiringTag = l;
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // The capacity of 8 matches the eight mappers added below.
        List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(8);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.tn.lib.net.DataBinderMapperImpl());
        result.add(new com.tn.lib.thread.DataBinderMapperImpl());
        result.add(new com.transsion.base.image.DataBinderMapperImpl());
        result.add(new com.transsion.base.report.DataBinderMapperImpl());
        result.add(new com.transsion.baseui.utils.DataBinderMapperImpl());
        result.add(new com.transsion.lib_web.DataBinderMapperImpl());
        result.add(new com.transsion.player.DataBinderMapperImpl());
        return result;
    }

    // Layouts registered in layoutIdsRequiringTag must be inflated with a tagged root view.
    @Override
    public final void b(int layoutId, View view) {
        int localizedLayoutId = layoutIdsRequiringTag.get(layoutId);
        // Only a positive entry triggers the check, so layouts missing from the array pass with
        // any view.
        if(localizedLayoutId > 0) {
            if (view.getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
    }

    @Override
    public final int getLayoutId(String tag) {
        // A null tag and a name missing from the map both give 0.
        if (tag == null) {
            return 0;
        }
        Integer intId = (Integer) DataBindingIds.nameToIdMap.get(tag);
        int tmpId = intId == null ? 0 : intId;
        return tmpId;
    }
}
