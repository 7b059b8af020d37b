/*
 * Starts the Facebook Audience Network SDK and its bidding kit, hands out banner, interstitial,
 * native, video and bid-price objects to the common ad layer, and coordinates a single fetch of
 * the bidder token. Token requests enter through takeFbBidToken. It queues each callback in
 * pendingBidCallbacks and, while bidTokenState moves from 0 to 1, submits one background task.
 * flushPendingBidCallbacks then moves the state to 2 and starts every queued bid. The static debug
 * and test flags set by init are read later by initBiddingKit and fetchFbBidToken, so init needs
 * to run before them. When ComConstants.AUTOMATIC_TEST_STATUS is on, each factory method tries to
 * swap in a mock class loaded by name and falls back to the real object on any failure.
 */
package com.tornetra.fblibrary.excuter.check;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.n;

import com.cloud.sdk.commonutil.util.ContextProvider;
import com.cloud.sdk.commonutil.util.TaskExecutor;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.BidderTokenProvider;
import com.facebook.biddingkit.bridge.a_2;
import com.facebook.biddingkit.logging.BiddingKitGlobals;
import com.tornetra.common.base.BaseBanner;
import com.tornetra.common.base.BaseInterstitial;
import com.tornetra.common.base.BaseNative;
import com.tornetra.common.base.BaseNativeViewHolder;
import com.tornetra.common.base.BaseQueryPrice;
import com.tornetra.common.base.BaseSplash;
import com.tornetra.common.base.BaseVideo;
import com.tornetra.common.bean.AdSourceConfig;
import com.tornetra.common.bean.Network;
import com.tornetra.common.constant.ComConstants;
import com.tornetra.common.interfacz.IBaseAdSummary;
import com.tornetra.common.utils.AdLogUtil;
import com.tornetra.fblibrary.excuter.FanBanner;
import com.tornetra.fblibrary.excuter.FanInterstitial;
import com.tornetra.fblibrary.excuter.FanNative;
import com.tornetra.fblibrary.excuter.FanVideo;
import com.tornetra.fblibrary.excuter.bidding.FanBidListener;
import com.tornetra.fblibrary.excuter.bidding.FanBidding;
import com.tornetra.fblibrary.excuter.holder.NativeAdViewHolder;
import com.tornetra.fblibrary.excuter.util.PltatformUtil;

import java.lang.reflect.Constructor;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import task.DelayedTask;

import org.json.JSONObject;

import callback.BidCallback;

public class ExistsCheck implements IBaseAdSummary {
    /**
     * Copied from AdSourceConfig.isDebug in init. initBiddingKit reads it only on its first
     * successful run, so later changes are not passed to the bidding kit.
     */
    public static boolean debugMode = false;
    /**
     * Copied from AdSourceConfig.testDevice in init. When true, init registers this device as a
     * test device, and fetchFbBidToken turns on AdSettings test mode, but only after
     * getBidderToken returns without throwing.
     */
    public static boolean testMode = false;
    /**
     * Becomes true only after initBiddingKit completes without an exception, so a failed attempt
     * is retried on the next call.
     */
    public static AtomicBoolean biddingKitInitialized = new AtomicBoolean(false);
    public static AtomicInteger bidTokenState = new AtomicInteger(0); // 0-not yet, 1-in progress, 2-completed

    // bidding requests waiting until the bid token has been fetched
    public static final CopyOnWriteArrayList<BidCallback> pendingBidCallbacks = new CopyOnWriteArrayList<>();

    /**
     * A null context returns at once, without initializing the SDK and without ever calling the
     * listener.
     */
    public static void initFan(Context context, AudienceNetworkAds.InitListener mLister) {
        if (context == null) return;
        AudienceNetworkAds.buildInitSettings(context).withInitListener(mLister).initialize();
    }

    /**
     * Does its work at most once successfully. The config it builds serializes to
     * {"auction":{"timeout_ms":2000}}, which caps each auction at 2000 ms.
     */
    public static void initBiddingKit(Context context) {
        if (biddingKitInitialized.get()) {
            return;
        }
        AdLogUtil.Log().d("FanExistsCheck", "start to initBiddingKit");
        try {
            JSONObject config = new JSONObject();
            JSONObject auctionConfig = new JSONObject();
            auctionConfig.put("timeout_ms", 2000);
            config.put("auction", auctionConfig);
            a_2.a(context.getApplicationContext(), config.toString());
            boolean debug = debugMode;
            // pass the debug flag on to the bidding kit
            synchronized (a_2.class) {
                synchronized (BiddingKitGlobals.class) {
                    BiddingKitGlobals.a = debug;
                }
            }
            biddingKitInitialized.set(true);
        } catch (Exception e) {
            AdLogUtil.Log().w("sdk_init", "fan bidding init error, " + e.getMessage());
        }
    }

    /**
     * Starts bidding for listener once a bidder token exists: at once when bidTokenState is 2,
     * otherwise when flushPendingBidCallbacks runs. Both paths cast the listener, so it must be a
     * FanBidListener. Only a caller that finds the state at 0 submits a fetch task; callers that
     * find it at 1 only join the queue.
     */
    public static void takeFbBidToken(Context context, BidCallback listener) {
        initBiddingKit(context);
        if (bidTokenState.get() == 2) {
            // means token has already been gotten
            ((FanBidListener) listener).startBidding();
            return;
        }
        // The listener is queued before the in-progress check, so a call that arrives during a
        // fetch is still started by the flush.
        pendingBidCallbacks.add(listener);
        if (bidTokenState.get() == 1) {
            //fb token updating
            return;
        }
        AdLogUtil.Log().d("FanExistsCheck", "start to takeFbBidToken");
        // The state is set to in-progress before the task is submitted, so later callers do not
        // submit a second fetch.
        bidTokenState.set(1);

        TaskExecutor.execute(new n(context, 7));
    }

    /**
     * Stores the bidder token in ComConstants.fbBidToken. If the call throws, the previous value
     * stays and the stack trace is logged. The DelayedTask is posted through ContextProvider in
     * both cases.
     */
    public static void fetchFbBidToken(Context context) {
        try {
            ComConstants.fbBidToken = BidderTokenProvider.getBidderToken(context);
            AdLogUtil.Log().d("FanExistsCheck", "ExistsCheck -fb-> get fbtoken success!!!");
            if (testMode) {
                AdSettings.setTestMode(true);
            }
        } catch (Exception e) {
            AdLogUtil.Log().e("sdk_init", Log.getStackTraceString(e));
        }
        ContextProvider.post(new DelayedTask(29));
    }

    /**
     * Sets the state to 2 before starting the queued bids, so callers arriving from now on take
     * the direct path in takeFbBidToken instead of queueing. Iterating a CopyOnWriteArrayList
     * walks a snapshot, so adds made during the loop do not disturb it.
     */
    public static void flushPendingBidCallbacks() {
        bidTokenState.set(2);
        for (BidCallback bidCallback : pendingBidCallbacks) {
            ((FanBidListener) bidCallback).startBidding();
        }
        pendingBidCallbacks.clear();
    }

    /**
     * A null config leaves both flags at their previous values. testMode is checked after that, so
     * a flag set by an earlier call still registers the test device. The handler from
     * AdSourceConfig is also shared with PltatformUtil.
     */
    @Override
    public void init(@NonNull Context context, AdSourceConfig config) {
        if (config != null) {
            debugMode = config.isDebug;
            testMode = config.testDevice;
        }

        if (testMode) {
            PltatformUtil.addTestDevice(context);
        }

        PltatformUtil.handler = AdSourceConfig.handler;
    }

    /**
     * The real banner is always built first, so it exists even when a mock replaces it. The mock
     * constructor takes only context and network. Any reflection failure, including a missing mock
     * class, is logged, and the real banner is returned.
     */
    @Override
    public BaseBanner getBanner(Context context, Network network, int width, int height) {
        FanBanner realBanner = new FanBanner(context, network, width);
        if (ComConstants.AUTOMATIC_TEST_STATUS) {
            try {
                Class<?> mockClazz = Class.forName("com.tornetra.mock_util.fan.MockFanBannerAd");
                Constructor mockConstructor = mockClazz.getConstructor(Context.class, Network.class);
                AdLogUtil.Log().d("automatic_test", "fanbanner mock");
                return (FanBanner) mockConstructor.newInstance(context, network);
            } catch (Exception e) {
                AdLogUtil.Log().e("automatic_test_error - fanbanner");
            }
        }
        return realBanner;
    }

    /**
     * Follows the same mock-or-real pattern as getBanner: an exception from lookup or construction
     * is logged and the real interstitial is returned.
     */
    @Override
    public BaseInterstitial getInterstitial(Context context, Network network) {
        FanInterstitial realFanInterstitial = new FanInterstitial(context, network);
        if (ComConstants.AUTOMATIC_TEST_STATUS) {
            try {
                Class<?> mockClazz = Class.forName("com.tornetra.mock_util.fan.MockFanInterstitialAd");
                Constructor mockConstructor = mockClazz.getConstructor(Context.class, Network.class);
                AdLogUtil.Log().d("automatic_test", "fanInterstitialAd mock");
                return (FanInterstitial) mockConstructor.newInstance(context, network);
            } catch (Exception e) {
                AdLogUtil.Log().e("automatic_test_error - faninterstitial");
            }
        }
        return realFanInterstitial;
    }

    /**
     * reqNum goes to both the real native object and the mock, so the mock's constructor must
     * accept (Context, Network, int).
     */
    @Override
    public BaseNative getNative(Context context, Network network, int reqNum) {
        BaseNative realFanNative = new FanNative(context, network, reqNum);
        if (ComConstants.AUTOMATIC_TEST_STATUS) {
            try {
                Class<?> mockClazz = Class.forName("com.tornetra.mock_util.fan.MockFanNative");
                Constructor mockConstructor = mockClazz.getConstructor(Context.class, Network.class, int.class);
                AdLogUtil.Log().d("automatic_test", "fanNativeAd mock");
                return (BaseNative) mockConstructor.newInstance(context, network, reqNum);
            } catch (Exception e) {
                AdLogUtil.Log().e("automatic_test_error - fannative");
            }
        }
        return realFanNative;
    }

    @Override
    public BaseNativeViewHolder getNativeViewHolder() {
        return new NativeAdViewHolder();
    }

    /**
     * The mock bidding class is created through its no-argument constructor; if that fails, the
     * real FanBidding is returned.
     */
    @Override
    public BaseQueryPrice getQueryPrice() {
        BaseQueryPrice fanBidding = new FanBidding();
        if (ComConstants.AUTOMATIC_TEST_STATUS) {
            try {
                Class<?> mockClazz = Class.forName("com.tornetra.mock_util.fan.MockFanBidding");
                return (BaseQueryPrice) mockClazz.newInstance();
            } catch (Exception e) {
                AdLogUtil.Log().e("automatic_test_error - fanbidding");
            }
        }
        return fanBidding;
    }

    /**
     * This network offers no splash format, so callers receive null.
     */
    @Override
    public BaseSplash getSplash(Context context, Network network) {
        return null;
    }

    /**
     * Mirrors getInterstitial: the mock video takes (Context, Network), and any failure falls back
     * to the real FanVideo.
     */
    @Override
    public BaseVideo getVideo(Context context, Network network) {
        BaseVideo realFanVideoAd = new FanVideo(context, network);
        if (ComConstants.AUTOMATIC_TEST_STATUS) {
            try {
                Class<?> mockClazz = Class.forName("com.tornetra.mock_util.fan.MockFanVideoAd");
                Constructor mockConstructor = mockClazz.getConstructor(Context.class, Network.class);
                AdLogUtil.Log().d("automatic_test", "fanVideoAd mock");
                return (BaseVideo) mockConstructor.newInstance(context, network);
            } catch (Exception e) {
                AdLogUtil.Log().e("automatic_test_error - fanvideo");
            }
        }
        return realFanVideoAd;
    }
}
