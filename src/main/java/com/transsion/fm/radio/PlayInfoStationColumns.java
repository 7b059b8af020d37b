/*
 * Builds the play_info_station content URI from FmStationDatabase.authority once, when the class
 * initializes, so later authority changes don't reach it.
 */
package com.transsion.fm.radio;

import android.net.Uri;
import android.provider.BaseColumns;

public abstract class PlayInfoStationColumns implements BaseColumns {
   public static final Uri CONTENT_URI;

   static {
      Uri uri = Uri.parse("content://" + FmStationDatabase.authority + "/play_info_station");
      CONTENT_URI = uri;
   }
}
