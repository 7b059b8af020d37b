/*
 * Maps data-binding layout tags to layout ids for this module and lists one base-adapters mapper
 * as its dependency; getLayoutId looks tags up in SyvaNixDataBindingIds.layoutIds.
 */
package com.transsion.fm.syvanix.api;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.List;

import shorttvbinding.SyvaNixDataBindingIds;

public class DataBinderMapperImpl extends androidx.databinding.BaseBinderMapper {

    /**
     * Empty, so SparseIntArray.get returns its default 0 for every id; while it stays empty, b
     * never throws.
     */
    public static final SparseIntArray tagRequiredIds = new SparseIntArray(0);

    @Override
    public final List collectDependencies() {
        ArrayList arrays = new ArrayList(1);
        arrays.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arrays;
    }

    @Override
    public final void b(int sparseCodeViewId, View view) {
        // Throws only when the id maps to a positive value and the view carries no tag.
        if (tagRequiredIds.get(sparseCodeViewId) > 0 && view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
    }

    @Override
    public final int getLayoutId(String tagName) {
        if (tagName == null) {
            return 0;
        }
        // An absent tag yields null here and 0 is returned, the same result as a null tagName.
        Integer integer = (Integer) SyvaNixDataBindingIds.layoutIds.get(tagName);
        return integer != null ? integer : 0;
    }
}
