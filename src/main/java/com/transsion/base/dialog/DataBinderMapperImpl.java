/*
 * Data binding mapper with no layouts of its own. a lists three dependency mappers to consult. b
 * throws when a flagged layout's view has no tag. c turns a string into an int id through
 * LookupCache.entries, giving 0 when there is no match.
 */
package com.transsion.base.dialog;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.BaseBinderMapper;

import app.cache.LookupCache;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends BaseBinderMapper {
    /**
     * Created empty here, so get returns its default 0 for any id and b's check passes for every
     * id.
     */
    public static final SparseIntArray layoutIdFlags = new SparseIntArray(0);

    @Override
    public final List a() {
        // Builds a new list on each call, sized for the three mappers added below.
        ArrayList arrayList = new ArrayList(3);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.transsion.base.report.DataBinderMapperImpl());
        arrayList.add(new com.transsion.baseui.utils.DataBinderMapperImpl());
        return arrayList;
    }

    @Override
    public final void b(int i, View view) {
        // Throws only when the layout's flag is above 0 and the view has no tag. Unflagged layouts
        // pass even without a tag.
        if (layoutIdFlags.get(i) > 0 && view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
    }

    @Override
    public final int c(String str) {
        if (str == null) {
            // A null key and an unknown key both give 0, so 0 means "not found".
            return 0;
        }
        Integer num = (Integer) LookupCache.entries.get(str);
        if (num != null) {
            return num.intValue();
        }
        return 0;
    }
}
