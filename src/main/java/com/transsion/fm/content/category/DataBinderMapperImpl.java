/*
 * Connects the category module's data binding to the binding mappers of the modules it depends on,
 * and contributes no layouts of its own unless entries are added to LAYOUT_ID_LOOKUP.
 * collectDependencies lists those mappers. getLayoutId turns a tag string into a layout id through
 * MapCache.cache. b checks that a view carries a tag, but only for layout ids registered in the
 * lookup table.
 */
package com.transsion.fm.content.category;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;

import app.cache.map.MapCache;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends androidx.databinding.BaseBinderMapper {

  /**
   * Maps a layout id to a positive value when views of that layout must carry a tag; it is created
   * empty, so every id reads as 0 until something adds an entry.
   */
  public static final SparseIntArray LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public final List<DataBinderMapper> collectDependencies() {
      // The capacity of 17 matches the seventeen mappers added below.
      ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(17);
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
      result.add(new com.transsion.fm.content.category.api.DataBinderMapperImpl());
      result.add(new com.transsion.fm.player.api.DataBinderMapperImpl());
      result.add(new com.transsion.lib_web.DataBinderMapperImpl());
      result.add(new com.transsion.mb.config.DataBinderMapperImpl());
      result.add(new com.transsion.player.DataBinderMapperImpl());
      return result;
  }

  @Override
  public final void b(final int layoutId, View view) {
    // SparseIntArray.get returns 0 for a missing key, so unregistered layouts skip the tag check
    // entirely.
    if (LAYOUT_ID_LOOKUP.get(layoutId) > 0) {
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
  }

  @Override
  public final int getLayoutId(String tag) {
    // A null tag maps to 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // Values in the cache are cast to Integer; a miss gives null and is reported as 0.
    Integer tmpVal = (Integer) MapCache.cache.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }
}
