/*
 * Flips one of two saved boolean debug flags on click, then calls refreshView on the owning
 * screen. Each flag is cached in a static field on FeedbackViewModel and saved under a key of the
 * same name in the MMKV store. A null cache is first filled from the store, so the store default
 * applies only to that first read. The flipped value is written to the store and the cache before
 * the screen refreshes.
 */
package com.transsion.ad.test.ad_config;

import android.view.View;

import ads.util.FeedbackViewModel;

import com.transsion.ad.strategy.MmkvHolder;

/**
 * Index 1 flips isReleasePsApi, and any other value flips isDetailRequestLog. Index 0 started the
 * screen's TestAdPsOfferActivity$onCreate$4$1 block, which is in no file: that branch is cut.
 */
public final class AdOfferToggleClickListener implements View.OnClickListener {
    public final int index;
    public final TestAdPsOfferActivity activity;

    public AdOfferToggleClickListener(TestAdPsOfferActivity testAdPsOfferActivity, int i10) {
        this.index = i10;
        this.activity = testAdPsOfferActivity;
    }

    @Override
    public final void onClick(View view) {
        int i8 = this.index;
        TestAdPsOfferActivity adPsOfferActivity = this.activity;
        switch (i8) {
            case 1:
                int defaultValue2 = TestAdPsOfferActivity.defaultValue;
                Boolean bool = FeedbackViewModel.isReleasePsApi;
                // isReleasePsApi defaults to true when the key is absent, so the first click on a
                // fresh store saves false.
                if (bool == null) {
                    bool = Boolean.valueOf(MmkvHolder.getMmkv().getBoolean("isReleasePsApi", true));
                    FeedbackViewModel.isReleasePsApi = bool;
                }
                boolean booleanValue = bool.booleanValue();
                MmkvHolder.getMmkv().putBoolean("isReleasePsApi", !booleanValue);
                FeedbackViewModel.isReleasePsApi = Boolean.valueOf(!booleanValue);
                // refreshView runs only after both the store and the cache hold the flipped value.
                adPsOfferActivity.refreshView();
                return;
            default:
                int defaultValue3 = TestAdPsOfferActivity.defaultValue;
                Boolean bool2 = FeedbackViewModel.isDetailRequestLog;
                // isDetailRequestLog defaults to false instead, so the first click on a fresh
                // store saves true.
                if (bool2 == null) {
                    bool2 = Boolean.valueOf(MmkvHolder.getMmkv().getBoolean("isDetailRequestLog", false));
                    FeedbackViewModel.isDetailRequestLog = bool2;
                }
                boolean booleanValue2 = bool2.booleanValue();
                MmkvHolder.getMmkv().putBoolean("isDetailRequestLog", !booleanValue2);
                FeedbackViewModel.isDetailRequestLog = Boolean.valueOf(!booleanValue2);
                adPsOfferActivity.refreshView();
                return;
        }
    }
}
