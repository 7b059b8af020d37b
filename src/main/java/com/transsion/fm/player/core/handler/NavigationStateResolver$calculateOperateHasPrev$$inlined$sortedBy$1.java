/*
 * Compares two player subjects by the episode number of their album, giving the ascending order
 * used when working out whether an earlier subject exists.
 */
package com.transsion.fm.player.core.handler;

import com.transsion.base.common.data.bean.BelongToAlbum;
import com.transsion.base.deps.player.data.PlayerSubject;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class NavigationStateResolver$calculateOperateHasPrev$$inlined$sortedBy$1<T> implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        // Orders subjects by episode number; subjects without one go last.
        BelongToAlbum belongToAlbum = ((PlayerSubject) obj).getBelongToAlbum();
        Integer ep = belongToAlbum != null ? belongToAlbum.getEp() : null;
        // Missing album or episode maps to Integer.MAX_VALUE, so such subjects sort after numbered
        // ones; for example 1 against none compares 1 with MAX_VALUE and returns negative.
        Integer valueOf2 = ep != null ? ep : Integer.MAX_VALUE;
        BelongToAlbum belongToAlbum2 = ((PlayerSubject) obj2).getBelongToAlbum();
        Integer ep2 = belongToAlbum2 != null ? belongToAlbum2.getEp() : null;
        Integer valueOf = ep2 != null ? ep2 : Integer.MAX_VALUE;
        // Both keys are non-null Integers, so compareValues reduces to Integer.compareTo.
        return ComparisonsKt.compareValues(valueOf2, valueOf);
    }
}
