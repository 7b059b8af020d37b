/*
 * Builds a table from each FavoriteResourceType ordinal to a case number: SUBJECT 1, ALBUM 2,
 * ONLINE_RADIO 3. Any other constant stays 0, so a switch over the table falls to its default.
 */
package com.transsion.fm.radio.detail.activity;

import com.transsion.base.deps.favorite.FavoriteResourceType;

public abstract class FavoriteTypeSwitchMap {
    public static final int[] $SwitchMap$com$transsion$base$deps$favorite$FavoriteResourceType;

    static {
        int[] iArr = new int[FavoriteResourceType.values().length];
        // A constant absent at runtime throws NoSuchFieldError, which is caught so the rest of the
        // table still builds.
        try {
            iArr[FavoriteResourceType.SUBJECT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[FavoriteResourceType.ALBUM.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[FavoriteResourceType.ONLINE_RADIO.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$transsion$base$deps$favorite$FavoriteResourceType = iArr;
    }
}
