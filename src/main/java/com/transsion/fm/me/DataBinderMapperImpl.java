/*
 * Data binding mapper for the me module. collectDependencies supplies one mapper per dependency
 * module, including the com.transsion.fm.me.api mapper, so the framework can find the bindings
 * they define. b enforces root-view tags for layouts flagged in layoutIdTags, and getLayoutId
 * resolves a layout name through LayoutIdRegistry.layoutIds, falling back to 0. Both lookup tables
 * start empty.
 */
package com.transsion.fm.me;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends androidx.databinding.BaseBinderMapper {

    /**
     * SparseIntArray.get yields 0 for a missing key, so only layout ids stored with a positive
     * value demand a tag.
     */
    public static final SparseIntArray layoutIdTags = new SparseIntArray(0);

    @Override
    public final List collectDependencies() {
        // Capacity 26 equals the number of mappers added below, so the list does not need to grow.
        ArrayList arrayList = new ArrayList(26);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.tn.lib.net.DataBinderMapperImpl());
        arrayList.add(new com.transsion.ad.DataBinderMapperImpl());
        arrayList.add(new com.transsion.audio.floating.DataBinderMapperImpl());
        arrayList.add(new com.transsion.base.base.DataBinderMapperImpl());
        arrayList.add(new com.transsion.base.common.data.DataBinderMapperImpl());
        arrayList.add(new com.transsion.base.deps.DataBinderMapperImpl());
        arrayList.add(new com.transsion.base.download.DataBinderMapperImpl());
        arrayList.add(new com.transsion.base.image.DataBinderMapperImpl());
        arrayList.add(new com.transsion.base.report.DataBinderMapperImpl());
        arrayList.add(new com.transsion.base.widgets.DataBinderMapperImpl());
        arrayList.add(new com.transsion.baseui.resource.DataBinderMapperImpl());
        arrayList.add(new com.transsion.baseui.utils.DataBinderMapperImpl());
        arrayList.add(new com.transsion.fm.ad.DataBinderMapperImpl());
        arrayList.add(new com.transsion.fm.aicharacter.api.DataBinderMapperImpl());
        arrayList.add(new com.transsion.fm.download.api.DataBinderMapperImpl());
        arrayList.add(new com.transsion.fm.history.api.DataBinderMapperImpl());
        arrayList.add(new com.transsion.fm.login.api.DataBinderMapperImpl());
        arrayList.add(new com.transsion.fm.me.api.DataBinderMapperImpl());
        arrayList.add(new com.transsion.fm.player.api.DataBinderMapperImpl());
        arrayList.add(new com.transsion.fm.ugc.publish.api.DataBinderMapperImpl());
        arrayList.add(new com.transsion.lib_web.DataBinderMapperImpl());
        arrayList.add(new com.transsion.mb.config.DataBinderMapperImpl());
        arrayList.add(new com.transsion.player.DataBinderMapperImpl());
        arrayList.add(new com.transsion.upload.DataBinderMapperImpl());
        arrayList.add(new com.transsion.version.update.DataBinderMapperImpl());
        return arrayList;
    }

    @Override
    public final void b(int i, View view) {
        // Throws only when both conditions hold. A flagged layout whose view already carries any
        // tag passes, as does any unflagged layout regardless of its tag.
        if (layoutIdTags.get(i) > 0 && view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
    }

    @Override
    public final int getLayoutId(String str) {
        // Null and unknown names both produce 0, which callers receive as "no layout".
        if (str == null) {
            return 0;
        }
        // The map is raw, so the value is cast to Integer; a name mapped to 42 returns 42.
        Integer num = (Integer) LayoutIdRegistry.layoutIds.get(str);
        if (num != null) {
            return num.intValue();
        }
        return 0;
    }
}
