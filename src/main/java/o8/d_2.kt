package o8

/** The list reached its top: load the previous page. */
interface d_2 {
    fun a()
}
