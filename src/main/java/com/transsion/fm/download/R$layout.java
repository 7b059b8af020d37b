package com.transsion.fm.download;

/**
 * Layout ids for the download screens. They are not final, so they cannot serve as switch case
 * labels.
 */
public final class R$layout {
    public static int activity_download_episode_manager = 2131558464;

    public static int activity_download_manager = 2131558465;

    public static int fragment_download_episode_manager = 2131558604;

    public static int fragment_download_manager = 2131558605;

    public static int fragment_download_tab = 2131558606;

    public static int provider_download_list_ad = 2131559010;

    public static int provider_voice_downloaded = 2131559016;

    public static int provider_voice_downloading = 2131559017;

    private R$layout() {
    }
}
