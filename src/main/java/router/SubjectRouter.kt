package router

/** Opens a subject's (album's) detail page. */
interface SubjectRouter {
    fun openSubject(subjectId: String, extra: String, from: String)
}
