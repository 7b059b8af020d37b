package unnamed;

import android.content.Context;

import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;

import java.net.URLConnection;
import java.util.List;

/**
 * The shows page of the library's downloads screen: the downloaded albums, a tap opening the
 * album's downloaded episodes (the same page as the downloads screen's "downloaded" tab).
 * Its static helpers find the app's own media downloads that are no episode (their record
 * carries no episode data), which the episode download pages leave out.
 */
public class DownloadTaskUtils extends DownloadedFragment {

    /** The stored non-episode download of an audio file (audio true) or a video file; null if none. */
    public static DownloadTask getCurrentTask(boolean audio, Context context) {
        List<Progress> records = DownloadManager.getInstance().getAll();
        if (records == null) {
            return null;
        }
        for (Progress record : records) {
            if (record == null || record.tag == null || record.extra1 != null) {
                continue;
            }
            String type = URLConnection.guessContentTypeFromName(record.fileName != null ? record.fileName : record.url);
            if (type != null && type.startsWith(audio ? "audio/" : "video/")) {
                return DownloadManager2.getInstance().getTask(record.tag);
            }
        }
        return null;
    }

    /** getCurrentTask's task as the download pages hold it. */
    public static DownloadTaskHandle findSpecialTask(boolean audio, Context context) {
        DownloadTask task = getCurrentTask(audio, context);
        return task == null ? null : new DownloadTaskHandle(task);
    }
}
