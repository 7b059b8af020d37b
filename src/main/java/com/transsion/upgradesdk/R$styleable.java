package com.transsion.upgradesdk;

public final class R$styleable {
    /**
     * Index 0 into the array below, whose only entry is R$attr.cornerRadius.
     */
    public static int UpgradeSdkRoundedImageView_cornerRadius = 0;
    public static int[] UpgradeSdkRoundedImageView = {2130969234};

    private R$styleable() {
    }
}
