/*
 * Maps tab ordinals to case numbers: COLUMNS 1, HIGHTLIGHTS 2, RELATED 3. OVERVIEW has no entry
 * and stays 0, so a switch over this table sends it to the default branch.
 */
package com.transsion.fm.radio.detail.adapter;

public abstract class RadioDetailTabTypeSwitchMap {
    public static final int[] $SwitchMap$com$transsion$fm$radio$detail$adapter$RadioDetailTabAdapter$RadioDetailTabType;

    static {
        int[] iArr = new int[RadioDetailTabAdapter.RadioDetailTabType.values().length];
        // Each assignment is guarded, so a constant missing at runtime is skipped rather than
        // failing class setup.
        try {
            iArr[RadioDetailTabAdapter.RadioDetailTabType.COLUMNS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[RadioDetailTabAdapter.RadioDetailTabType.HIGHTLIGHTS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[RadioDetailTabAdapter.RadioDetailTabType.RELATED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$transsion$fm$radio$detail$adapter$RadioDetailTabAdapter$RadioDetailTabType = iArr;
    }
}
