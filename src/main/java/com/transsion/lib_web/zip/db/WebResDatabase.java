/*
 * Abstract RoomDatabase subtype that declares no members of its own.
 */
package com.transsion.lib_web.zip.db;

import androidx.room.RoomDatabase;

public abstract class WebResDatabase extends RoomDatabase {
}
