/*
 * Maps data-binding layout tags to layout ids for this package and registers the base-adapters
 * mapper as its dependency. getLayoutId resolves tags through SunflowerLayoutIdLookup.idsByName,
 * and b checks that a view inflated for a mapped layout carries a tag.
 */
package com.transsion.sunflower;

import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends androidx.databinding.BaseBinderMapper {

    public static final SparseIntArray layoutIdMap = new SparseIntArray(0);

    @Override
    public final List collectDependencies() {
        ArrayList result = new ArrayList(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final void b(int layoutId, View view) {
        // SparseIntArray.get returns 0 for an absent key, so only layout ids mapped to a positive
        // value demand a tagged view.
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
        Integer value = (Integer) SunflowerLayoutIdLookup.idsByName.get(tag);
        if (value == null) {
            return 0;
        }
        return value;
    }
}
