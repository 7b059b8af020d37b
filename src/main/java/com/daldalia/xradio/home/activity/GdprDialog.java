package com.daldalia.xradio.home.activity;

import com.transsion.transsion_gdpr.GdprHelper;

/**
 * The privacy dialog's settings as the simplified main screen names them; Options is the default set.
 */
public class GdprDialog {
    public static class Options implements GdprHelper.Listener {
    }
}
