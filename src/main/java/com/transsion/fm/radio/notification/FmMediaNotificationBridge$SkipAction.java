package com.transsion.fm.radio.notification;

/**
 * Skip directions. SkipActionSwitchMap indexes by their ordinals, so keep both in step when
 * changing constants.
 */
public enum FmMediaNotificationBridge$SkipAction {
    NEXT,
    PREVIOUS;

    private static final jz.a_2 $ENTRIES = kotlin.enums.a_2.a(values());

    public static jz.a_2 getEntries() {
        return $ENTRIES;
    }
}
