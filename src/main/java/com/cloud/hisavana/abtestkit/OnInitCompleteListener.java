package com.cloud.hisavana.abtestkit;

/** Told once the A/B test kit has finished starting and its experiment layers can be read. */
public interface OnInitCompleteListener {
    void onInitComplete();
}
