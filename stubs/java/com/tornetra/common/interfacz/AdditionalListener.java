// Stand-in for the Tornetra mediation ad SDK's load listener (an outside ad network SDK).
package com.tornetra.common.interfacz;

import com.tornetra.common.bean.AdditionalInfo;
import com.tornetra.common.bean.TAdErrorCode;

/** Told how an ad request ended: loaded with its price information, or failed. */
public interface AdditionalListener {
    void onAdLoaded(AdditionalInfo info);

    void onAdLoadFailed(TAdErrorCode error);
}
