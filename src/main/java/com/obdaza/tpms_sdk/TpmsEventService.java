/*
 * Base IntentService that parses event intents on its worker thread and hands them to three
 * abstract hooks that subclasses implement. onHandleIntent accepts a single action, reads the
 * string extra event, splits an optional name:argument form, and picks onNumericEvent,
 * onDetailEvent or onUnknownEvent by name; intents with any other action are ignored.
 */
package com.obdaza.tpms_sdk;

import android.app.IntentService;
import android.content.Intent;

public abstract class TpmsEventService extends IntentService {
    public TpmsEventService() {
        super("TpmsEventService");
    }

    @Override
    public final void onHandleIntent(Intent intent) {
        String action = intent.getAction();
        // An intent without an action throws NullPointerException here.
        action.getClass();
        if (action.equals("com.transsion.tpms.action.EVENT")) {
            // A missing extras bundle or a missing event extra leads to NullPointerException.
            String event = intent.getExtras().getString("event");
            String arg = "";
            int colon = event.indexOf(":");
            // Splits only at the first colon and only past index 0: power_up:30 gives event
            // power_up and arg 30, while :x stays one unknown name.
            if (colon > 0) {
                String e = event.substring(0, colon);
                String d = event.substring(colon + 1);
                event = e;
                arg = d;
            }
            switch (event) {
                case "timeup":
                case "time_up_partition":
                case "power_down":
                case "power_up":
                    if (arg != null) {
                        try {
                            // Only an integer argument reaches onNumericEvent; plain power_up
                            // leaves arg empty, parseInt throws and the event ends without any
                            // hook.
                            Integer.parseInt(arg);
                            this.onNumericEvent();
                            return;
                        } catch (NumberFormatException e) { }
                    }
                    return;
                case "specific_app_launch":
                case "palmid_update":
                case "cloud_sync":
                case "audio_record_done":
                case "app_install":
                case "audio_record_start":
                case "app_update":
                case "settings":
                case "default_app_launch":
                case "app_uninstall":
                    // These names call onDetailEvent whatever their argument, including none.
                    if (arg != null)
                        this.onDetailEvent();
                    return;
                default:
                    this.onUnknownEvent();
                    return;
            }
        }
    }

    public abstract void onDetailEvent();

    public abstract void onUnknownEvent();

    public abstract void onNumericEvent();
}
