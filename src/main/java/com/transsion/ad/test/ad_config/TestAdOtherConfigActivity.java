package com.transsion.ad.test.ad_config;

import android.os.Bundle;

import com.tencent.mmkv.MMKV;
import com.transsion.ad.strategy.MmkvHolder;
import com.transsion.ad.test.TestBaseActivity;

import app.ad.binding.TestAdOtherConfigBinding;

/** The ad test screen's other settings: the test switches as stored in MMKV. */
public final class TestAdOtherConfigActivity extends TestBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TestAdOtherConfigBinding binding = TestAdOtherConfigBinding.inflate(getLayoutInflater());
        setContentView(binding.rootView);
        MMKV mmkv = MmkvHolder.getMmkv();
        // The same keys and defaults as the switches of the test screens.
        binding.tvConfig.setText("isGlobalAdOff = " + mmkv.getBoolean("isGlobalAdOff", false)
                + "\nisHitLog = " + mmkv.getBoolean("isHitLog", false)
                + "\nisReleasePsApi = " + mmkv.getBoolean("isReleasePsApi", true)
                + "\nisDetailRequestLog = " + mmkv.getBoolean("isDetailRequestLog", false));
    }

    @Override
    public String getLogTag() {
        return "ad_";
    }
}
