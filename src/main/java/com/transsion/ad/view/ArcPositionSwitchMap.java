/*
 * Maps each ArcEdgeLayout.ArcPosition ordinal to a fixed case number: TOP 1, RIGHT 2, BOTTOM 3,
 * LEFT 4. The table is built once, when the class initializes.
 */
package com.transsion.ad.view;

public abstract class ArcPositionSwitchMap {
    public static final int[] $SwitchMap$com$transsion$ad$view$ArcEdgeLayout$ArcPosition;

    static {
        // Sized from values(), so any constant not set below keeps the value 0.
        int[] iArr = new int[ArcEdgeLayout.ArcPosition.values().length];
        // Each entry sits in its own try, so a constant missing at run time throws
        // NoSuchFieldError, skips only that entry and leaves it 0.
        try {
            iArr[ArcEdgeLayout.ArcPosition.TOP.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[ArcEdgeLayout.ArcPosition.RIGHT.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[ArcEdgeLayout.ArcPosition.BOTTOM.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            iArr[ArcEdgeLayout.ArcPosition.LEFT.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        $SwitchMap$com$transsion$ad$view$ArcEdgeLayout$ArcPosition = iArr;
    }
}
