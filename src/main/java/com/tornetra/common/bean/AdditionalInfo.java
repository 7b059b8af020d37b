package com.tornetra.common.bean;

/** What a loaded mediation ad tells its host besides the ad itself: its eCPM price. */
public class AdditionalInfo {
    private final Double ecpm;

    public AdditionalInfo(Double ecpm) {
        this.ecpm = ecpm;
    }

    public Double getEcpm() {
        return ecpm;
    }
}
