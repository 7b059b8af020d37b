package com.transsion.fm.player;

/**
 * Holder for attribute resource ids that the styleable arrays refer to. It has no instances.
 */
public final class R$attr {
    private R$attr() {
    }

    /**
     * The fit_* attributes belong to FlexIconTextView; their styleable indexes are in R$styleable.
     */
    public static int fit_iconHeight = 2130969398;

    public static int fit_iconPosition = 2130969399;

    public static int fit_iconSrc = 2130969400;

    public static int fit_iconTextSpacing = 2130969401;

    public static int fit_iconWidth = 2130969402;

    public static int fit_text = 2130969403;

    public static int fit_textColor = 2130969404;

    public static int fit_textSize = 2130969405;

    /**
     * textColor and waveColor are read through the AudioVisualizerView styleable indexes.
     */
    public static int textColor = 2130970354;

    public static int waveColor = 2130970497;
}
