package routerext

import router.SubjectRouter

/** Opens subjects through the router the app registered. */
object SubjectRouterExt {
    @JvmStatic
    fun openSubject(router: SubjectRouter, subjectId: String, from: String, ops: String) {
        router.openSubject(subjectId, from, ops)
    }
}
