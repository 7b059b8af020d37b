package com.transsion.fm.main;

/**
 * String IDs for the tab guide and the consent dialogs are regenerated per build. Persist resource
 * names, not these numbers.
 */
public final class R$string {
    public static int fm_tab_guide_text = 2131952189;
    public static int gdpr_button_agree = 2131952191;
    public static int gdpr_button_cancel = 2131952192;
    public static int gdpr_dialog_announcement = 2131952193;
    public static int gdpr_dialog_content = 2131952194;
    public static int gdpr_dialog_title = 2131952195;
    public static int gdpr_privacy_policy = 2131952196;
    public static int gdpr_update_dialog_announcement = 2131952197;
    public static int gdpr_update_dialog_content = 2131952198;
    public static int gdpr_update_dialog_title = 2131952199;
    public static int gdpr_user_agreement = 2131952200;

    private R$string() {
    }
}
