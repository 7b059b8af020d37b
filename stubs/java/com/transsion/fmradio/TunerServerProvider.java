package com.transsion.fmradio;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.dorverix.crossprocess.ContentValuesUtils;
import com.dorverix.crossprocess.ProcessConfig;
import com.dorverix.crossprocess.ProcessHandler;
import com.dorverix.crossprocess.ProcessMessenger;

/**
 * Stand-in for the FM tuner chip and its system service (the outside FM app's "server" provider,
 * authority "com.transsion.fmradio.server"). It answers only the commands the app sends through
 * ProcessMessenger: it holds a fixed list of receivable stations (in tenths of a MHz), tunes to a
 * frequency, seeks to the next or previous station, powers up and down, scans (reporting the
 * stations found) and keeps the speaker state. Like the device, it answers later, not within the
 * call: each event goes back on the main thread to the calling app's "<package>.client" provider,
 * the tuned station with every tune, seek or power change (key cmd_key_frequency, in MHz).
 */
public class TunerServerProvider extends ContentProvider {

    /** The stations the tuner receives, in tenths of a MHz (87.5 MHz is 875). */
    private static final int[] STATIONS = {881, 901, 935, 1005, 1043, 1069};

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int station = STATIONS[0];
    private boolean poweredUp;
    private boolean speaker;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (!ProcessConfig.SCHEME_COMMAND_PATH.equals(uri.getLastPathSegment())) {
            return ProcessConfig.RETURN_FAIL;
        }
        String client = ProcessHandler.getPackageName(values);
        switch (ProcessHandler.getCommandId(values)) {
            case ProcessConfig.DEF_SERVER_CMD_FM_ENABLE:
            case ProcessConfig.CMD_SERVER_REGISTER_CALLBACK:
            case ProcessConfig.CMD_SERVER_REMOVE_NOTIFICATION:
                break;
            case ProcessConfig.CMD_SERVER_TUNE_STATION:
                station = Math.round(ContentValuesUtils.getFloat(values, ProcessConfig.CMD_KEY_FREQUENCY) * 10);
                powerUp(client, ProcessConfig.CMD_CLIENT_POWER_UP_FINISHED);
                break;
            case ProcessConfig.CMD_SERVER_HEAD_SET_PLUG:
                powerUp(client, ProcessConfig.CMD_CLIENT_POWER_UP_FINISHED);
                break;
            case ProcessConfig.CMD_SERVER_SEEK_NEXT_STATION:
                station = seek(true);
                powerUp(client, ProcessConfig.CMD_CLIENT_SEEK_FINISHED);
                break;
            case ProcessConfig.CMD_SERVER_SEEK_PRE_STATION:
                station = seek(false);
                powerUp(client, ProcessConfig.CMD_CLIENT_SEEK_FINISHED);
                break;
            case ProcessConfig.CMD_SERVER_PLAY_OR_PAUSE:
                if (poweredUp) {
                    powerDown(client);
                } else {
                    powerUp(client, ProcessConfig.CMD_CLIENT_POWER_UP_FINISHED);
                }
                break;
            case ProcessConfig.CMD_SERVER_POWER_DOWN:
            case ProcessConfig.CMD_SERVER_EXIT:
            case ProcessConfig.CMD_SERVER_STOP:
                powerDown(client);
                break;
            case ProcessConfig.CMD_SERVER_REQUEST_STATION_LIST: {
                ContentValues found = new ContentValues();
                ContentValuesUtils.putIntArray(found, ProcessConfig.CMD_KEY_STATIONS, STATIONS.clone());
                answer(client, ProcessConfig.CMD_CLIENT_SCAN_FINISHED, found);
                break;
            }
            case ProcessConfig.CMD_SERVER_SET_SPEAKER_PHONE:
                speaker = !speaker;
                reportSpeaker(client);
                break;
            case ProcessConfig.CMD_SERVER_SET_SPEAKER_PHONE_OFF:
                speaker = false;
                reportSpeaker(client);
                break;
            case ProcessConfig.CMD_SERVER_IS_SPEAKER:
                reportSpeaker(client);
                break;
            default:
                return ProcessConfig.RETURN_FAIL;
        }
        return ProcessConfig.RETURN_OK;
    }

    /** The next (or previous) receivable station from the tuned one, wrapping round the band. */
    private int seek(boolean up) {
        if (up) {
            for (int s : STATIONS) {
                if (s > station) return s;
            }
            return STATIONS[0];
        }
        for (int i = STATIONS.length - 1; i >= 0; i--) {
            if (STATIONS[i] < station) return STATIONS[i];
        }
        return STATIONS[STATIONS.length - 1];
    }

    private void powerUp(String client, int event) {
        poweredUp = true;
        answer(client, event, tuned());
    }

    private void powerDown(String client) {
        poweredUp = false;
        answer(client, ProcessConfig.CMD_CLIENT_POWER_DOWN_FINISHED, tuned());
    }

    private void reportSpeaker(String client) {
        ContentValues values = new ContentValues();
        values.put(ProcessConfig.CMD_KEY_IS_SPEAKER, speaker);
        answer(client, ProcessConfig.CMD_CLIENT_IS_SPEAKER, values);
    }

    private ContentValues tuned() {
        ContentValues values = new ContentValues();
        values.put(ProcessConfig.CMD_KEY_FREQUENCY, station / 10f);
        return values;
    }

    private void answer(String client, int event, ContentValues values) {
        if (client != null) {
            handler.post(() -> ProcessMessenger.sendCommandToClient(client, event, values));
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }
}
