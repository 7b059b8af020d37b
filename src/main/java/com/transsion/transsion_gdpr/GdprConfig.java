package com.transsion.transsion_gdpr;

/**
 * Settings handed to the privacy dialog (GdprHelper.showDialog): the plain default set, built with
 * Builder, or the country rule set. Both use the dialog's defaults.
 */
public class GdprConfig {
    public static class Builder implements GdprHelper.Listener {
    }

    public static class Rule implements GdprHelper.Listener {
    }
}
