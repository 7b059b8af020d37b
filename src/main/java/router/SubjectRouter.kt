package router

/** Opens a subject on the player page, by its id (the player's title action). */
interface SubjectRouter {
    fun openSubject(subjectId: String, from: String, ops: String)
}
