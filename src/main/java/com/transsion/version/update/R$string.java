package com.transsion.version.update;

/**
 * String resource ids, each resolved with Resources.getString before display. The ints are handles
 * rather than text, and names such as size_52_4mb describe no check in this code on the string's
 * content.
 */
public final class R$string {
    public static int base_app_name = 2131951925;
    public static int details = 2131952033;
    public static int new_version = 2131952552;
    public static int size_52_4mb = 2131952827;
    public static int str_skip = 2131952858;
    public static int text_diff_update_button = 2131952864;
    public static int text_diff_update_cancel = 2131952865;
    public static int text_diff_update_content = 2131952866;
    public static int text_diff_update_current_version = 2131952867;
    public static int text_diff_update_dialog_title = 2131952868;
    public static int text_diff_update_download = 2131952869;
    public static int text_diff_update_ignore = 2131952870;
    public static int text_diff_update_jump_fail = 2131952871;
    public static int text_diff_update_md5_fail = 2131952872;
    public static int text_diff_update_new_task = 2131952873;
    public static int text_diff_update_score_button = 2131952874;
    public static int text_diff_update_score_content = 2131952875;
    public static int text_diff_update_version = 2131952876;
    public static int update = 2131953055;
    public static int version = 2131953066;

    private R$string() {
    }
}
