/*
 * Supplies the config keys used at startup: each getKeys call returns a new HashSet holding two
 * string keys.
 */
package com.transsion.base.project.startup;

import app.config3.ConfigKeyProvider;

import java.util.HashSet;

public final class StartupKeyProvider implements ConfigKeyProvider {

    @Override
    public HashSet getKeys() {
        HashSet set = new HashSet();
        set.add("sb_player_type");
        set.add("app_exit_monitor_enable");
        return set;
    }
}
