/*
 * Pairs a list of section items with the index of the current item, using the same value equality
 * and hashing as ListenNowContext.
 */
package com.transsion.base.deps.player;

import android.support.v4.media.session.StringHashHelpers;

import java.util.ArrayList;

public final class OperateSectionContext {
    public final ArrayList items;

    public final int currentIndex;

    /**
     * Arguments are index then list, the reverse of the field order.
     */
    public OperateSectionContext(int i11, ArrayList arrayList) {
        this.items = arrayList;
        this.currentIndex = i11;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OperateSectionContext)) {
            return false;
        }
        OperateSectionContext operateSectionContext = (OperateSectionContext) obj;
        // Both the list contents and the index must match; equal lists at indices 0 and 1 are
        // different contexts.
        return this.items.equals(operateSectionContext.items) && this.currentIndex == operateSectionContext.currentIndex;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.currentIndex) + (this.items.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return StringHashHelpers.r(new StringBuilder("OperateSectionContext(items=").append(this.items).append(", currentIndex="), this.currentIndex, ")");
    }
}
