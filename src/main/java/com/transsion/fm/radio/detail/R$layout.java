package com.transsion.fm.radio.detail;

/**
 * This class is separate from com.transsion.fm.radio.R$layout. A wrong import compiles whenever
 * the field name exists in both.
 */
public final class R$layout {
    public static int activity_radio_detail = 2131558480;
    public static int activity_schedule = 2131558487;
    public static int fragment_schedule = 2131558619;
    public static int item_highlights_content = 2131558662;
    public static int item_radio_detail_columns = 2131558673;
    public static int item_radio_detail_columns_list = 2131558674;
    public static int item_radio_detail_columns_list_v = 2131558675;
    public static int item_radio_detail_highlights = 2131558676;
    public static int item_radio_detail_highlights_list = 2131558677;
    public static int item_radio_detail_on_air = 2131558678;
    public static int item_radio_detail_overview_empty = 2131558679;
    public static int item_radio_detail_related = 2131558680;
    public static int item_related_content = 2131558682;
    public static int item_schedule_adapter = 2131558683;
    public static int item_schedule_date_adapter = 2131558684;
    public static int item_schedule_live = 2131558685;
    public static int item_schedule_onair = 2131558686;
    public static int item_schedule_onair_empty = 2131558687;
    public static int item_schedule_onair_now_playing = 2131558688;
    public static int item_schedule_upcoming = 2131558689;
    public static int item_schedule_vp_adapter = 2131558690;
    public static int radio_detail_page = 2131559055;
    /**
     * radio_detail_tab_highlights and radio_detail_tab_overview also name strings in R$string with
     * other values. Both are plain ints, so passing one where the other is expected is not caught
     * by the compiler.
     */
    public static int radio_detail_tab_columns = 2131559056;
    public static int radio_detail_tab_highlights = 2131559057;
    public static int radio_detail_tab_overview = 2131559058;
    public static int radio_detail_tab_related = 2131559059;

    private R$layout() {
    }
}
