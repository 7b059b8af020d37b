/*
 * Supplies, through ConfigKeyProvider, the names of six remote config keys, among them the radio
 * preload strategy that RadioPreloadConfig reads.
 */
package com.transsion.base.deps.config;

import app.config3.ConfigKeyProvider;

import java.util.HashSet;

public final class SaConfigKeys implements ConfigKeyProvider {
    @Override // app.config3.ConfigKeyProvider
    public HashSet getKeys() {
        // A new set is built on each call, so a caller that changes it does not affect later
        // calls.
        HashSet hashSet = new HashSet();
        hashSet.add("sa_listennow_config");
        hashSet.add("sa_swipe_guide_days");
        hashSet.add("sa_fm_tab_guide_switch");
        hashSet.add("sa_player_source_max_count");
        hashSet.add("sa_radio_preload_strategy");
        hashSet.add("sa_gdpr_privacy_version");
        return hashSet;
    }
}
