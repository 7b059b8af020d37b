/*
 * Supplies the data binding mapper for this package: it returns a fresh list of mapper objects
 * from the other modules, checks that certain views carry a tag, and turns a layout tag string
 * into a layout id. collectDependencies builds a new list on every call, so callers never share
 * one list. getLayoutId reads an external map, and b checks the static tagRequiredLayouts array;
 * neither method writes to any state. A null or unknown tag gives 0 rather than an error.
 */
package com.transsion.base.project;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.List;

import projectlayout.LayoutIdLookup;

public class DataBinderMapperImpl extends androidx.databinding.BaseBinderMapper {
    /**
     * Keyed by layout id; b reacts only to entries above 0. The reference is final, but the array
     * itself stays mutable, and it starts empty with capacity 0.
     */
    public static final SparseIntArray tagRequiredLayouts = new SparseIntArray(0);

    @Override
    public final List collectDependencies() {
        // The capacity 52 equals the number of mappers added below, so the list never has to grow;
        // keep the two in step when a module is added or removed.
        ArrayList collector = new ArrayList(52);
        collector.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        collector.add(new com.dorverix.crossprocess.DataBinderMapperImpl());
        collector.add(new com.tn.lib.net.DataBinderMapperImpl());
        collector.add(new com.transsion.ad.DataBinderMapperImpl());
        collector.add(new com.transsion.audio.floating.DataBinderMapperImpl());
        collector.add(new com.transsion.base.base.DataBinderMapperImpl());
        collector.add(new com.transsion.base.common.data.DataBinderMapperImpl());
        collector.add(new com.transsion.base.deps.DataBinderMapperImpl());
        collector.add(new com.transsion.base.dialog.DataBinderMapperImpl());
        collector.add(new com.transsion.base.download.DataBinderMapperImpl());
        collector.add(new com.transsion.base.image.DataBinderMapperImpl());
        collector.add(new com.transsion.base.player.DataBinderMapperImpl());
        collector.add(new com.transsion.base.report.DataBinderMapperImpl());
        collector.add(new com.transsion.base.widgets.DataBinderMapperImpl());
        collector.add(new com.transsion.baseui.resource.DataBinderMapperImpl());
        collector.add(new com.transsion.baseui.utils.DataBinderMapperImpl());
        collector.add(new com.transsion.fm.ad.DataBinderMapperImpl());
        collector.add(new com.transsion.fm.aicharacter.api.DataBinderMapperImpl());
        collector.add(new com.transsion.fm.album.detail.DataBinderMapperImpl());
        collector.add(new com.transsion.fm.album.detail.api.DataBinderMapperImpl());
        collector.add(new com.transsion.fm.content.category.DataBinderMapperImpl());
        collector.add(new com.transsion.fm.content.category.api.DataBinderMapperImpl());
        collector.add(new com.transsion.fm.deeplink.DataBinderMapperImpl());
        collector.add(new com.transsion.fm.deeplink.api.DataBinderMapperImpl());
        collector.add(new com.transsion.fm.download.DataBinderMapperImpl());
        collector.add(new com.transsion.fm.download.api.DataBinderMapperImpl());
        collector.add(new com.transsion.fm.history.DataBinderMapperImpl());
        collector.add(new com.transsion.fm.history.api.DataBinderMapperImpl());
        collector.add(new com.transsion.fm.home.DataBinderMapperImpl());
        collector.add(new com.transsion.fm.home.api.DataBinderMapperImpl());
        collector.add(new com.transsion.fm.login.DataBinderMapperImpl());
        collector.add(new com.transsion.fm.login.api.DataBinderMapperImpl());
        collector.add(new com.transsion.fm.main.DataBinderMapperImpl());
        collector.add(new com.transsion.fm.main.api.DataBinderMapperImpl());
        collector.add(new com.transsion.fm.me.DataBinderMapperImpl());
        collector.add(new com.transsion.fm.me.api.DataBinderMapperImpl());
        collector.add(new com.transsion.fm.player.DataBinderMapperImpl());
        collector.add(new com.transsion.fm.player.api.DataBinderMapperImpl());
        collector.add(new com.transsion.fm.push.api.DataBinderMapperImpl());
        collector.add(new com.transsion.fm.radio.DataBinderMapperImpl());
        collector.add(new com.transsion.fm.radio.api.DataBinderMapperImpl());
        collector.add(new com.transsion.fm.radio.detail.DataBinderMapperImpl());
        collector.add(new com.transsion.fm.radio.detail.api.DataBinderMapperImpl());
        collector.add(new com.transsion.fm.syvanix.DataBinderMapperImpl());
        collector.add(new com.transsion.fm.syvanix.api.DataBinderMapperImpl());
        collector.add(new com.transsion.fm.ugc.publish.DataBinderMapperImpl());
        collector.add(new com.transsion.fm.ugc.publish.api.DataBinderMapperImpl());
        collector.add(new com.transsion.lib.push.DataBinderMapperImpl());
        collector.add(new com.transsion.lib_web.DataBinderMapperImpl());
        collector.add(new com.transsion.mb.config.DataBinderMapperImpl());
        collector.add(new com.transsion.player.DataBinderMapperImpl());
        collector.add(new com.transsion.version.update.DataBinderMapperImpl());
        return collector;
    }

    @Override
    public final void b(int layoutId, View view) {
        // SparseIntArray.get returns 0 for an id with no entry, so a layout that is not listed
        // gives 0 and passes without a check.
        int indexInSet = tagRequiredLayouts.get(layoutId);
        // Only a positive entry combined with a view whose getTag returns null fails; a tagged
        // view passes whatever its entry.
        if (indexInSet > 0 && view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
    }

    @Override
    public final int getLayoutId(String tag) {
        Integer tmpVal;
        // Returns 0 at once for a null tag, so the map is never queried with a null key.
        if (tag == null) {
            return 0;
        }
        // Values in LayoutIdLookup.layoutIds must be Integer objects, or this cast throws
        // ClassCastException.
        tmpVal = (Integer) LayoutIdLookup.layoutIds.get(tag);
        // A tag absent from the map yields 0, the same as a null tag, so callers cannot tell the
        // two cases apart.
        return tmpVal == null ? 0 : tmpVal.intValue();
    }
}
