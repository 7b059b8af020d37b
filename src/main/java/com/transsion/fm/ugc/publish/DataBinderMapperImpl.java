/*
 * Maps data-binding layout tags for the publish module to layout ids and registers the 21 mappers
 * of the modules it depends on. Binding lookups go through getLayoutId, which reads
 * RouteCache.routes, and b, which checks views against an empty tagRequiredIds table.
 */
package com.transsion.fm.ugc.publish;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.List;

import app.router2.RouteCache;

public class DataBinderMapperImpl extends androidx.databinding.BaseBinderMapper {

    /**
     * Has no entries, so get returns 0 for any id and b never throws while it stays empty.
     */
    public static final SparseIntArray tagRequiredIds = new SparseIntArray(0);

    @Override
    public final List collectDependencies() {
        // A capacity of 21 equals the number of mappers added below, so the list never grows; add
        // or remove a capacity slot whenever a dependency changes.
        ArrayList arrays = new ArrayList(21);
        arrays.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrays.add(new com.tn.lib.net.DataBinderMapperImpl());
        arrays.add(new com.transsion.audio.floating.DataBinderMapperImpl());
        arrays.add(new com.transsion.base.base.DataBinderMapperImpl());
        arrays.add(new com.transsion.base.common.data.DataBinderMapperImpl());
        arrays.add(new com.transsion.base.deps.DataBinderMapperImpl());
        arrays.add(new com.transsion.base.download.DataBinderMapperImpl());
        arrays.add(new com.transsion.base.image.DataBinderMapperImpl());
        arrays.add(new com.transsion.base.report.DataBinderMapperImpl());
        arrays.add(new com.transsion.base.widgets.DataBinderMapperImpl());
        arrays.add(new com.transsion.baseui.resource.DataBinderMapperImpl());
        arrays.add(new com.transsion.baseui.utils.DataBinderMapperImpl());
        arrays.add(new com.transsion.fm.album.detail.api.DataBinderMapperImpl());
        arrays.add(new com.transsion.fm.history.api.DataBinderMapperImpl());
        arrays.add(new com.transsion.fm.login.api.DataBinderMapperImpl());
        arrays.add(new com.transsion.fm.player.api.DataBinderMapperImpl());
        arrays.add(new com.transsion.fm.ugc.publish.api.DataBinderMapperImpl());
        arrays.add(new com.transsion.lib_web.DataBinderMapperImpl());
        arrays.add(new com.transsion.mb.config.DataBinderMapperImpl());
        arrays.add(new com.transsion.player.DataBinderMapperImpl());
        arrays.add(new com.transsion.upload.DataBinderMapperImpl());
        return arrays;
    }

    @Override
    public final void b(int sparseCodeViewId, View view) {
        // Both conditions must hold: the id maps to a positive value and the view has no tag.
        if (tagRequiredIds.get(sparseCodeViewId) > 0 && view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
    }

    @Override
    public final int getLayoutId(String tagName) {
        // A null tag returns 0 straight away, without a map lookup.
        if (tagName == null) {
            return 0;
        }
        Integer integer = (Integer) RouteCache.routes.get(tagName);
        // A tag missing from RouteCache.routes returns 0, the same value as a null tag, so callers
        // cannot tell the two cases apart.
        return integer != null ? integer : 0;
    }
}
