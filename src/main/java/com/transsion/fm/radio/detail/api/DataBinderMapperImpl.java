/*
 * Data-binding mapper that registers no layouts of its own. It lists three other mappers to
 * consult, rejects a tagless view for any layout present in viewKeys, and resolves a layout id
 * from a view tag through RequestCache.entries.
 */
package com.transsion.fm.radio.detail.api;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.BaseBinderMapper;

import java.util.ArrayList;
import java.util.List;

import app.cache.request.RequestCache;

public class DataBinderMapperImpl extends BaseBinderMapper {
	public static final SparseIntArray viewKeys = new SparseIntArray(0);

	@Override
	public final List a() {
		List mappers = new ArrayList(3);
		mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
		mappers.add(new com.transsion.base.common.data.DataBinderMapperImpl());
		mappers.add(new com.transsion.fm.player.api.DataBinderMapperImpl());
		return mappers;
	}

	@Override
	public final void b(int LayoutId, View view) {
		// With viewKeys as built here (capacity 0, no entries), get returns its default 0, so no
		// view is rejected.
		if (viewKeys.get(LayoutId) > 0 && view.getTag() == null) {
			throw new RuntimeException("view must have a tag");
		}
	}

	@Override
	public final int c(String tag) {
		if (tag == null) {
			return 0;
		} else {
			// A tag with no cache entry yields 0, the same result as a null tag.
			Integer layoutId = (Integer) RequestCache.entries.get(tag);
			return layoutId != null ? layoutId : 0;
		}
	}
}
