package com.transsion.ad.test.ad_config;

import android.os.Bundle;

import com.tencent.mmkv.MMKV;
import com.transsion.ad.strategy.MmkvHolder;
import com.transsion.ad.test.TestBaseActivity;

import app.ad.binding.TestAdPsOfferBinding;

/**
 * The PS offer test screen: its two switches, whether the PS API of the release server is used
 * ("isReleasePsApi", on when never stored) and whether PS requests are logged in detail
 * ("isDetailRequestLog", off when never stored); each tap flips one and shows both.
 */
public final class TestAdPsOfferActivity extends TestBaseActivity {
    public static final int defaultValue = 0;

    private TestAdPsOfferBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = TestAdPsOfferBinding.inflate(getLayoutInflater());
        setContentView(binding.rootView);
        binding.btnLogger.setOnClickListener(new AdOfferToggleClickListener(this, 1));
        binding.btnRequestDetailLog.setOnClickListener(new AdOfferToggleClickListener(this, 2));
        refreshView();
    }

    /** Shows both switches as stored. */
    public void refreshView() {
        MMKV mmkv = MmkvHolder.getMmkv();
        boolean release = mmkv.getBoolean("isReleasePsApi", true);
        boolean detailLog = mmkv.getBoolean("isDetailRequestLog", false);
        binding.btnLogger.setText("isReleasePsApi = " + release);
        binding.btnRequestDetailLog.setText("isDetailRequestLog = " + detailLog);
        binding.tvConfig.setText("isReleasePsApi = " + release + "\nisDetailRequestLog = " + detailLog);
    }

    @Override
    public String getLogTag() {
        return "ad_";
    }
}
