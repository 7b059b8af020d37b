package androidx.room

/**
 * Told when the database is first created ([a]) and each time it is opened ([b]); a callback
 * overrides the events it needs.
 */
abstract class h0_2 {
    open fun a(db: v5.a_2) {}

    open fun b(db: v5.a_2) {}
}
