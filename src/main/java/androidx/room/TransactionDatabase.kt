package androidx.room

/**
 * The app's RoomDatabase under its short name, with the calls its generated DAOs make around a
 * write: b() checks that no suspending transaction is running on this thread, c() begins a
 * transaction, y() marks it successful, s() ends it (committing only when marked).
 */
@Suppress("DEPRECATION")
abstract class TransactionDatabase : RoomDatabase() {
    fun b() {
        assertNotSuspendingTransaction()
    }

    fun c() {
        beginTransaction()
    }

    fun y() {
        setTransactionSuccessful()
    }

    fun s() {
        endTransaction()
    }
}
