/*
 * Handles commands that arrive through ProcessCore.IProcessClient, each an int code plus optional
 * ContentValues, and applies them to the FmManager passed in at construction. Most codes either
 * update the manager's play state through FmManager.applyFrequency or send an event to each weakly
 * held FmPlayCallback, skipping entries whose referent has been cleared. Code 26 carries a scan
 * result: the encoded station array is decoded, and for each live query listener the non-favorite
 * stations in the station provider are synchronized against it. The query round then ends by
 * clearing the scanning flag and the listener list. Every code returns null.
 */
package com.dorverix.fmplay;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteException;
import android.media.AudioManager;
import android.util.Log;

import androidx.databinding.ContentHelpers;

import app.common2.AppUtils;
import com.dorverix.crossprocess.ProcessCore;
import com.transsion.fm.radio.FMRadioFragment;
import com.transsion.fm.radio.FmStationDatabase;
import com.transsion.fm.radio.StationColumns;
import com.transsion.fm.radio.utils.FmMenuWriter;

import config.ClientConfig;
import debug.LogHelper;
import app.type.ref.TypeHolder;
import sysprop.SystemPropertyUtils;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

public final class CommandHandler implements ProcessCore.IProcessClient {

    /* Constants */
    private static final String TAG = "TrFmManager";

    /**
     * Shared state target; the commands read and write its public fields directly, including
     * callbacks, queryListeners, scaledFrequency and scanning.
     */
    public final FmManager manager;

    public CommandHandler(FmManager manager) {
        this.manager = manager;
    }

    /**
     * Unknown codes fall to default and do nothing; getBoolean and getString return their defaults
     * when values is null.
     */
    public final ContentValues doClientCommand(int cmd, ContentValues value) {
        LogHelper.logValue(cmd, "doClientCommand cmd : ", TAG, true);

        switch (cmd) {
            case 1:
            case 21:
                // Codes 1, 21 and 24 all report the device as off; applyFrequency notifies
                // callbacks only if that changes the play state or moves to a new nonzero
                // frequency.
                FmManager.applyFrequency(manager, false, value);
                break;

            case 24:
                FmManager.applyFrequency(manager, false, value);
                break;

            case 50:
                // Callbacks are told only when the result key is present; a present but unreadable
                // value reaches them as false through getBoolean.
                if (ContentHelpers.C("cmd_key_sprd_opendev_result", value)) {
                    boolean opendev = getBoolean("cmd_key_sprd_opendev_result", value);
                    for (int i = 0; i < manager.callbacks.size(); i++) {
                        FmPlayCallback cb = manager.callbacks.get(i).get();
                        if (cb != null) {
                            cb.onOpenDevResult(opendev);
                        }
                    }
                }
                break;

            case 30:
                // notify view to update.
                FmManager.applyFrequency(manager, false, null);
                Log.w(TAG, "Scan failed!!!");
                // Code 30 first marks the device off, then fails the pending scan, which clears
                // scanning and every query listener.
                FmManager.notifyQueryFailed(manager, "Scan failed,because of fm has exited");
                break;

            case 31:
                if (ContentHelpers.C("cmd_key_is_speaker", value)) {
                    boolean isSpeakerUsed = getBoolean("cmd_key_is_speaker", value);
                    for (int i = 0; i < manager.callbacks.size(); i++) {
                        FmPlayCallback cb = manager.callbacks.get(i).get();
                        if (cb != null) {
                            cb.onSpeakerChanged(isSpeakerUsed);
                        }
                    }
                }
                break;

            case 34:
                // getString hands callbacks a single space, not an empty string, when the PS value
                // is null or unreadable.
                if (ContentHelpers.C("cmd_key_ps", value)) {
                    String psInfo = getString("cmd_key_ps", value);
                    for (int i = 0; i < manager.callbacks.size(); i++) {
                        FmPlayCallback cb = manager.callbacks.get(i).get();
                        if (cb != null) {
                            cb.onPsText(psInfo);
                        }
                    }
                    int frequency = manager.scaledFrequency;
                }
                break;

            case 35:
                if (ContentHelpers.C("cmd_key_pty", value)) {
                    byte pty = value.getAsByte("cmd_key_pty");
                    float frequency = ContentHelpers.w(value);
                }
                break;

            case 28:
                Log.w(TAG, "Scan failed!!!");
                // Code 28 fails the scan without touching play state, unlike code 30.
                FmManager.notifyQueryFailed(manager, "Scan failed!!!");
                break;

            case 0:
            case 23:
            case 25:
                if (ContentHelpers.C("cmd_key_frequency", value)) {
                    float frequency = ContentHelpers.w(value);
                    boolean flag = AppUtils.enabled;
                    // Stores the frequency as a scaled int: with the 50 kHz support property on,
                    // 98.5 becomes 9850, otherwise 985; the cast truncates any remaining fraction.
                    manager.scaledFrequency = (int) ((SystemPropertyUtils.getBoolean("ro.mtk_fm_50khz_support")
                            ? 100.0F : 10.0F) * frequency);
                    for (int i = 0; i < manager.callbacks.size(); i++) {
                        FmPlayCallback cb = manager.callbacks.get(i).get();
                        if (cb != null) {
                            cb.onFrequencyChanged(frequency);
                        }
                    }
                }
                // Runs even when the frequency key is absent; with the device reported on, it
                // updates the player if it was not playing or the frequency moved.
                FmManager.applyFrequency(manager, true, value);
                break;

            case 26: {
                // Scan result: bring the saved non-favorite stations in line with the stations found.
                Object stationData = null;
                if (value != null) {
                    byte[] data = value.getAsByteArray("cmd_key_stations");
                    if (data != null) {
                        ByteArrayInputStream byteStream = null;
                        DataInputStream dataStream = null;
                        try {
                            byteStream = new ByteArrayInputStream(data);
                            dataStream = new DataInputStream(byteStream);
                            // the first int tells the array type: 1 int[], 2 long[], 3 String[]
                            int type = dataStream.readInt();
                            if (type == 1) {
                                // Each array is preceded by its element count, checked by
                                // readCount against the bytes left before the array is allocated.
                                int count = readCount(dataStream, 4);
                                int[] ints = new int[count];
                                for (int k = 0; k < count; k++) {
                                    ints[k] = dataStream.readInt();
                                }
                                stationData = ints;
                            } else if (type == 2) {
                                int count = readCount(dataStream, 8);
                                long[] longs = new long[count];
                                for (int k = 0; k < count; k++) {
                                    longs[k] = dataStream.readLong();
                                }
                                stationData = longs;
                            } else if (type == 3) {
                                int count = readCount(dataStream, 2);
                                String[] strings = new String[count];
                                for (int k = 0; k < count; k++) {
                                    strings[k] = dataStream.readUTF();
                                }
                                stationData = strings;
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            // Closing happens in finally so both streams are released whether
                            // decoding succeeded or threw.
                            ContentHelpers.e(dataStream);
                            ContentHelpers.e(byteStream);
                        }
                    }
                }
                // Only a type 1 payload is used; a missing array, type 2 or 3, or a read that
                // threw leaves an empty array, which deletes nothing and inserts nothing below.
                int[] stations = stationData instanceof int[] ? (int[]) stationData : new int[0];
                for (int i = 0; i < manager.queryListeners.size(); i++) {
                    TypeHolder listener = manager.queryListeners.get(i).get();
                    if (listener != null) {
                        FmMenuWriter syncHelper = FmMenuWriter.getInstance();
                        Context context = (Context) listener.token.b;
                        // Locks the FmMenuWriter singleton so this read, delete and insert
                        // sequence for one listener does not interleave with any other block
                        // locked on that same object.
                        synchronized (syncHelper) {
                            int length = stations.length;
                            ArrayList<Integer> savedStations = new ArrayList<>();
                            Cursor cursor = null;
                            try {
                                // Reads the saved non-favorite frequencies in ascending order.
                                cursor = context.getContentResolver().query(StationColumns.CONTENT_URI,
                                        new String[]{"frequency"}, "is_favorite=0", null, "frequency");
                                if (cursor != null && cursor.moveToFirst()) {
                                    do {
                                        savedStations.add(cursor.getInt(cursor.getColumnIndex("frequency")));
                                    } while (cursor.moveToNext());
                                }
                            } catch (SQLiteCantOpenDatabaseException e) {
                                // go on with the stations read so far
                            } finally {
                                if (cursor != null) {
                                    cursor.close();
                                }
                            }
                            // delete saved stations that were not found again
                            for (int j = 0; j < savedStations.size(); j++) {
                                // A saved frequency is deleted when the scan reaches the last
                                // found station without a match: with saved 875 and 901 and found
                                // 901 and 950, 875 is deleted at the second found entry and 901
                                // breaks out at the first.
                                int saved = savedStations.get(j);
                                for (int k = 0; k < length; k++) {
                                    int found = stations[k];
                                    if (saved == found) {
                                        break;
                                    }
                                    if (k == length - 1 && saved != found) {
                                        try {
                                            // Deletion matches on frequency alone, and a failing
                                            // delete is ignored so the remaining stations are
                                            // still processed.
                                            context.getContentResolver().delete(StationColumns.CONTENT_URI,
                                                    "frequency=?", new String[]{String.valueOf(saved)});
                                        } catch (SQLiteException e) {
                                        }
                                    }
                                }
                            }
                            // add found stations inside the band that are not saved yet
                            for (int j = 0; j < length; j++) {
                                int found = stations[j];
                                // Inserts only in-band frequencies, 8750 to 10800 with the 50 kHz
                                // support property on or 875 to 1080 otherwise, that are neither
                                // in the saved list nor reported present by
                                // FmStationDatabase.containsStation.
                                if ((ClientConfig.isPropertyEnabled("ro.mtk_fm_50khz_support")
                                        ? found >= 8750 && found <= 10800
                                        : found >= 875 && found <= 1080)
                                        && (!savedStations.contains(found)
                                        && !FmStationDatabase.containsStation(context, found))) {
                                    try {
                                        ContentValues values = new ContentValues(2);
                                        values.put("frequency", found);
                                        // New rows get an empty station name; a failed insert is
                                        // skipped without stopping the loop.
                                        values.put("station_name", "");
                                        context.getContentResolver().insert(StationColumns.CONTENT_URI, values);
                                    } catch (SQLiteException e) {
                                    }
                                }
                            }
                        }
                        // Runs after the lock is released, once per live listener, with that
                        // listener's Context and fragment.
                        FmMenuWriter.getInstance().addFragment((Context) listener.token.b,
                                (FMRadioFragment) listener.token.c);
                    }
                }
                // A scan result ends the query round even if no listener was alive.
                manager.scanning = false;
                manager.queryListeners.clear();
                break;
            }

            default:
                break;
        }
        return null;
    }

    /**
     * Rejects a negative count or one larger than the remaining bytes allow at the smallest
     * element size, so a corrupt length cannot force a huge allocation; for example 40 bytes left
     * permits at most 10 ints. Strings use 2 because readUTF needs at least its 2-byte length
     * prefix.
     */
    private static int readCount(DataInputStream in, int minBytesPerItem) throws IOException {
        int count = in.readInt();
        if (count < 0 || count > in.available() / minBytesPerItem) {
            throw new IOException("Invalid array length: " + count);
        }
        return count;
    }

    /**
     * Returns false for null values, a missing or null entry, or any exception while reading it.
     */
    private static boolean getBoolean(String key, ContentValues value) {
        if (value == null) {
            return false;
        }
        try {
            Boolean result = value.getAsBoolean(key);
            return result != null ? result : false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Defaults to a single space rather than an empty string, returned for null values, a null
     * entry or a read error.
     */
    private static String getString(String key, ContentValues value) {
        String result = " ";
        if (value != null) {
            try {
                String str = value.getAsString(key);
                if (str != null) {
                    result = str;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
