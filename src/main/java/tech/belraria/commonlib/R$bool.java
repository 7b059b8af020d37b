package tech.belraria.commonlib;

/**
 * Boolean resource IDs use type byte 0x05. Each field identifies a resource, not the boolean value
 * itself.
 */
public final class R$bool {
    public static int abc_action_bar_embed_tabs = 0x7f050000;
    public static int abc_config_actionMenuItemAllCaps = 0x7f050001;
    public static int mtrl_btn_textappearance_all_caps = 0x7f050005;
    public static int os_is_light_status_bar = 0x7f050006;

    private R$bool() {
    }
}
