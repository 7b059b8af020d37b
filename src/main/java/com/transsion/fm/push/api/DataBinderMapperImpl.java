/*
 * Data-binding mapper for this module. It starts with no layouts of its own and lists the base
 * adapters mapper as its only dependency. It resolves tag strings to ids through the shared
 * HashMapRegistry map.
 */
package com.transsion.fm.push.api;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.BaseBinderMapper;

import java.util.ArrayList;
import java.util.List;

import util.registry.HashMapRegistry;

public class DataBinderMapperImpl extends BaseBinderMapper {
  public static final SparseIntArray layoutIdLookup = new SparseIntArray(0);

  @Override
  public final List<BaseBinderMapper> a() {
    ArrayList<BaseBinderMapper> result = new ArrayList<BaseBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  // Views of layouts known to this module must carry a binding tag
  @Override
  public final void b(int layoutId, View view) {
    // SparseIntArray.get yields 0 for an absent key, so only layouts mapped to a positive value
    // get the tag check.
    if (layoutIdLookup.get(layoutId) > 0) {
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
  }

  @Override
  public final int c(String tag) {
    // A null tag and a tag missing from the registry both give 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = (Integer) HashMapRegistry.map.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }


}
