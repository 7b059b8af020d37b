package zip;

import android.content.Context;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The file helpers of the interactive (zipped HTML) ads: the cache folder the zips are unpacked
 * under, unpacking a zip into a folder, finding the unpacked page's index file, and deleting a
 * file or folder with all it holds.
 */
public final class ZipUtils {
    private static final String INDEX_FILE = "index.html";

    private ZipUtils() {
    }

    /** The app's cache folder path; "" without a context. */
    public static String getCacheDir(Context context) {
        if (context == null || context.getCacheDir() == null) {
            return "";
        }
        return context.getCacheDir().getAbsolutePath();
    }

    /** Deletes the file, or the folder and everything in it; true when nothing is left. */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    /**
     * Unpacks the zip at zipPath into the folder outputPath (made if needed). An entry whose path
     * would land outside that folder fails the unpacking. False when the zip can't be read or
     * written out.
     */
    public static boolean unzip(String zipPath, String outputPath) {
        if (zipPath == null || outputPath == null || !new File(zipPath).isFile()) {
            return false;
        }
        File outDir = new File(outputPath);
        if (!outDir.isDirectory() && !outDir.mkdirs()) {
            return false;
        }
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath))) {
            String root = outDir.getCanonicalPath() + File.separator;
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File target = new File(outDir, entry.getName());
                if (!target.getCanonicalPath().startsWith(root)) {
                    return false;
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                File parent = target.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                try (OutputStream out = new BufferedOutputStream(new FileOutputStream(target))) {
                    copy(in, out, buffer);
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The path of the first index.html under the folder (itself first, then its subfolders); null if none. */
    public static String findIndexLocation(String outputPath) {
        if (outputPath == null) {
            return null;
        }
        File found = findIndex(new File(outputPath));
        return found == null ? null : found.getAbsolutePath();
    }

    private static File findIndex(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return null;
        }
        for (File child : children) {
            if (child.isFile() && INDEX_FILE.equals(child.getName())) {
                return child;
            }
        }
        for (File child : children) {
            if (child.isDirectory()) {
                File found = findIndex(child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void copy(InputStream in, OutputStream out, byte[] buffer) throws IOException {
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
