/*
 * Data-binding mapper for this config module: it names four dependency mappers, demands a view tag
 * for layout ids marked in its lookup, and resolves layout tags to ids through a shared map store.
 */
package com.transsion.mb.config;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.List;

import util.store.HashMapStore;

public class DataBinderMapperImpl extends androidx.databinding.BaseBinderMapper {

  public static final SparseIntArray layoutIdLookup = new SparseIntArray(0);

  /**
   * Each call builds a new four-entry list in the same order.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.tn.lib.net.DataBinderMapperImpl());
    result.add(new com.transsion.base.report.DataBinderMapperImpl());
    result.add(new com.transsion.baseui.utils.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final void b(int layoutId, View view) {
    // Absent ids read as 0 from SparseIntArray, so a view needs a tag only when its layout id
    // holds a positive value.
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
    // Null tags and tags absent from the store both resolve to 0.
    Integer tmpVal = (Integer) HashMapStore.map.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }
}
