package o8

/** The list reached its end: load the next page. */
interface c_2 {
    fun e()
}
