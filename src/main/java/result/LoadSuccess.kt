package result

/** The load brought a page of recommendations ([data]). */
class LoadSuccess(val data: List<*>?) : LoadResult()
