/*
 * Declares the data binding mapper with the widest dependency set, twenty-three mappers, including
 * the base.base and common.data mappers, which list dependencies of their own. It repeats the same
 * tag check and returns 0 for null or unknown tags, reading ids from SessionCache.cache.
 */
package com.transsion.base.deps;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.List;

import app.media4.SessionCache;

public class DataBinderMapperImpl extends androidx.databinding.BaseBinderMapper {
    public static final SparseIntArray layoutIdMap = new SparseIntArray(0);

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // Capacity 23 equals the number of add calls, and a new list with new mapper instances is
        // built on every call.
        var result = new ArrayList<DataBinderMapper>(23);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.tn.lib.net.DataBinderMapperImpl());
        result.add(new com.transsion.audio.floating.DataBinderMapperImpl());
        // The base adapters mapper added first is also listed by this mapper and by the
        // common.data one below.
        result.add(new com.transsion.base.base.DataBinderMapperImpl());
        result.add(new com.transsion.base.common.data.DataBinderMapperImpl());
        result.add(new com.transsion.base.download.DataBinderMapperImpl());
        result.add(new com.transsion.base.image.DataBinderMapperImpl());
        result.add(new com.transsion.base.report.DataBinderMapperImpl());
        result.add(new com.transsion.base.widgets.DataBinderMapperImpl());
        result.add(new com.transsion.baseui.resource.DataBinderMapperImpl());
        result.add(new com.transsion.baseui.utils.DataBinderMapperImpl());
        result.add(new com.transsion.fm.album.detail.api.DataBinderMapperImpl());
        result.add(new com.transsion.fm.content.category.api.DataBinderMapperImpl());
        result.add(new com.transsion.fm.deeplink.api.DataBinderMapperImpl());
        result.add(new com.transsion.fm.history.api.DataBinderMapperImpl());
        result.add(new com.transsion.fm.home.api.DataBinderMapperImpl());
        result.add(new com.transsion.fm.login.api.DataBinderMapperImpl());
        result.add(new com.transsion.fm.player.api.DataBinderMapperImpl());
        result.add(new com.transsion.fm.radio.detail.api.DataBinderMapperImpl());
        result.add(new com.transsion.fm.syvanix.api.DataBinderMapperImpl());
        result.add(new com.transsion.lib_web.DataBinderMapperImpl());
        result.add(new com.transsion.mb.config.DataBinderMapperImpl());
        result.add(new com.transsion.player.DataBinderMapperImpl());
        return result;
    }
    @Override
    public final void b(int layoutId, View view) {
        // Positive map entries mark layouts whose view must carry a tag, while a missing layout id
        // reads 0 and is skipped.
        final var tagKey = layoutIdMap.get(layoutId);
        if (tagKey > 0) {
            final var objectTag = view.getTag();
            // A null tag fails fast with a RuntimeException instead of returning normally.
            if (objectTag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
    }

    @Override
    public final int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // Unlike the common.data mapper, ids come from SessionCache.cache and need a cast to
        // Integer, and a missing entry returns null and becomes 0.
        Integer tmpVal = (Integer) SessionCache.cache.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }
}
