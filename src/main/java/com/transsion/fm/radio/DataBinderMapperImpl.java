/*
 * Root data-binding mapper for the radio module. It starts with no layouts of its own and names
 * twenty-three dependency mappers from other modules in a(). It requires a tag on views of any
 * layout registered in layoutIdLookup, and resolves tag strings to ids through
 * LayoutIdRegistry.map.
 */
package com.transsion.fm.radio;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.BaseBinderMapper;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends BaseBinderMapper {
  /**
   * Created with capacity 0 and not filled in this class, so b() checks nothing unless entries are
   * added elsewhere.
   */
  public static final SparseIntArray layoutIdLookup = new SparseIntArray(0);

  @Override
  public final List<BaseBinderMapper> a() {
    // The capacity of 23 matches the number of mappers added below; adding or removing one only
    // makes the list grow or leaves spare room.
    ArrayList<BaseBinderMapper> result = new ArrayList<BaseBinderMapper>(23);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dorverix.crossprocess.DataBinderMapperImpl());
    result.add(new com.tn.lib.net.DataBinderMapperImpl());
    result.add(new com.transsion.ad.DataBinderMapperImpl());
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
    result.add(new com.transsion.fm.ad.DataBinderMapperImpl());
    result.add(new com.transsion.fm.aicharacter.api.DataBinderMapperImpl());
    result.add(new com.transsion.fm.player.api.DataBinderMapperImpl());
    result.add(new com.transsion.fm.radio.api.DataBinderMapperImpl());
    result.add(new com.transsion.lib_web.DataBinderMapperImpl());
    result.add(new com.transsion.mb.config.DataBinderMapperImpl());
    result.add(new com.transsion.player.DataBinderMapperImpl());
    result.add(new com.transsion.systemapi.DataBinderMapperImpl());
    result.add(new com.zlw.main.recorderlib.DataBinderMapperImpl());
    return result;
  }

  // Views of layouts known to this module must carry a binding tag
  @Override
  public final void b(int layoutId, View view) {
    if (layoutIdLookup.get(layoutId) > 0) {
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
  }

  @Override
  public final int c(String tag) {
    // A null tag and a tag missing from the registry both map to 0.
    if (tag == null) {
      return 0;
    }
    // The registry value is cast to Integer and unboxed, so each value stored under a tag must be
    // an Integer.
    Integer tmpVal = (Integer) LayoutIdRegistry.map.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }


}
