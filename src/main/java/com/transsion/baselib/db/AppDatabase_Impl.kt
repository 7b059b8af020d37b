package com.transsion.baselib.db

import androidx.emoji2.text.g_2
import androidx.room.o_2
import app.parcel.MsgDao
import com.transsion.push.db.PushDatabaseOpenHelper
import com.transsion.syvanix_pugc.ui.adapter.DispatchInvoker
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import kotlin.reflect.KClass

class AppDatabase_Impl : AppDatabase() {

    /**
     * The DAO is built once, on the first getDao call; the default lazy mode is synchronized, so
     * concurrent callers share one instance.
     */
    private val messageDaoLazy = lazy(DispatchInvoker(this, 6))

    override fun getDao(): MsgDao = messageDaoLazy.value as MsgDao

    override fun e(map: LinkedHashMap<*, *>): List<*> = ArrayList<Any?>()

    override fun f(): o_2 = o_2(
        this,
        LinkedHashMap<Any?, Any?>(),
        LinkedHashMap<Any?, Any?>(),
        "msg"
    )

    override fun g(): g_2 = PushDatabaseOpenHelper(this)

    override fun m(): Set<*> = LinkedHashSet<Any?>()

    override fun o(): LinkedHashMap<*, *> =
        LinkedHashMap<KClass<*>, List<KClass<*>>>().apply {
            put(MsgDao::class, emptyList())
        }
}
