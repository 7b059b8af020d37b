package com.google.firebase.sessions

/**
 * The FirebaseSessionData class presents the necessary data from the Firebase
 * Sessions feature which can be associated with other Firebase libraries' data
 * to support Firebase Sessions.
 *
 * @param sessionId The current session id # from Firebase Sessions.
 */
data class FirebaseSessionsData(
    val sessionId: String?,
)
