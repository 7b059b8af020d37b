package com.transsion.fm.radio;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * The URI is built once when the class loads, from the authority at that time.
 */
public abstract class StationColumns implements BaseColumns {
   public static final Uri CONTENT_URI;

   static {
      Uri uri = Uri.parse("content://" + FmStationDatabase.authority + "/station");
      CONTENT_URI = uri;
   }
}
