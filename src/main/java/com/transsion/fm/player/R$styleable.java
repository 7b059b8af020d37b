package com.transsion.fm.player;

/**
 * Holder for styleable attribute arrays and their index constants, never instantiated.
 */
public final class R$styleable {
    private R$styleable() {
    }

    /**
     * Each index constant below is a position in this array. Reordering the array without
     * renumbering the indexes reads the wrong attribute.
     */
    public static int[] AudioVisualizerView = {
        0x7f0406f2, 0x7f040781
    };

    public static int AudioVisualizerView_textColor = 0;

    public static int AudioVisualizerView_waveColor = 1;

    /**
     * There are eight entries, so valid FlexIconTextView indexes run from 0 to 7, matching the
     * constants below.
     */
    public static int[] FlexIconTextView = {
        0x7f040336, 0x7f040337, 0x7f040338, 0x7f040339,
        0x7f04033a, 0x7f04033b, 0x7f04033c, 0x7f04033d
    };

    public static int FlexIconTextView_fit_iconHeight = 0;

    public static int FlexIconTextView_fit_iconPosition = 1;

    public static int FlexIconTextView_fit_iconSrc = 2;

    public static int FlexIconTextView_fit_iconTextSpacing = 3;

    public static int FlexIconTextView_fit_iconWidth = 4;

    public static int FlexIconTextView_fit_text = 5;

    public static int FlexIconTextView_fit_textColor = 6;

    public static int FlexIconTextView_fit_textSize = 7;
}
