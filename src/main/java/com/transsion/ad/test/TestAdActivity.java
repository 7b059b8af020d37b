package com.transsion.ad.test;

import android.os.Bundle;

import com.transsion.ad.strategy.MmkvHolder;

import app.ad.binding.TestAdBinding;
import test.ads.TestAdClickListener;
import ui.listeners.ClickDispatcher;

/**
 * The ad test screen: the global ad switch, the non-hit log switch, and the ways into the
 * scene, plan, offer, other config and example test screens.
 */
public final class TestAdActivity extends TestBaseActivity {
    public static int stableFlag;

    private TestAdBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = TestAdBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.btnGlobalSwitchConfig.setOnClickListener(new TestAdClickListener(this, 0));
        binding.btnSceneConfig.setOnClickListener(new TestAdClickListener(this, 1));
        binding.btnAdPlanConfig.setOnClickListener(new TestAdClickListener(this, 2));
        binding.btnPsOfferConfig.setOnClickListener(new TestAdClickListener(this, 3));
        binding.btnOtherConfig.setOnClickListener(new TestAdClickListener(this, 4));
        binding.btnAdExample.setOnClickListener(new TestAdClickListener(this, 5));
        binding.btnNonHitLog.setOnClickListener(new ClickDispatcher(binding.btnNonHitLog, 1));
        refreshGlobalAdSwitch();
    }

    @Override
    public String getLogTag() {
        return "ad_";
    }

    /** Shows the stored global ad switch ("isGlobalAdOff") on its button. */
    public void refreshGlobalAdSwitch() {
        boolean off = MmkvHolder.getMmkv().getBoolean("isGlobalAdOff", false);
        binding.btnGlobalSwitchConfig.setText(off ? "Global ads: off" : "Global ads: on");
    }
}
