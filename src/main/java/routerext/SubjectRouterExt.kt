package routerext

import router.SubjectRouter

/** Opens subjects through the router the app registered. */
object SubjectRouterExt {
    @JvmStatic
    fun openSubject(router: SubjectRouter, subjectId: String, extra: String, from: String) {
        router.openSubject(subjectId, extra, from)
    }
}
