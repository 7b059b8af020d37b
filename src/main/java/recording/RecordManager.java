/*
 * Process-wide entry point to a recorder library's settings. A lazily created singleton holds the
 * Application given to init. Static methods read and replace the recorder service's shared
 * RecordConfig and pass a callback and a fragment to the recorder state object. Format changes and
 * whole-config changes apply only while the recorder state is IDLE and are ignored otherwise. The
 * record directory is set without that check.
 */
package recording;

import android.app.Application;
import android.content.Context;

import app.common2.AppUtils;
import com.transsion.fm.radio.FMRadioCallbacks;
import com.transsion.fm.radio.FMRadioFragment;
import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.RecordService;

import java.io.File;

public final class RecordManager {
    public static volatile RecordManager instance;
    public Application application;

    public static void setFormat(RecordConfig.RecordFormat recordFormat) {
        RecordConfig currentConfig = RecordService.a;
        // Outside the IDLE state, the new format is dropped without notice.
        if (com.zlw.main.recorderlib.recorder.RecorderState.b().a == RecordHelper.RecordState.IDLE) {
            RecordService.a.setFormat(recordFormat);
        }
    }

    public static void setConfig(RecordConfig recordConfig) {
        RecordConfig currentConfig = RecordService.a;
        if (com.zlw.main.recorderlib.recorder.RecorderState.b().a == RecordHelper.RecordState.IDLE) {
            // This replaces the shared config object itself rather than copying values into it.
            RecordService.a = recordConfig;
        }
    }

    public static void setRecordDir(String recordDir) {
        RecordService.a.setRecordDir(recordDir);
    }

    /**
     * Builds the files dir path followed by FM Recording/local/ with a trailing separator; for
     * example, a files dir of /x gives /x/FM Recording/local/ on Android.
     */
    public static String getRecordDir(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append(context.getFilesDir().getPath());
        String separator = File.separator;
        sb.append(separator);
        sb.append("FM Recording");
        sb.append(separator);
        sb.append("local");
        sb.append(separator);
        String recordDir = sb.toString();
        return recordDir;
    }

    /**
     * 对外暴露的获取实例接口
     */
    public static RecordManager getInstance() {
        // Uses double-checked locking; the volatile field makes the instance built inside the lock
        // visible to the unlocked first check.
        if (instance == null) {
            synchronized (RecordManager.class) {
                if (instance == null) {
                    instance = new RecordManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化调用,传入Application
     */
    public final void init(Application application) {
        this.application = application;
        AppUtils.enabled = false;
    }

    /** The application context given to init (null until then). */
    public final Context getContext() {
        return application;
    }

    /**
     * Returns the shared config object itself, not a copy.
     */
    public static RecordConfig getConfig() {
        return RecordService.a;
    }

    public static void setCallback(FMRadioCallbacks callback) {
        RecordConfig currentConfig = RecordService.a;
        com.zlw.main.recorderlib.recorder.RecorderState.b().c = callback;
    }

    /**
     * 传入FMRadioFragment
     */
    public static void setFragment(FMRadioFragment fragment) {
        RecordConfig currentConfig = RecordService.a;
        com.zlw.main.recorderlib.recorder.RecorderState.b().b = fragment;
    }

}
