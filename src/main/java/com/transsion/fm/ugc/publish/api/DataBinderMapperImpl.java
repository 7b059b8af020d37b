/*
 * Data binding mapper for this module. It names two delegate mappers, requires a view tag for
 * layouts flagged in VIEW_TAG_KEYS, and maps layout names to ids through LayoutIdLookup.
 */
package com.transsion.fm.ugc.publish.api;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.BaseBinderMapper;

import java.util.ArrayList;
import java.util.List;

import apibinding.LayoutIdLookup;

public class DataBinderMapperImpl extends BaseBinderMapper {
	public static final SparseIntArray VIEW_TAG_KEYS = new SparseIntArray(0);

	@Override //androidx.databinding.BaseBinderMapper
	public final List a() {
		// The capacity of 2 matches the two delegate mappers added below.
		ArrayList arrayList = new ArrayList(2);
		arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
		arrayList.add(new com.transsion.base.common.data.DataBinderMapperImpl());
		return arrayList;
	}

	@Override // androidx.databinding.BaseBinderMapper
	public final void b(int layoutId, View view) {
		// SparseIntArray.get returns 0 for an absent key, so only layouts stored with a positive
		// value demand a tag.
		if (VIEW_TAG_KEYS.get(layoutId) > 0) {
			if (view.getTag() == null) {
				throw new RuntimeException("view must have a tag");
			}
		}
	}

	@Override // androidx.databinding.BaseBinderMapper
	public final int c(String str) {
		Integer num;
		// A null name and a name absent from LayoutIdLookup.keys both yield 0.
		if (str == null || (num = (Integer) LayoutIdLookup.keys.get(str)) == null) {
			return 0;
		}
		return num.intValue();
	}
}
