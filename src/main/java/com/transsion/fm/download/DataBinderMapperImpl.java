/*
 * Data binding mapper for the download module. collectDependencies lists the mappers of the 20
 * modules it relies on. b enforces view tags for marked layout ids. getLayoutId resolves a layout
 * tag through DownloadBindingIds.idsByName. The lookups read only static tables, so the methods
 * keep no per-instance state and can be called in any order.
 */
package com.transsion.fm.download;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends androidx.databinding.BaseBinderMapper {
    /**
     * Ids mapped to a positive value need a tagged view; SparseIntArray returns 0 for absent ids,
     * so those need none.
     */
    public static final SparseIntArray tagRequiredIds = new SparseIntArray(0);
    @Override
    public final List collectDependencies() {
        // Capacity 20 equals the number of mappers added; each call builds fresh mapper instances.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(20);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.tn.lib.net.DataBinderMapperImpl());
        result.add(new com.transsion.ad.DataBinderMapperImpl());
        result.add(new com.transsion.audio.floating.DataBinderMapperImpl());
        result.add(new com.transsion.base.base.DataBinderMapperImpl());
        result.add(new com.transsion.base.common.data.DataBinderMapperImpl());
        result.add(new com.transsion.base.deps.DataBinderMapperImpl());
        result.add(new com.transsion.base.download.DataBinderMapperImpl());
        result.add(new com.transsion.base.image.DataBinderMapperImpl());
        result.add(new com.transsion.base.report.DataBinderMapperImpl());
        result.add(new com.transsion.base.widgets.DataBinderMapperImpl());
        result.add(new com.transsion.baseui.resource.DataBinderMapperImpl());
        result.add(new com.transsion.baseui.utils.DataBinderMapperImpl());
        result.add(new com.transsion.fm.ad.DataBinderMapperImpl());
        result.add(new com.transsion.fm.download.api.DataBinderMapperImpl());
        result.add(new com.transsion.fm.history.api.DataBinderMapperImpl());
        result.add(new com.transsion.fm.player.api.DataBinderMapperImpl());
        result.add(new com.transsion.lib_web.DataBinderMapperImpl());
        result.add(new com.transsion.mb.config.DataBinderMapperImpl());
        result.add(new com.transsion.player.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final void b(int when,View view) {
        if (tagRequiredIds.get(when) > 0) {
            // A null tag on a view whose id requires one raises a RuntimeException; tagged views
            // pass through.
            if(view.getTag() == null) {
                RuntimeException rt = new RuntimeException("view must have a tag");
                throw rt;
            }
        }
        return;
    }

    @Override
    public final int getLayoutId(String tag) {
        // Null tags short-circuit to 0 without touching the map.
        if (tag == null) {
            return 0;
        }
        Integer mapped = DownloadBindingIds.idsByName.get(tag);
        return mapped == null ? 0 : mapped;
    }
}
