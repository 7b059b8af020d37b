/*
 * Repeats, with identical strings, some intent actions, one extra key and two extra values from
 * ProcessConfig, so either class matches the same intents.
 */
package com.dorverix.crossprocess;

public class LocalProcessConfig {


    public static final String CLIENT_PACKAGE_SUBSCRIBE_INTENT_ACTION = "com.transsion.intent.aciton.RADIO_SUBSCRIBE";
    public static final String CLIENT_PACKAGE_LOCAL_INTENT_ACTION = "com.transsion.intent.aciton.RADIO_LOCAL";
    public static final String INTENT_KEY_NT_ACTION = "INTENT_KEY_PLAY_INFO_LOCAL";
    public static final String INTENT_VALUE_SHOW_COUNTDOWN = "show_countdown";
    public static final String INTENT_VALUE_SHOW_PLAY_LIST = "show_play_list";

}
