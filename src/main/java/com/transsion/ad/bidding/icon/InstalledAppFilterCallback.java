/*
 * Adapter from a BiddingAdCallback to an IconListener: errors are forwarded unchanged, and loaded
 * recommendations may be filtered before they are passed on. When filterInstalled is set, each
 * RecommendInfo whose package is found by the package manager is dropped. Otherwise the list goes
 * through as received, which may be null. Both fields are public and must be set before results
 * arrive, and a null listener discards every event.
 */
package com.transsion.ad.bidding.icon;

import adcallback.BiddingAdCallback;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.blankj.utilcode.util.CommonUtils;
import com.tornetra.common.bean.TAdErrorCode;
import com.transsion.ad.ps.model.RecommendInfo;

import runtime.UnitValue;

import java.util.ArrayList;
import java.util.List;

import kotlin.Result;
import kotlin.ResultKt;

public final class InstalledAppFilterCallback extends BiddingAdCallback {
    public boolean filterInstalled;
    public IconListener listener;

    @Override
    public final void onError(TAdErrorCode error) {
        IconListener iconListener = this.listener;
        if (iconListener != null) {
            iconListener.onError(error);
        }
    }

    @Override
    public final void onRecommendationsLoaded(List recommendations) {
        List list = recommendations;
        if (this.filterInstalled) {
            // Keep only recommendations whose package is not installed on the device.
            ArrayList arrayList = new ArrayList();
            // With filtering on, a null input gives an empty list rather than null.
            if (list != null) {
                for (RecommendInfo recommendInfo : (List<RecommendInfo>) list) {
                    String stringExtra = recommendInfo.getPackageName();
                    // An entry with an empty or null package name cannot be looked up, so it is
                    // kept.
                    if (TextUtils.isEmpty(stringExtra)) {
                        arrayList.add(recommendInfo);
                    } else {
                        PackageInfo packageInfo = null;
                        try {
                            PackageManager packageManager = CommonUtils.f().getPackageManager();
                            if (stringExtra == null) {
                                stringExtra = "";
                            }
                            // getPackageInfo throws for an unknown package, and the catch turns
                            // that or any other failure into a null result, which keeps the entry.
                            packageInfo = packageManager.getPackageInfo(stringExtra, 0);
                        } catch (Throwable th) {
                        }
                        if (packageInfo == null) {
                            arrayList.add(recommendInfo);
                        }
                    }
                }
            }
            list = arrayList;
        }
        IconListener iconListener = this.listener;
        if (iconListener != null) {
            iconListener.onRecommendationsLoaded(list);
        }
    }
}
