/*
 * Supplies the data binding framework with this module's layout lookup: it names the two
 * dependency mappers whose bindings are also consulted, maps layout tag strings to layout ids
 * through LayoutIdLookup.keys, and checks that views needing a tag carry one.
 */
package com.dorverix.crossprocess;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;

import apibinding.LayoutIdLookup;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends androidx.databinding.BaseBinderMapper {
  /**
   * Created empty here, so b only throws for tags that receive a positive entry elsewhere.
   */
  public static final SparseIntArray viewTagIds;

  static {
    viewTagIds = new SparseIntArray(0);
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.transsion.base.report.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final void b(int tag, View view) {
    if (viewTagIds.get(tag) > 0) {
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
    Integer tmpVal = LayoutIdLookup.keys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }
}
