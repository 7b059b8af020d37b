/*
 * Compares two PlayerSubject items by album ep, smallest first. Any item whose album or ep is
 * absent is given Integer.MAX_VALUE and falls to the end.
 */
package com.transsion.fm.player.core.navigation;

import com.transsion.base.common.data.bean.BelongToAlbum;
import com.transsion.base.deps.player.data.PlayerSubject;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class AudioPlayerNavigationExecutor$handleDownloadAction$$inlined$sortedBy$2<T> implements Comparator {
    @Override
    public final int compare(Object t, Object t2) {
        BelongToAlbum album = ((PlayerSubject) t).getBelongToAlbum();
        int i2 = Integer.MAX_VALUE;
        Integer epCh;
        int firstEp;
        if (album != null && (epCh = album.getEp()) != null) {
            firstEp = epCh;
        } else {
            firstEp = Integer.MAX_VALUE;
        }
        Integer first = firstEp;
        BelongToAlbum album2 = ((PlayerSubject) t2).getBelongToAlbum();
        if (album2 != null) {
            Integer ep2 = album2.getEp();
            if (ep2 != null) {
                i2 = ep2;
            }
        }
        // Example: (null album, ep 1) compares MAX_VALUE with 1, giving a positive result, so ep 1
        // sorts ahead; equal eps return 0.
        return ComparisonsKt.compareValues(first, i2);
    }
}
