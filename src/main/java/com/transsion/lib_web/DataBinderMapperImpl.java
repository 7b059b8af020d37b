/*
 * Data-binding mapper for this module: it reports five dependency mappers, demands a view tag for
 * layout ids marked in its lookup table, and resolves layout tags to ids through a shared cache.
 */
package com.transsion.lib_web;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.List;

import app.web.WebCache;

public class DataBinderMapperImpl extends androidx.databinding.BaseBinderMapper {
  public static final SparseIntArray layoutIdLookup = new SparseIntArray(0);

  /**
   * Builds a new list on each call, always in the same order.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> mappers = new ArrayList<DataBinderMapper>(5);
    mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    mappers.add(new com.tn.lib.net.DataBinderMapperImpl());
    mappers.add(new com.transsion.base.report.DataBinderMapperImpl());
    mappers.add(new com.transsion.baseui.utils.DataBinderMapperImpl());
    mappers.add(new com.transsion.mb.config.DataBinderMapperImpl());
    return mappers;
  }

  @Override
  public final void b(int layoutId, View view) {
    // SparseIntArray.get returns 0 for absent keys, so only ids stored with a positive value
    // require the view to carry a tag.
    if (this.layoutIdLookup.get(layoutId) > 0) {
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
  }

  @Override
  public final int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // A tag missing from the cache, like a null tag, resolves to 0.
    Integer tmpVal = (Integer) WebCache.cache.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }
}
