/*
 * Data-binding mapper whose layoutIds starts empty, with no code here adding to it. a() hands back
 * fresh instances of 28 dependency mappers. c() turns a tag into an id through
 * PlayerRegistry.registry. b() rejects an untagged view only for a layout id that layoutIds marks
 * with a positive value.
 */
package com.transsion.fm.player;

import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends androidx.databinding.BaseBinderMapper {

    public static final SparseIntArray layoutIds;

    // binder mappers of all modules this one depends on
    @Override
    public final List a() {
        // Capacity 28 matches the number of add calls below; every call of a() builds a new list
        // with new mapper instances.
        ArrayList result = new ArrayList(28);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.tn.lib.net.DataBinderMapperImpl());
        result.add(new com.transsion.ad.DataBinderMapperImpl());
        result.add(new com.transsion.audio.floating.DataBinderMapperImpl());
        result.add(new com.transsion.base.base.DataBinderMapperImpl());
        result.add(new com.transsion.base.common.data.DataBinderMapperImpl());
        result.add(new com.transsion.base.deps.DataBinderMapperImpl());
        result.add(new com.transsion.base.download.DataBinderMapperImpl());
        result.add(new com.transsion.base.image.DataBinderMapperImpl());
        result.add(new com.transsion.base.player.DataBinderMapperImpl());
        result.add(new com.transsion.base.report.DataBinderMapperImpl());
        result.add(new com.transsion.base.widgets.DataBinderMapperImpl());
        result.add(new com.transsion.baseui.resource.DataBinderMapperImpl());
        result.add(new com.transsion.baseui.utils.DataBinderMapperImpl());
        result.add(new com.transsion.fm.ad.DataBinderMapperImpl());
        result.add(new com.transsion.fm.aicharacter.api.DataBinderMapperImpl());
        result.add(new com.transsion.fm.album.detail.api.DataBinderMapperImpl());
        result.add(new com.transsion.fm.download.api.DataBinderMapperImpl());
        result.add(new com.transsion.fm.history.api.DataBinderMapperImpl());
        result.add(new com.transsion.fm.login.api.DataBinderMapperImpl());
        result.add(new com.transsion.fm.me.api.DataBinderMapperImpl());
        result.add(new com.transsion.fm.player.api.DataBinderMapperImpl());
        result.add(new com.transsion.fm.radio.api.DataBinderMapperImpl());
        result.add(new com.transsion.fm.radio.detail.api.DataBinderMapperImpl());
        result.add(new com.transsion.fm.ugc.publish.api.DataBinderMapperImpl());
        result.add(new com.transsion.lib_web.DataBinderMapperImpl());
        result.add(new com.transsion.mb.config.DataBinderMapperImpl());
        result.add(new com.transsion.player.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final int c(String tag) {
        // A null tag and a tag absent from PlayerRegistry.registry both yield 0; a found entry
        // must be an Integer or the cast throws.
        if (tag == null) {
            return 0;
        } else {
            Object id = PlayerRegistry.registry.get(tag);
            return id != null ? ((Integer) id).intValue() : 0;
        }
    }

    static {
        // Capacity 0 and no puts here: SparseIntArray.get returns 0 for a missing key, so in b()
        // the test 0 > 0 is false for any layoutId; for example, b(42, untaggedView) returns
        // without throwing.
        layoutIds = new SparseIntArray(0);
    }

    @Override
    public final void b(int layoutId, View view) {
        if (layoutIds.get(layoutId) > 0 && view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
    }
}
