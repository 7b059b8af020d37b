/*
 * Decides how many grid columns an item spans for three different owners, and kind selects the
 * owner type. Kind 0 casts the owner to AllCategoryFragment, kind 1 to RelatedHolder, and any
 * other value to RelatedContentAdapter. A mismatched owner fails with ClassCastException on the
 * first call.
 */
package com.transsion.fm.content.category.fragment;

import app.radio.related.RelatedContentAdapter;

import com.transsion.fm.radio.detail.adapter.RelatedHolder;
import androidx.recyclerview.widget.GridLayoutManager;

public final class CategorySpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final int kind;
    public final Object owner;

    public CategorySpanSizeLookup(Object obj, int i) {
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final int getSpanSize(int i) {
        Object obj = this.owner;
        switch (this.kind) {
            case 0:
                // View type 0 spans three columns, every other type one.
                return ((AllCategoryFragment) obj).getAdapter().getItemViewType(i) == 0 ? 3 : 1;
            case 1:
                RelatedHolder relatedHolder = (RelatedHolder) obj;
                // Positions inside the data list span 1 and positions past it span 2; with 4 data
                // items, position 3 gives 1 and position 4 gives 2.
                return i < relatedHolder.adapter.getData().size() ? 1 : 2;
            default:
                RelatedContentAdapter relatedContentAdapter = (RelatedContentAdapter) obj;
                // This follows the same rule, measured against the adapter's own data list.
                return i < relatedContentAdapter.getData().size() ? 1 : 2;
        }
    }
}
