/*
 * Data binding mapper for the player module. It returns the mappers of the modules it builds on,
 * rejects untagged views of registered layouts, and resolves tag strings to ids through ViewIdMap.
 * The three overrides share only the static layoutIds table and the ViewIdMap lookup.
 */
package com.transsion.base.player;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.BaseBinderMapper;

import java.util.ArrayList;
import java.util.List;

import playerbinding.ViewIdMap;

public class DataBinderMapperImpl extends BaseBinderMapper {
   public static final SparseIntArray layoutIds = new SparseIntArray(0);

   @Override
   public final List a() {
      // Capacity 16 matches the sixteen mappers added below. Every call builds fresh instances, so
      // two calls never hand back the same mapper objects.
      ArrayList mappers = new ArrayList(16);
      mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
      mappers.add(new com.tn.lib.net.DataBinderMapperImpl());
      mappers.add(new com.transsion.audio.floating.DataBinderMapperImpl());
      mappers.add(new com.transsion.base.base.DataBinderMapperImpl());
      mappers.add(new com.transsion.base.common.data.DataBinderMapperImpl());
      mappers.add(new com.transsion.base.deps.DataBinderMapperImpl());
      mappers.add(new com.transsion.base.download.DataBinderMapperImpl());
      mappers.add(new com.transsion.base.image.DataBinderMapperImpl());
      mappers.add(new com.transsion.base.report.DataBinderMapperImpl());
      mappers.add(new com.transsion.base.widgets.DataBinderMapperImpl());
      mappers.add(new com.transsion.baseui.resource.DataBinderMapperImpl());
      mappers.add(new com.transsion.baseui.utils.DataBinderMapperImpl());
      mappers.add(new com.transsion.fm.player.api.DataBinderMapperImpl());
      mappers.add(new com.transsion.lib_web.DataBinderMapperImpl());
      mappers.add(new com.transsion.mb.config.DataBinderMapperImpl());
      mappers.add(new com.transsion.player.DataBinderMapperImpl());
      return mappers;
   }

   @Override
   public final void b(int layoutId, View view) {
      if (layoutIds.get(layoutId) > 0 && view.getTag() == null) {
         throw new RuntimeException("view must have a tag");
      }
   }

   @Override
   public final int c(String tag) {
      // A null tag and a tag with no entry in ViewIdMap.ids both yield 0. For example, c(null)
      // returns 0 without reading the map.
      if (tag == null) {
         return 0;
      } else {
         Integer id = (Integer)ViewIdMap.ids.get(tag);
         return id != null ? id : 0;
      }
   }
}
