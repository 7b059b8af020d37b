package com.transsion.upgradesdk;

public final class R$attr {
    /**
     * This attribute id is also the only entry of R$styleable.UpgradeSdkRoundedImageView.
     */
    public static int cornerRadius = 2130969234;

    private R$attr() {
    }
}
