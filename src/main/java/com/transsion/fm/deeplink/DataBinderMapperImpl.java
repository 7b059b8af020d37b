/*
 * Data binding mapper for this module. collectDependencies names the mappers of the modules it
 * depends on, for the data binding library to consult. b checks that views carry a tag where a
 * layout id demands one. getLayoutId turns a layout tag into an id through the shared map in
 * DeepLinkBindingIds. Apart from the two static tables, no state is kept between calls.
 */
package com.transsion.fm.deeplink;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends androidx.databinding.BaseBinderMapper {
    /**
     * Layout ids that require a tagged view; ids missing here read as 0 and need no tag.
     */
    public static final SparseIntArray tagRequiredIds = new SparseIntArray(0);
    @Override
    public final List collectDependencies() {
        // Capacity 19 matches the 19 mappers added below, and a fresh list with new mapper
        // instances is built on each call.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(19);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.tn.lib.net.DataBinderMapperImpl());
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
        result.add(new com.transsion.fm.deeplink.api.DataBinderMapperImpl());
        result.add(new com.transsion.fm.main.DataBinderMapperImpl());
        result.add(new com.transsion.fm.player.api.DataBinderMapperImpl());
        result.add(new com.transsion.fm.push.api.DataBinderMapperImpl());
        result.add(new com.transsion.lib_web.DataBinderMapperImpl());
        result.add(new com.transsion.mb.config.DataBinderMapperImpl());
        result.add(new com.transsion.player.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final void b(int when,View view) {
        // A positive entry for this id means the view must carry a tag, so an untagged view raises
        // a RuntimeException.
        if (tagRequiredIds.get(when) > 0) {
            if(view.getTag() == null) {
                RuntimeException rt = new RuntimeException("view must have a tag");
                throw rt;
            }
        }
        return;
    }

    @Override
    public final int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // Unknown tags give 0, the same as a null tag; for example a tag absent from the map
        // yields null here and 0 below.
        Integer mapped = DeepLinkBindingIds.idsByName.get(tag);
        return mapped == null ? 0 : mapped;
    }
}
