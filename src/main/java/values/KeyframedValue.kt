package values

/** An animated value given by its keyframes: e() lists them, f() tells whether the value never changes. */
interface KeyframedValue {
    fun e(): List<*>

    fun f(): Boolean
}
