/*
 * Builds the live_station content URI from FmStationDatabase.authority once, when the class
 * initializes, so later authority changes don't reach it.
 */
package com.transsion.fm.radio;

import android.net.Uri;
import android.provider.BaseColumns;

public abstract class LiveStationColumns implements BaseColumns {
   public static final Uri CONTENT_URI;

   static {
      Uri uri = Uri.parse("content://" + FmStationDatabase.authority + "/live_station");
      CONTENT_URI = uri;
   }
}
