/*
 * Orders player subjects by album episode. Each compare maps both subjects to their Integer
 * episode, giving null when no album is attached, and returns the wrapped comparator's verdict on
 * that pair, so null handling is up to it.
 */
package com.transsion.base.deps.player.data;

import com.transsion.base.common.data.bean.BelongToAlbum;

import java.util.Comparator;

public final class AudioListEpComparator<T> implements Comparator {
    final Comparator comparator;

    public AudioListEpComparator(Comparator comparator) {
        this.comparator = comparator;
    }

    /**
     * Each argument is cast to PlayerSubject, so a list holding any other type fails on its first
     * comparison.
     */
    @Override
    public final int compare(Object t, Object t2) {
        Comparator comparator = this.comparator;
        BelongToAlbum belongToAlbum = ((PlayerSubject) t).getBelongToAlbum();
        Integer numValueOf = null;
        Integer epValueOf = belongToAlbum != null ? belongToAlbum.getEp() : null;
        BelongToAlbum belongToAlbum2 = ((PlayerSubject) t2).getBelongToAlbum();
        if (belongToAlbum2 != null) {
            numValueOf = belongToAlbum2.getEp();
        }
        return comparator.compare(epValueOf, numValueOf);
    }
}
