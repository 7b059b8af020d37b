/*
 * Declares one network adapter: init takes its AdSourceConfig, and the factory methods build an
 * executor for each ad type from a Context and a Network, plus the native view holder and bid
 * price query that go with that adapter.
 */
package com.tornetra.common.interfacz;

import android.content.Context;

import com.tornetra.common.base.BaseBanner;
import com.tornetra.common.base.BaseInterstitial;
import com.tornetra.common.base.BaseNative;
import com.tornetra.common.base.BaseNativeViewHolder;
import com.tornetra.common.base.BaseQueryPrice;
import com.tornetra.common.base.BaseSplash;
import com.tornetra.common.base.BaseVideo;
import com.tornetra.common.bean.AdSourceConfig;
import com.tornetra.common.bean.Network;

/** One network adapter: its set-up and the executors it makes for each ad type. */
public interface IBaseAdSummary {
    /**
     * Receives the debug and test device flags the adapter is set up with.
     */
    void init(Context context, AdSourceConfig config);

    BaseSplash getSplash(Context context, Network network);

    BaseBanner getBanner(Context context, Network network, int first, int second);

    BaseInterstitial getInterstitial(Context context, Network network);

    BaseVideo getVideo(Context context, Network network);

    BaseNative getNative(Context context, Network network, int value);

    BaseNativeViewHolder getNativeViewHolder();

    BaseQueryPrice getQueryPrice();
}
