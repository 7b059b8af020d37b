// Stand-in for the Tornetra mediation ad SDK's splash listener (an outside ad network SDK).
package com.tornetra.common.interfacz;

/** Told when the user skips the splash ad or its display time runs out. */
public interface OnSkipListener {
    void onClick();

    void onTimeReach();
}
