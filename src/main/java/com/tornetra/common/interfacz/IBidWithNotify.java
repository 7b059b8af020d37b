package com.tornetra.common.interfacz;

/** One bid result of a bidding network: its payload for the load, and the win/loss report. */
public interface IBidWithNotify {
    String getPayload();

    void notifyLoss();

    void notifyWin();

    boolean isExpired();
}
