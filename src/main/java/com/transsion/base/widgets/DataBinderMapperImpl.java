/*
 * Gives the data binding mapper for this package: each call to collectDependencies builds a new
 * list of three module mappers. b throws when a layout with a positive entry in tagRequiredLayouts
 * gets a view without a tag. getLayoutId maps a tag through LayoutIdLookup.layoutIds and returns 0
 * for a null or unknown tag.
 */
package com.transsion.base.widgets;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.List;

import widgetslayout.LayoutIdLookup;

public class DataBinderMapperImpl extends androidx.databinding.BaseBinderMapper {
    public static final SparseIntArray tagRequiredLayouts = new SparseIntArray(0);

    @Override
    public final List collectDependencies() {
        // Capacity 3 matches the three mappers added below.
        ArrayList collector = new ArrayList(3);
        collector.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        collector.add(new com.transsion.baseui.resource.DataBinderMapperImpl());
        collector.add(new com.transsion.baseui.utils.DataBinderMapperImpl());
        return collector;
    }

    @Override
    public final void b(int layoutId, View view) {
        int indexInSet = tagRequiredLayouts.get(layoutId);
        if (indexInSet > 0 && view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
    }

    @Override
    public final int getLayoutId(String tag) {
        Integer tmpVal;
        if(tag == null) {
            return 0;
        }
        tmpVal = (Integer)LayoutIdLookup.layoutIds.get(tag);
        return tmpVal == null ? 0 : tmpVal.intValue();
    }
}
