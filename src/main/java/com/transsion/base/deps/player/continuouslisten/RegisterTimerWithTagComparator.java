package com.transsion.base.deps.player.continuouslisten;

import android.support.v4.media.session.StringHashHelpers;

import java.util.Comparator;

/**
 * Any sort that compares two elements with this always throws.
 */
public final class RegisterTimerWithTagComparator<T> implements Comparator {
    // The compared element type is unavailable, so any comparison fails.
    @Override
    public final int compare(Object t, Object t2) {
        throw StringHashHelpers.h(t);
    }
}
