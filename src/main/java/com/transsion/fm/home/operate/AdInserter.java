/*
 * Inserts factory-made ad entries into a list that grows across paged loads. Running counts of
 * items, ads and the last ad index carry the spacing from one call to the next. A reset call
 * starts over; later calls pass only the new page. Any failure is caught, wrapped in a Result and
 * discarded.
 */
package com.transsion.fm.home.operate;

import lang.UnitValue;

import kotlin.jvm.functions.Function0;

import java.util.ArrayList;

import app.compat.Result;

public final class AdInserter {
    public int itemCount;
    public int lastAdIndex;
    public int insertedCount;

    public final void insertAds(boolean reset, ArrayList arrayList, int interval, Function0 function0) {
        try {
            if (reset) {
                int size = arrayList.size();
                this.itemCount = size;
                this.lastAdIndex = 0;
                this.insertedCount = 0;
                // Lists with fewer than two items get no first ad. With exactly two, index 2
                // appends at the end.
                if (size >= 2) {
                    arrayList.add(2, function0.invoke());
                    this.lastAdIndex = 2;
                    this.insertedCount++;
                    this.itemCount++;
                }
            } else {
                // arrayList holds only the new page here. Its size is added to the running total,
                // and the insert index below turns a global position into a page-local one.
                this.itemCount = arrayList.size() + this.itemCount;
            }
            // Insert further ads spaced `interval` items apart, at most four in total.
            while (true) {
                int nextIndex = this.lastAdIndex + interval + 1;
                if (nextIndex > this.itemCount || this.insertedCount >= 4) {
                    break;
                }
                // Example: reset with 10 items and interval 3 puts the first ad at 2 (itemCount
                // 11). Then 6 is inserted at 11−(11−6)=6, and 10 at 10. Next would be 14, which
                // exceeds 13, so the loop stops.
                arrayList.add(arrayList.size() - (this.itemCount - (this.lastAdIndex + interval + 1)), function0.invoke());
                this.lastAdIndex = nextIndex;
                this.insertedCount++;
                this.itemCount++;
            }
            Result.constructor_impl(UnitValue.INSTANCE);
        } catch (Throwable th) {
            Result.constructor_impl(kotlin.ResultKt.createFailure(th));
        }
    }
}
