/*
 * Room database implementation that hands out a single lazily built store and names one table,
 * voice_play, for clearing and invalidation tracking. It declares no auto-migrations and no type
 * converters for the store, and it delegates opening to OpenHelper.
 */
package com.transsion.fm.history.db

import androidx.room.InvalidationTracker
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import com.transsion.push.db.OpenHelper
import app.scene.SceneStore
import app.scene.SceneStore as SceneStore_Impl
import kotlin.reflect.KClass

class HistoryDataBase_Impl : HistoryDataBase() {
    /**
     * The store is built on the first getHistoryDao call and reused afterwards. Kotlin's default
     * lazy is synchronized, so concurrent callers share one instance.
     */
    private val daoLazy = lazy { SceneStore_Impl(this) }

    override fun getHistoryDao(): SceneStore = daoLazy.value

    override fun clearAllTables() {
        super.performClear(false, "voice_play")
    }

    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>) = mutableListOf<Migration>()

    override fun getRequiredTypeConverterClasses() = mutableMapOf<KClass<*>, List<KClass<*>>>(
        SceneStore::class to emptyList()
    )

    override fun createInvalidationTracker() = InvalidationTracker(
        this,
        mutableMapOf(),
        mutableMapOf(),
        "voice_play"
    )

    override fun createOpenDelegate() = OpenHelper(this)

    override fun getRequiredAutoMigrationSpecClasses() = mutableSetOf<KClass<out AutoMigrationSpec>>()
}
