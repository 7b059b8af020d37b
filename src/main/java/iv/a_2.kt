package iv

/** Looks up the entry kept for an id. */
interface a_2 {
    fun d_5(id: Long): jc.j
}
