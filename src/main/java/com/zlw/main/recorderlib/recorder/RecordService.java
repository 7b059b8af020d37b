package com.zlw.main.recorderlib.recorder;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The recorder's service. {@link #a} is the configuration every recording uses (format, channels,
 * sample rate, source, directory); the record manager reads and replaces it.
 */
public class RecordService extends Service {
    public static RecordConfig a = new RecordConfig();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
