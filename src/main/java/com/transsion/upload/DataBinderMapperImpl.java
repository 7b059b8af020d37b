/*
 * Maps data-binding layout tags to layout ids for the upload package and registers the
 * base-adapters mapper as its only dependency. getLayoutId resolves tags through
 * UploadCache.cache, and b checks that a view for a mapped layout has a tag.
 */
package com.transsion.upload;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.List;

import app.upload.UploadCache;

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
        // A layout id absent from layoutIdMap reads as 0 and skips the check; only ids mapped to a
        // positive value require view.getTag() to be non-null.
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
        // Both a null tag and an unknown tag yield 0; otherwise the stored Integer is unboxed.
        Integer value = (Integer) UploadCache.cache.get(tag);
        if (value == null) {
            return 0;
        }
        return value;
    }
}
