package com.transsion.ad.test;

import android.os.Bundle;
import android.widget.Button;

import com.transsion.ad.R;
import com.transsion.ad.strategy.MmkvHolder;

import test.ads.TestAdClickListener;
import ui.listeners.ClickDispatcher;

/**
 * The ad test screen: the global ad switch, the non-hit log switch, and the ways into the
 * scene, plan, offer, other config and example test screens.
 */
public final class TestAdActivity extends TestBaseActivity {
    public static int stableFlag;

    private Button globalSwitchButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_ad_layout);
        globalSwitchButton = findViewById(R.id.btnGlobalSwitchConfig);
        globalSwitchButton.setOnClickListener(new TestAdClickListener(this, 0));
        findViewById(R.id.btnSceneConfig).setOnClickListener(new TestAdClickListener(this, 1));
        findViewById(R.id.btnAdPlanConfig).setOnClickListener(new TestAdClickListener(this, 2));
        findViewById(R.id.btnPsOfferConfig).setOnClickListener(new TestAdClickListener(this, 3));
        findViewById(R.id.btnOtherConfig).setOnClickListener(new TestAdClickListener(this, 4));
        findViewById(R.id.btnAdExample).setOnClickListener(new TestAdClickListener(this, 5));
        Button nonHitLog = findViewById(R.id.btnNonHitLog);
        nonHitLog.setOnClickListener(new ClickDispatcher(nonHitLog, 1));
        refreshGlobalAdSwitch();
    }

    @Override
    public String getLogTag() {
        return "ad_";
    }

    /** Shows the stored global ad switch ("isGlobalAdOff") on its button. */
    public void refreshGlobalAdSwitch() {
        boolean off = MmkvHolder.getMmkv().getBoolean("isGlobalAdOff", false);
        globalSwitchButton.setText(off ? "Global ads: off" : "Global ads: on");
    }
}
