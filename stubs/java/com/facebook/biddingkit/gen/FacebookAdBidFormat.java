package com.facebook.biddingkit.gen;

/**
 * Stand-in for the bidding kit's ad formats (Facebook's bidding service isn't available here):
 * what a bid request says about the slot, in OpenRTB terms: interstitial or not, size, linearity,
 * video type and the request's object label ("banner", "video" or "native").
 */
public enum FacebookAdBidFormat {
    BANNER_320_50(0, 50, 320, 0, "", "banner"),
    INTERSTITIAL(1, 0, 0, 0, "", "banner"),
    REWARDED_VIDEO(1, 0, 0, 1, "rewarded", "video"),
    NATIVE(0, 0, 0, 0, "", "native");

    private final int instl;
    private final int height;
    private final int width;
    private final int linearity;
    private final String videoType;
    private final String formatLabel;

    FacebookAdBidFormat(int instl, int height, int width, int linearity, String videoType, String formatLabel) {
        this.instl = instl;
        this.height = height;
        this.width = width;
        this.linearity = linearity;
        this.videoType = videoType;
        this.formatLabel = formatLabel;
    }

    public int getInstl() {
        return instl;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public int getLinearity() {
        return linearity;
    }

    public String getVideoType() {
        return videoType;
    }

    public String getFormatLabel() {
        return formatLabel;
    }
}
