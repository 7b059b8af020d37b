package androidx.room.coroutines

import androidx.room.TransactionScope

/**
 * Executes transactions.
 */
internal interface TransactionRunner : AutoCloseable {

    /**
     * Performs a transaction and returns the result of [block].
     */
    suspend fun performTransaction(isReadOnly: Boolean, block: suspend (TransactionScope<*>) -> Any?): Any?
}
