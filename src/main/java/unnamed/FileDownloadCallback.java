package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.daldalia.xradio.api.ApiCallback;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * A request callback that saves the answer's body as destFileName in destDir and hands over the
 * file. downloadProgress is told on the main thread as the bytes arrive; a failed save deletes the
 * partial file and ends in onError.
 */
public abstract class FileDownloadCallback extends ApiCallback<File> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String destDir;
    private final String destFileName;

    public FileDownloadCallback(String destDir, String destFileName) {
        this.destDir = destDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) {
            throw new IOException("empty body");
        }
        File dir = new File(destDir);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + destDir);
        }
        File file = new File(dir, destFileName);
        final Progress progress = new Progress();
        progress.url = response.request().url().toString();
        progress.folder = destDir;
        progress.fileName = destFileName;
        progress.filePath = file.getAbsolutePath();
        progress.totalSize = body.contentLength();
        progress.status = Progress.LOADING;
        long lastReport = 0;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                progress.currentSize += n;
                if (progress.totalSize > 0) {
                    progress.fraction = progress.currentSize * 1f / progress.totalSize;
                }
                long now = System.currentTimeMillis();
                if (now - lastReport >= 200) {
                    lastReport = now;
                    postProgress(progress);
                }
            }
        } catch (IOException e) {
            file.delete();
            throw e;
        }
        progress.fraction = 1f;
        progress.status = Progress.FINISH;
        postProgress(progress);
        return file;
    }

    private void postProgress(Progress progress) {
        final Progress snapshot = new Progress();
        snapshot.url = progress.url;
        snapshot.folder = progress.folder;
        snapshot.fileName = progress.fileName;
        snapshot.filePath = progress.filePath;
        snapshot.totalSize = progress.totalSize;
        snapshot.currentSize = progress.currentSize;
        snapshot.fraction = progress.fraction;
        snapshot.status = progress.status;
        MAIN.post(() -> downloadProgress(snapshot));
    }
}
