package com.tornetra.common.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tornetra.common.bean.Network;
import com.tornetra.common.bean.TAdErrorCode;
import com.tornetra.common.bean.TAdNativeInfo;
import com.tornetra.common.utils.AdLogUtil;

import java.util.List;

/**
 * One ad of one network (an executor): it loads through its network's SDK and reports load,
 * show, click, close and reward to the mediation's listener. Subclasses do the SDK work.
 */
public abstract class BaseAd {
    private static final String TAG = "BaseAd";

    /** What the mediation is told about this ad. */
    public interface Listener {
        void onLoad(BaseAd ad, List<TAdNativeInfo> natives);

        void onError(BaseAd ad, TAdErrorCode error);

        void onShow(BaseAd ad, TAdNativeInfo info);

        void onShowError(BaseAd ad, TAdErrorCode error);

        void onClicked(BaseAd ad, TAdNativeInfo info);

        void onClosed(BaseAd ad);

        void onReward(BaseAd ad);
    }

    public final Context mContext;
    public Network mNetwork;
    /** Tracking values of this ad, handed to the native wrappers. */
    public Bundle mBundle = new Bundle();
    protected Listener mListener;
    protected boolean mLoaded;
    protected boolean mDestroyed;
    protected long mLoadTime;
    protected long mBiddingStartTime;
    /** Seconds a loaded ad stays usable. */
    protected int mTtl = 3600;
    protected String mTriggerId;
    /** The price this ad brought in, in the mediation's eCPM units. */
    protected double mEcpmPrice;

    public BaseAd(Context context, Network network) {
        this.mContext = context == null ? null : context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.mNetwork = network;
    }

    public void setAdListener(Listener listener) {
        this.mListener = listener;
    }

    public Network getNetwork() {
        return mNetwork;
    }

    public int getTtl() {
        return mTtl;
    }

    public void setTtl(int ttl) {
        this.mTtl = ttl;
    }

    public String getTriggerId() {
        return mTriggerId;
    }

    public void setTriggerId(String triggerId) {
        this.mTriggerId = triggerId;
    }

    public int getAdSource() {
        return mNetwork == null ? 0 : mNetwork.getSource();
    }

    /** The ad's network, placement and price, for log lines. */
    public String getLogString() {
        if (mNetwork == null) {
            return " network is null";
        }
        return " source:" + mNetwork.getSource() + ", codeSeatId:" + mNetwork.getCodeSeatId()
                + ", price:" + mNetwork.getPrice();
    }

    /** Starts a load. */
    public void loadAd() {
        loadAdBase();
    }

    /** The common load: the subclass sets up its SDK object, then asks its network for an ad. */
    public final void loadAdBase() {
        mLoaded = false;
        mDestroyed = false;
        onLoadStart();
    }

    /** Runs the task on the given handler's thread (the main thread when there is none). */
    protected void post(Handler handler, Runnable task) {
        Handler target = handler != null ? handler : new Handler(Looper.getMainLooper());
        target.post(task);
    }

    public double getEcpmPrice() {
        return mEcpmPrice;
    }

    public void setEcpmPrice(double ecpmPrice) {
        this.mEcpmPrice = ecpmPrice;
    }

    /** The subclass's load. */
    protected abstract void onLoadStart();

    public boolean isLoaded() {
        return mLoaded;
    }

    /** A loaded ad expires once its time to live has passed. */
    public boolean isExpired() {
        return mLoaded && System.currentTimeMillis() - mLoadTime > mTtl * 1000L;
    }

    public boolean isSupportRtBidding() {
        return false;
    }

    public boolean isSupportStopRequest() {
        return false;
    }

    public void trackingBiddingStart() {
        mBiddingStartTime = System.currentTimeMillis();
        mBundle.putLong("bidding_start", mBiddingStartTime);
    }

    public void adLoaded() {
        adLoaded(null);
    }

    public void adLoaded(List<TAdNativeInfo> natives) {
        if (mDestroyed) {
            return;
        }
        mLoaded = true;
        mLoadTime = System.currentTimeMillis();
        AdLogUtil.Log().d(TAG, "ad loaded" + getLogString());
        if (mListener != null) {
            mListener.onLoad(this, natives);
        }
    }

    public void adFailedToLoad(TAdErrorCode error) {
        if (mDestroyed) {
            return;
        }
        mLoaded = false;
        AdLogUtil.Log().w(TAG, "ad load failed: " + error + getLogString());
        if (mListener != null) {
            mListener.onError(this, error);
        }
    }

    /** The ad's app was opened or installed after a click (the SDK's activation report). */
    public void adActivate(Object activeInfo) {
        AdLogUtil.Log().d(TAG, "ad activate " + activeInfo + getLogString());
        mBundle.putBoolean("activated", true);
    }

    public void adImpression(TAdNativeInfo info) {
        AdLogUtil.Log().d(TAG, "ad impression" + getLogString());
        if (mListener != null) {
            mListener.onShow(this, info);
        }
    }

    public void onAdShowError(TAdErrorCode error) {
        AdLogUtil.Log().w(TAG, "ad show error: " + error + getLogString());
        if (mListener != null) {
            mListener.onShowError(this, error);
        }
    }

    public void adClicked(TAdNativeInfo info) {
        AdLogUtil.Log().d(TAG, "ad clicked" + getLogString());
        if (mListener != null) {
            mListener.onClicked(this, info);
        }
    }

    public void adClosed() {
        AdLogUtil.Log().d(TAG, "ad closed" + getLogString());
        if (mListener != null) {
            mListener.onClosed(this);
        }
    }

    public void onReward() {
        AdLogUtil.Log().d(TAG, "ad reward" + getLogString());
        if (mListener != null) {
            mListener.onReward(this);
        }
    }

    public void destroyAd() {
        mDestroyed = true;
        mLoaded = false;
        mListener = null;
    }
}
