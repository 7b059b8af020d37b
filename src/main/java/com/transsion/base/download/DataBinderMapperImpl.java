/*
 * Data binding mapper with no layouts of its own. a returns only the base adapters mapper. b
 * rejects untagged views for flagged layouts. c maps a string to an int through
 * DownloadRegistry.downloadMap.
 */
package com.transsion.base.download;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.BaseBinderMapper;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends BaseBinderMapper {
    /**
     * Empty as created, so get returns 0 and b never throws for any id.
     */
    public static final SparseIntArray layoutIdFlags = new SparseIntArray(0);

    @Override
    public final List a() {
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arrayList;
    }

    @Override
    public final void b(int i, View view) {
        if (layoutIdFlags.get(i) > 0 && view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
    }

    @Override
    public final int c(String str) {
        if (str == null) {
            return 0;
        }
        // The map is raw, so a stored value that is not an Integer would throw ClassCastException
        // here. Missing keys give 0.
        Integer num = (Integer) DownloadRegistry.downloadMap.get(str);
        if (num != null) {
            return num.intValue();
        }
        return 0;
    }
}
