/*
 * Room database implementation of AppDatabase, with a single table named "msg". The message DAO is
 * built lazily on the first getDao call, and schema opening is delegated to
 * PushDatabaseOpenHelper. There are no auto-migrations and no required migration specs.
 */
package com.transsion.baselib.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import app.parcel.MsgDao
import com.transsion.push.db.PushDatabaseOpenHelper
import com.transsion.syvanix_pugc.ui.adapter.DispatchInvoker
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import kotlin.reflect.KClass

class AppDatabase_Impl : AppDatabase() {

    /**
     * The lazy initializer runs at most once, so every getDao call returns the same instance.
     */
    private val messageDaoLazy = lazy(DispatchInvoker(this, 6))

    /**
     * The cast throws if the initializer yields an object that is not a MsgDao.
     */
    override fun getDao(): MsgDao = messageDaoLazy.value as MsgDao

    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> = ArrayList()

    /**
     * Both maps are empty, so there are no shadow or view tables, and only "msg" is watched for
     * changes.
     */
    override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(
        this,
        LinkedHashMap(),
        LinkedHashMap(),
        "msg"
    )

    override fun createOpenDelegate(): RoomOpenDelegate = PushDatabaseOpenHelper(this)

    override fun clearAllTables() {
        // The false flag means no foreign-key handling while clearing, and only the "msg" table is
        // emptied.
        super.performClear(false, "msg")
    }

    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = LinkedHashSet()

    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> =
        LinkedHashMap<KClass<*>, List<KClass<*>>>().apply {
            // The empty list means MsgDao needs no type converters.
            put(MsgDao::class, emptyList())
        }
}
