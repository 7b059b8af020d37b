package com.transsion.fm.radio;

/**
 * Array resource IDs. Resolve them through Resources instead of copying the numbers.
 */
public final class R$array {
    public static int auto_download_list = 2130903040;
    public static int dialog_single_choice = 2130903041;
    public static int schedules_hours_customer = 2130903043;
    public static int schedules_minutes_customer = 2130903044;
    public static int schedules_times = 2130903045;
    public static int schedules_times_if_need = 2130903046;
    public static int sort_type_list = 2130903047;

    private R$array() {
    }
}
