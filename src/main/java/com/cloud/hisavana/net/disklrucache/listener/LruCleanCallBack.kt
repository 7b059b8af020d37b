package com.cloud.hisavana.net.disklrucache.listener

/** Hears that the disk LRU cache removed the entry stored under [key] to make room. */
interface LruCleanCallBack {
    fun onCallBack(key: String)
}
