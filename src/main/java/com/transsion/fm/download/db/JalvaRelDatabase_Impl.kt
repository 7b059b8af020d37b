/*
 * Room database implementation backed by the single table "voice_download_task". It supplies the
 * open delegate, an invalidation tracker for that table, a clear routine for it and one DAO
 * created on first use. It declares no auto-migrations and no auto-migration specs.
 */
package com.transsion.fm.download.db

import androidx.room.RoomOpenDelegate
import androidx.room.InvalidationTracker
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import com.transsion.push.db.DatabaseOpenDelegate
import com.transsion.syvanix_pugc.ui.adapter.DispatchInvoker
import app.jalvarel.room.SceneDao
import kotlin.reflect.KClass

class JalvaRelDatabase_Impl : JalvaRelDatabase() {

    /**
     * Created on first access and reused after that. jalvaRelDao casts the value, so it must
     * be a SceneDao or the call throws.
     */
    private val taskDao = lazy(DispatchInvoker(this, 11))

    override fun createOpenDelegate(): RoomOpenDelegate {
        return DatabaseOpenDelegate(this)
    }

    override fun createInvalidationTracker(): InvalidationTracker {
        // Both maps are empty, so no shadow tables or views are registered; only
        // voice_download_task is watched for changes.
        return InvalidationTracker(
            this, LinkedHashMap(), LinkedHashMap(), "voice_download_task"
        )
    }

    override fun clearAllTables() {
        // The false flag tells Room the table has no foreign keys, so no foreign-key checks are
        // toggled around the delete.
        super.performClear(false, "voice_download_task")
    }

    override fun jalvaRelDao(): SceneDao {
        return taskDao.value as SceneDao
    }

    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        return mutableListOf()
    }

    public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        return mutableSetOf()
    }

    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val map = LinkedHashMap<KClass<*>, List<KClass<*>>>()
        // SceneDao is registered with an empty list, so it needs no type converters supplied at
        // build time.
        map[SceneDao::class] = emptyList()
        return map
    }
}
