/*
 * Data binding mapper that adds two more mappers to the lookup chain, checks that views of
 * registered layouts carry a tag, and turns tag strings into ids through ViewIdMap.
 */
package com.transsion.base.image;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.BaseBinderMapper;

import imagebinding.ViewIdMap;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends BaseBinderMapper {
   public static final SparseIntArray layoutIds = new SparseIntArray(0);

   @Override
   public final List a() {
      ArrayList mappers = new ArrayList(2);
      mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
      mappers.add(new com.transsion.base.report.DataBinderMapperImpl());
      return mappers;
   }

   @Override
   public final void b(int layoutId, View view) {
      // SparseIntArray.get returns 0 for an absent key, so only layouts stored with a positive
      // value require the view to have a tag.
      if (layoutIds.get(layoutId) > 0 && view.getTag() == null) {
         throw new RuntimeException("view must have a tag");
      }
   }

   @Override
   public final int c(String tag) {
      if (tag == null) {
         return 0;
      } else {
         Integer id = (Integer)ViewIdMap.ids.get(tag);
         return id != null ? id : 0;
      }
   }
}
