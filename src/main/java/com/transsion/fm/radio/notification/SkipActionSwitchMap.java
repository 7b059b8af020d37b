/*
 * The table is sized from values(), with NEXT stored as 1 and PREVIOUS as 2; any slot never
 * assigned reads 0.
 */
package com.transsion.fm.radio.notification;

// Maps skip action ordinals to switch case indices.
public abstract class SkipActionSwitchMap {
    public static final int[] $SwitchMap$com$transsion$fm$radio$notification$FmMediaNotificationBridge$SkipAction;

    static {
        int[] mapping = new int[FmMediaNotificationBridge.SkipAction.values().length];
        // Each store has its own NoSuchFieldError catch, so a constant absent at run time leaves
        // its slot at 0 instead of failing class initialization.
        try {
            mapping[FmMediaNotificationBridge.SkipAction.NEXT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[FmMediaNotificationBridge.SkipAction.PREVIOUS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$transsion$fm$radio$notification$FmMediaNotificationBridge$SkipAction = mapping;
    }
}
