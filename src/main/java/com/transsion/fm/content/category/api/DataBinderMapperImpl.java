/*
 * Binding mapper for the category API module, which registers no layouts and depends only on the
 * base adapters mapper. getLayoutId resolves tags through LayoutIdMap.layoutIds, and b only
 * enforces a tag for layout ids present in LAYOUT_ID_LOOKUP.
 */
package com.transsion.fm.content.category.api;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;

import layoutids.LayoutIdMap;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends androidx.databinding.BaseBinderMapper {

  public static final SparseIntArray LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public final List<DataBinderMapper> collectDependencies() {
      ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
      result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
      return result;
  }

  @Override
  public final void b(final int layoutId, View view) {
    // Missing keys read as 0, so an empty table skips the tag check for every layout.
    if (LAYOUT_ID_LOOKUP.get(layoutId) > 0) {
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
    // A tag with no entry yields null, which is returned as 0.
    Integer tmpVal = LayoutIdMap.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }
}
