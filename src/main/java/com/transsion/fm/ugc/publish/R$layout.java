package com.transsion.fm.ugc.publish;

/**
 * Layout resource ids. Each value must match the built resource table, so do not edit them by
 * hand.
 */
public final class R$layout {
    public static int activity_album_editor = 2131558449;
    public static int activity_ugc_create_voice = 2131558520;
    public static int activity_ugc_profile = 2131558521;
    public static int dialog_ugc_option = 2131558581;
    public static int fragment_ugc_create_voice = 2131558622;
    public static int fragment_ugc_profile_tab = 2131558623;
    public static int item_ugc_option_picker = 2131558702;
    public static int item_ugc_profile_content = 2131558703;

    private R$layout() {
    }
}
