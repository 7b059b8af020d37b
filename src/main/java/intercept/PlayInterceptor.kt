package intercept

/** Asked before the shared player starts the sound [subjectId]: true keeps it from starting. */
fun interface PlayInterceptor {
    fun intercept(subjectId: String?): Boolean
}
