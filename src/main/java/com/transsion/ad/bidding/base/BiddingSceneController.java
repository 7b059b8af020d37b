package com.transsion.ad.bidding.base;

/**
 * A scene whose bidding ad is on screen; told when the ad's screen closes, with the source code
 * of the ad that closed (103 is the Tornetra mediation ad).
 */
public interface BiddingSceneController {
    void onClosed(int source);
}
