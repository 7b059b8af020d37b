/*
 * Downloads one URL to a file on a shared pool of three worker threads, keeping its state in a
 * Progress record that is written to the okgo download store at each step. start queues the work
 * and registers the task with DownloadManager2. run streams the body to disk, resuming with an
 * HTTP Range request from the bytes already in the file. pause, restart, delete and remove act
 * through the volatile running flag and the generation counter, which the worker checks before
 * each step, so a stopped or superseded run quits quietly. Listener callbacks are posted to the
 * main looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.daldalia.xradio.core.MainApp;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One file download. Its state is a Progress record (saved in the download store after each
 * change); listeners, one per tag, hear start, progress, error, finish and removal on the main
 * thread. A paused task resumes from the bytes already on disk.
 */
public class DownloadTask {
    private static final String TAG = "DownloadTask";
    /**
     * At most three downloads transfer at once; further started tasks wait in the pool's queue
     * with status WAITING.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final Progress progress;
    /** The same record as progress, read by pages that name it info. */
    public final Progress info;

    /**
     * Keyed by listener tag: registering again under a tag replaces that listener, and insertion
     * order is the call order.
     */
    private final Map<String, DownloadProgressListener> listeners = new LinkedHashMap<>();
    private volatile boolean running;
    /**
     * Raised by each start. A queued job or running transfer whose captured value no longer
     * matches stops, so after a restart only the newest run writes to the file.
     */
    private volatile int generation;

    public DownloadTask(Progress progress) {
        this.progress = progress;
        this.info = progress;
    }

    /** A new task for url, stored under tag in the app's download folder. */
    public DownloadTask(String tag, String url) {
        this(newProgress(tag, url));
    }

    private static Progress newProgress(String tag, String url) {
        Progress p = new Progress();
        p.tag = tag;
        p.url = url;
        File dir = MainApp.getInstance().getExternalFilesDir("download");
        if (dir == null) {
            dir = new File(MainApp.getInstance().getFilesDir(), "download");
        }
        p.folder = dir.getAbsolutePath();
        // The file name is the URL's last path segment without its query: a url ending in
        // /ep1.mp3?t=5 gives ep1.mp3, and one with no slash is used whole.
        String name = url.substring(url.lastIndexOf('/') + 1);
        int query = name.indexOf('?');
        p.fileName = query >= 0 ? name.substring(0, query) : name;
        p.filePath = new File(dir, p.fileName).getAbsolutePath();
        return p;
    }

    public DownloadTask register(DownloadProgressListener listener) {
        if (listener != null) {
            synchronized (listeners) {
                listeners.put(listener.tag, listener);
            }
        }
        return this;
    }

    public void unregister(String tag) {
        synchronized (listeners) {
            listeners.remove(tag);
        }
    }

    public void unRegister(String tag) {
        unregister(tag);
    }

    public void detachUrl(String tag) {
        unregister(tag);
    }

    /** Drops the listener kept under tag; the download itself goes on. */
    public void cancel(String tag) {
        unregister(tag);
    }

    public void start() {
        // A second start while queued or running, or on a finished download, does nothing; restart
        // is the way to fetch a finished file again.
        if (running || progress.status == Progress.FINISH) {
            return;
        }
        running = true;
        DownloadManager2.getInstance().addTask(this);
        progress.status = Progress.WAITING;
        save();
        // The queued job compares against this value, so a job left over from an earlier start
        // that was paused and started again never runs.
        final int gen = ++generation;
        EXECUTOR.execute(() -> {
            if (gen == generation) {
                run();
            }
        });
    }

    /** Drops the bytes already fetched and downloads the file again from the start. */
    public void restart() {
        // Clearing running and setting status NONE let start pass its guard; the new generation
        // that start takes stops any old transfer.
        running = false;
        if (progress.filePath != null) {
            //noinspection ResultOfMethodCallIgnored
            new File(progress.filePath).delete();
        }
        progress.currentSize = 0;
        progress.fraction = 0f;
        progress.status = Progress.NONE;
        start();
    }

    /** Stops the transfer; start() later resumes it. */
    public void pause() {
        // Other states, such as ERROR or FINISH, keep their status. running is cleared in every
        // case, so the worker loop stops at its next check.
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) {
            progress.status = Progress.PAUSE;
        }
        running = false;
        save();
        notifyListeners(l -> l.onProgress(progress));
    }

    /** Deletes the task's record, and its file too when deleteFile is true. */
    public void delete(boolean deleteFile) {
        if (deleteFile) {
            remove();
            return;
        }
        running = false;
        // Only the stored record and the registry entry go; the file stays on disk.
        DownloadManager.getInstance().delete(progress.tag);
        DownloadManager2.getInstance().removeTask(progress.tag);
        notifyListeners(l -> l.onRemove(progress));
    }

    /** Stops the task, deletes its file and record, and tells the listeners. */
    public void remove() {
        running = false;
        if (progress.filePath != null) {
            //noinspection ResultOfMethodCallIgnored
            new File(progress.filePath).delete();
        }
        DownloadManager.getInstance().delete(progress.tag);
        DownloadManager2.getInstance().removeTask(progress.tag);
        notifyListeners(l -> l.onRemove(progress));
    }

    private void save() {
        DownloadManager.getInstance().replace(progress);
    }

    private void run() {
        File file = new File(progress.filePath);
        final int gen = generation;
        HttpURLConnection connection = null;
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new IllegalStateException("cannot create " + parent);
            }
            // Bytes left by an earlier, paused run are kept and requested from the server with a
            // Range header.
            long done = file.exists() ? file.length() : 0;
            connection = (HttpURLConnection) new URL(progress.url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (done > 0) {
                connection.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IllegalStateException("HTTP " + code);
            }
            // A 200 reply means the server ignored the range and is sending the whole file, so
            // counting restarts and the file is overwritten rather than appended to.
            if (code == HttpURLConnection.HTTP_OK) {
                done = 0;
            }
            if (!running || gen != generation) {
                return;
            }
            long length = connection.getContentLengthLong();
            // With 4000 bytes on disk and a 206 reply of 6000 bytes, totalSize is 10000; an
            // unknown length (-1) leaves totalSize at -1.
            progress.totalSize = length < 0 ? -1 : done + length;
            progress.currentSize = 0;
            progress.addBytes(done);
            progress.status = Progress.LOADING;
            save();
            notifyListeners(l -> l.onStart(progress));
            try (InputStream in = connection.getInputStream();
                 OutputStream out = done > 0 ? new FileOutputStream(file, true) : new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                long lastNotify = 0;
                // A chunk read after a pause is dropped unwritten, so the file length still
                // matches the counted bytes for the next Range request.
                while ((read = in.read(buffer)) != -1 && running && gen == generation) {
                    out.write(buffer, 0, read);
                    progress.addBytes(read);
                    long now = System.currentTimeMillis();
                    // Saves and notifies at most every 300 ms; because lastNotify starts at 0, the
                    // first chunk reports at once.
                    if (now - lastNotify >= 300) {
                        lastNotify = now;
                        save();
                        notifyListeners(l -> l.onProgress(progress));
                    }
                }
            }
            // A stopped run keeps the status that pause or restart gave it and reports no finish.
            if (!running || gen != generation) {
                return;
            }
            progress.fraction = 1f;
            progress.status = Progress.FINISH;
            running = false;
            save();
            notifyListeners(l -> l.onFinish(file, progress));
            EventBus.getDefault().post(new DownloadEvent(progress.extra1));
        } catch (Exception e) {
            Log.w(TAG, "download " + progress.tag + " failed: " + e);
            // Failures that come after a pause or a newer start are logged but not reported as
            // errors.
            if (!running || gen != generation) {
                return;
            }
            running = false;
            progress.status = Progress.ERROR;
            progress.exception = e;
            save();
            notifyListeners(l -> l.onError(progress));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private interface Call {
        void on(DownloadProgressListener listener);
    }

    private void notifyListeners(Call call) {
        // Listeners are copied under the lock, so the callbacks run on the main thread without
        // holding it, and a listener added or removed meanwhile doesn't disturb the loop.
        List<DownloadProgressListener> copy;
        synchronized (listeners) {
            copy = new ArrayList<>(listeners.values());
        }
        MAIN.post(() -> {
            for (DownloadProgressListener listener : copy) {
                call.on(listener);
            }
        });
    }
}
