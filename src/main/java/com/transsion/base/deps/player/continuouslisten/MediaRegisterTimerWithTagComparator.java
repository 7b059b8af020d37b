package com.transsion.base.deps.player.continuouslisten;

import android.support.v4.media.session.StringHashHelpers;

import java.util.Comparator;

/**
 * Every comparison throws, so this cannot order two or more elements.
 */
public final class MediaRegisterTimerWithTagComparator<T> implements Comparator {
    // The compared element type is unavailable, so any comparison fails.
    @Override
    public final int compare(Object t, Object t2) {
        throw StringHashHelpers.h(t);
    }
}
