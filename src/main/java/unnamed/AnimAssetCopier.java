package unnamed;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * File helpers of the recording, clipping and sharing screens: content URIs for the app's files
 * and for recordings in the media store, copies of picked documents, text writes, and the checks
 * an imported audio file has to pass (format, size, length).
 */
public final class AnimAssetCopier {
    private static final Set<String> AUDIO_EXTENSIONS = new HashSet<>(Arrays.asList(
            "mp3", "m4a", "aac", "wav", "amr", "ogg", "flac"));

    private AnimAssetCopier() {
    }

    /** The app's file provider authority, registered in the manifest. */
    public static String authority(Context context) {
        return context.getPackageName() + ".fileprovider";
    }

    /** A content URI other apps can read the file through. */
    public static Uri getUriForFile(Context context, File file) {
        return FileProvider.getUriForFile(context, authority(context), file);
    }

    /**
     * The media-store URI of an audio file (needed to ask for write access to system recordings),
     * or the app's own content URI when the media store doesn't know the file.
     */
    public static Uri getUriFromPath(String path, Context context) {
        Uri collection = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        try (Cursor cursor = context.getContentResolver().query(collection,
                new String[]{MediaStore.Audio.Media._ID}, MediaStore.Audio.Media.DATA + "=?",
                new String[]{path}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return ContentUris.withAppendedId(collection, cursor.getLong(0));
            }
        } catch (RuntimeException ignored) {
            // fall back to the app's own URI below
        }
        return getUriForFile(context, new File(path));
    }

    /** Copies a picked document into the app's cache and returns the copy, or null if it can't be read. */
    public static File getFileFromUri(Context context, Uri uri) {
        String name = "picked_" + System.currentTimeMillis();
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                name = new File(cursor.getString(0)).getName();
            }
        } catch (RuntimeException ignored) {
            // keep the generated name
        }
        File out = new File(context.getCacheDir(), name);
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            try (OutputStream os = new FileOutputStream(out)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    os.write(buffer, 0, n);
                }
            }
            return out;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** Replaces the file's content with the text, in UTF-8. */
    public static void writeText(File file, String text) throws IOException {
        try (OutputStream os = new FileOutputStream(file, false)) {
            os.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Whether the file's extension is one of the audio formats the clipper reads. */
    public static boolean isSupportedAudio(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot >= 0 && AUDIO_EXTENSIONS.contains(name.substring(dot + 1).toLowerCase(Locale.ROOT));
    }

    /** The file's length in bytes, 0 when it doesn't exist. */
    public static long getFileSize(File file) {
        return file.exists() ? file.length() : 0L;
    }

    /** The audio's length in milliseconds, 0 when it can't be read. */
    public static long getAudioDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value != null ? Long.parseLong(value) : 0L;
        } catch (RuntimeException e) {
            return 0L;
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
                // nothing left to free
            }
        }
    }

    /** The file name without its last extension: "take1.m4a" gives "take1". */
    public static String getNameWithoutExtension(String name) {
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** The file's extension with its dot (".m4a"), or "" when it has none. */
    public static String getExtension(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(dot) : "";
    }

    /** The file's extension without its dot ("m4a"), or "" when it has none. */
    public static String getFileExtension(File file) {
        String extension = getExtension(file);
        return extension.isEmpty() ? "" : extension.substring(1);
    }

    /** Deletes the folder at path with all it holds; a missing folder is left as it is. */
    public static void deleteDir(String path) {
        if (path == null || path.isEmpty()) {
            return;
        }
        deleteTree(new File(path));
    }

    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }

    /** A new file path in dir for an export, named by the time, ending with extension. */
    public static String buildPath(String dir, String extension) {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        String stamp = new java.text.SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ROOT).format(new java.util.Date());
        return new File(folder, "Record_" + stamp + extension).getAbsolutePath();
    }

    /** The audio's length in milliseconds, 0 when it can't be read. */
    public static long getDuration(String path) {
        return getAudioDuration(path);
    }

    /** The picked content as a local file (copied when it has no path of its own). */
    public static File uriToFile(Context context, Uri uri) {
        return getFileFromUri(context, uri);
    }

    /** The file's MD5 as lower-case hex, "" when it can't be read. */
    public static String getMd5(File file) {
        try (java.io.InputStream in = new java.io.FileInputStream(file)) {
            java.security.MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                sb.append(String.format(Locale.ROOT, "%02x", b));
            }
            return sb.toString();
        } catch (IOException | java.security.NoSuchAlgorithmException e) {
            return "";
        }
    }

    /** Copies the asset assetName to destPath; false when it can't be read or written. */
    public static boolean copyAssetFile(Context context, String assetName, String destPath) {
        try (java.io.InputStream in = context.getAssets().open(assetName);
             java.io.OutputStream out = new java.io.FileOutputStream(destPath)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
