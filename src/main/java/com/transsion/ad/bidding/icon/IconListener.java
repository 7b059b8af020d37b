package com.transsion.ad.bidding.icon;

import com.tornetra.common.bean.TAdErrorCode;

import java.util.List;

/** Listener of an icon ad slot: refresh the icons, the recommended apps that arrived, or the error. */
public interface IconListener {
    void refresh();

    void onError(TAdErrorCode error);

    void onRecommendationsLoaded(List recommendations);
}
