/*
 * Reads and writes saved stations through the content provider's station table, with frequency as
 * the key. Each method runs its own query with a frequency or is_favorite selection and closes its
 * cursor in a finally block. A query's SQLiteException is logged or turned into a default result
 * instead of reaching the caller. Marking a favourite first looks up the frequency and then
 * updates that row or inserts a new one, and the favourite list reads back the rows whose flag is
 * 1, ordered by frequency.
 */
package com.transsion.fm.radio;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.media.AudioManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import com.transsion.fm.radio.bean.LiveStreamInfo;

import com.blankj.utilcode.util.ToastUtils;
import com.transsion.fm.radio.utils.FmUtils2;

public abstract class FmStationDatabase {
   /**
    * Not final, yet each *Columns class reads it once when it builds its CONTENT_URI, so a new
    * value must be set before any of those classes is first used.
    */
   public static String authority = "com.daldalia.xradio";
   public static final String[] COLUMNS = new String[]{"_id", "frequency", "is_favorite", "station_name", "program_service", "radio_text"};

   /**
    * Returns the number of rows changed. That is the update count when the frequency already has a
    * row, otherwise 1 after a successful insert, or 0 if the insert returns null or throws
    * SQLiteException. A failed lookup counts as no row, so it leads to an insert.
    */
   public static int markStationFavorite(Context context, int frequency) {
      boolean exists = false;
      Cursor cursor = null;

      try {
         cursor = context.getContentResolver().query(StationColumns.CONTENT_URI, new String[]{"station_name"}, "frequency=?", new String[]{String.valueOf(frequency)}, (String)null);
         exists = cursor != null && cursor.moveToFirst();
      } catch (SQLiteException e) {
         Log.e("FMRadio/FmStation", "<isStationExist>: ", e);
      } finally {
         if (cursor != null) {
            cursor.close();
         }
      }

      if (exists) {
         ContentValues values = new ContentValues(1);
         values.put("is_favorite", Boolean.TRUE);
         return context.getContentResolver().update(StationColumns.CONTENT_URI, values, "frequency=?", new String[]{String.valueOf(frequency)});
      } else {
         try {
            ContentValues values = new ContentValues(2);
            values.put("frequency", Integer.valueOf(frequency));
            // A new row gets an empty station name next to the frequency and the favourite flag.
            values.put("station_name", "");
            values.put("is_favorite", Boolean.TRUE);
            if (context.getContentResolver().insert(StationColumns.CONTENT_URI, values) == null) {
               return 0;
            }
         } catch (SQLiteException e) {
            return 0;
         }

         return 1;
      }
   }

   /**
    * Whether a station row with this frequency is saved; a failed query counts as not saved.
    */
   public static boolean containsStation(Context context, int frequency) {
      Cursor cursor = null;
      try {
         cursor = context.getContentResolver().query(StationColumns.CONTENT_URI, new String[]{"_id"}, "frequency=?", new String[]{String.valueOf(frequency)}, (String)null);
         return cursor != null && cursor.moveToFirst();
      } catch (SQLiteException e) {
         Log.e("FMRadio/FmStation", "<isStationExist>: ", e);
         return false;
      } finally {
         if (cursor != null) {
            cursor.close();
         }
      }
   }

   /**
    * Returns true only when the row's is_favorite is above 0; a missing row gives false.
    */
   public static boolean isStationFavorite(Context context, int frequency) {
      boolean favorite = false;
      Cursor cursor = null;

      try {
         cursor = context.getContentResolver().query(StationColumns.CONTENT_URI, new String[]{"is_favorite"}, "frequency=?", new String[]{String.valueOf(frequency)}, (String)null);
         if (cursor != null && cursor.moveToFirst() && cursor.getInt(0) > 0) {
            favorite = true;
         }
      } catch (SQLiteException e) {
         // A failed query may come from a full storage; warn the user when free space is low.
         AudioManager audioManager = FmUtils2.audioManager;
         String path;
         // From API 29 the public Music directory is measured; before that, the external storage
         // root.
         if (Build.VERSION.SDK_INT >= 29) {
            path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getPath();
         } else {
            path = Environment.getExternalStorageDirectory().getPath();
         }

         try {
            StatFs statFs = new StatFs(path);
            // More than 524288 bytes (512 KiB) free returns false with no toast. For example, 100
            // free blocks of 4096 bytes give 409600 bytes, so the toast is shown. An unmounted
            // path also falls through to the toast.
            if ((long)statFs.getAvailableBlocks() * statFs.getBlockSize() > 524288L) {
               return false;
            }
         } catch (IllegalArgumentException argumentException) {
            Log.e("FMRadio/FmUtils", "hasEnoughSpace, sdcard may be unmounted:" + path);
         }

         ToastUtils.showShort(context.getResources().getString(R.string.fm_radio_toast_sdcard_insufficient_space));
         return false;
      } finally {
         if (cursor != null) {
            cursor.close();
         }
      }

      return favorite;
   }

   /**
    * The stations marked favourite, in frequency order, as the radio page lists them (each one
    * liked); a failed query gives what was read so far.
    */
   public static List<LiveStreamInfo> getFavoriteStations(Context context) {
      List<LiveStreamInfo> favorites = new ArrayList<>();
      Cursor cursor = null;
      try {
         cursor = context.getContentResolver().query(StationColumns.CONTENT_URI, new String[]{"frequency", "station_name"}, "is_favorite=?", new String[]{"1"}, "frequency");
         while (cursor != null && cursor.moveToNext()) {
            LiveStreamInfo info = new LiveStreamInfo().setFrequency(cursor.getInt(0)).setStationName(cursor.getString(1));
            info.setLike(true);
            favorites.add(info);
         }
      } catch (SQLiteException e) {
         Log.e("FMRadio/FmStation", "<getFavoriteStations>: ", e);
      } finally {
         if (cursor != null) {
            cursor.close();
         }
      }
      return favorites;
   }
}
