/*
 * Holds a list of items and the index of the current item, compared, hashed and printed by value.
 */
package com.transsion.base.deps.player;

import android.support.v4.media.session.StringHashHelpers;

import java.util.ArrayList;

public final class ListenNowContext {
    public final ArrayList items;

    public final int currentIndex;

    /**
     * The index comes first and the list second, the reverse of the field order.
     */
    public ListenNowContext(int i11, ArrayList arrayList) {
        this.items = arrayList;
        this.currentIndex = i11;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ListenNowContext)) {
            return false;
        }
        ListenNowContext listenNowContext = (ListenNowContext) obj;
        return this.items.equals(listenNowContext.items) && this.currentIndex == listenNowContext.currentIndex;
    }

    @Override
    public final int hashCode() {
        // Hash is items hash times 31 plus index: an empty list (hash 1) at index 2 gives 33, so
        // changing the list afterwards changes the hash.
        return Integer.hashCode(this.currentIndex) + (this.items.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return StringHashHelpers.r(new StringBuilder("ListenNowContext(items=").append(this.items).append(", currentIndex="), this.currentIndex, ")");
    }
}
