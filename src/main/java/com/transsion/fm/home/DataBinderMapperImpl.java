package com.transsion.fm.home;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.List;

import app.config2.ConfigMap;

/**
 * Mapper for the home module. It also pulls in the player, album detail, main, me and syvanix
 * mappers.
 */
public class DataBinderMapperImpl extends androidx.databinding.BaseBinderMapper {
    /**
     * Empty, so SparseIntArray.get returns 0 for any index and no view is ever required to carry a
     * tag.
     */
    public static final SparseIntArray tagRequiredIds = new SparseIntArray(0);

    public DataBinderMapperImpl() {
    }

    @Override
    public final List collectDependencies() {
        // The initial capacity of 24 equals the number of adds below, and a new list is built on
        // each call.
        ArrayList result = new ArrayList(24);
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
        result.add(new com.transsion.fm.album.detail.api.DataBinderMapperImpl());
        // Includes the home api mapper, while com.transsion.fm.history.api, present in the history
        // module's list, is absent here.
        result.add(new com.transsion.fm.home.api.DataBinderMapperImpl());
        result.add(new com.transsion.fm.main.api.DataBinderMapperImpl());
        result.add(new com.transsion.fm.me.api.DataBinderMapperImpl());
        result.add(new com.transsion.fm.player.api.DataBinderMapperImpl());
        result.add(new com.transsion.fm.syvanix.api.DataBinderMapperImpl());
        result.add(new com.transsion.lib_web.DataBinderMapperImpl());
        result.add(new com.transsion.mb.config.DataBinderMapperImpl());
        result.add(new com.transsion.player.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final void b(int index, View view) {
        // Both conditions must hold to throw; view.getTag is reached only for an index marked
        // above 0.
        if (tagRequiredIds.get(index) > 0 && view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
    }

    @Override
    public final int getLayoutId(String layoutName) {
        if (layoutName == null) return 0;
        // A name with no entry in configMap gives 0, the same value as a null name, so the two
        // cases cannot be told apart; the cast fails if a stored value is not an Integer.
        Integer layoutId = (Integer) ConfigMap.configMap.get(layoutName);
        return layoutId != null ? layoutId : 0;
    }
}
