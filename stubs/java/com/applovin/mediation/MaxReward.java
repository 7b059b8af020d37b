// Stand-in for the AppLovin MAX mediation SDK (an outside ad network, not served at a usable
// version here). No ad ever fills: loads report "no fill" to the listener and nothing shows.
package com.applovin.mediation;

/** The reward a rewarded ad grants. */
public interface MaxReward {
    String getLabel();

    int getAmount();
}
