package settings;

import com.transsion.subtitle_download.utils.SubtitleDownloadHolder;

/**
 * The subtitle download settings, kept in the subtitle downloads' own store. Auto-delete (on
 * unless turned off) removes the subtitle rows and files that the server no longer lists.
 */
public final class SubtitleSettings {

    private static final String KEY_AUTO_DELETE = "k_subtitle_auto_delete";

    private static final SubtitleSettings INSTANCE = new SubtitleSettings();

    private SubtitleSettings() {
    }

    public static SubtitleSettings getInstance() {
        return INSTANCE;
    }

    public boolean isAutoDeleteEnabled() {
        return SubtitleDownloadHolder.mmkv.getValue().getBoolean(KEY_AUTO_DELETE, true);
    }
}
