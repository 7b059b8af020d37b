package com.transsion.base.widgets;

/**
 * Only ids are stored here. The text is resolved through Resources, so locale-specific strings are
 * picked without changing these values.
 */
public final class R$string {
    public static int base_error_load_err = 2131951926;

    public static int base_error_no_content = 2131951927;

    public static int base_error_no_network = 2131951928;

    public static int base_error_no_network_content = 2131951929;

    public static int base_error_no_network_offline = 2131951930;

    public static int base_error_no_result = 2131951931;

    public static int base_error_retry = 2131951932;

    public static int base_error_server_error = 2131951933;

    public static int base_load_no_more = 2131951934;

    public static int widgets_uploader_default_name = 2131953069;

    public static int widgets_uploader_uploaded_label = 2131953070;

    private R$string() {
    }
}
