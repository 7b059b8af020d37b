package handler

/** Takes what a load hands back: the loaded list, or just the count of what was loaded. */
interface ResultHandler {
    fun invoke(data: List<*>)

    fun invoke(count: Int)
}
