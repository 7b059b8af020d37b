package registration

import com.google.firebase.installations.local.PersistedInstallation

/**
 * One stored installation: its id, registration status, auth and refresh tokens, the token's
 * lifetime and creation time (seconds) and the last registration error, in the builder's order.
 */
data class InstallationData(
    val firebaseInstallationId: String?,
    val registrationStatus: PersistedInstallation.RegistrationStatus?,
    val authToken: String?,
    val refreshToken: String?,
    val expiresInSecs: Long?,
    val tokenCreationEpochInSecs: Long?,
    val fisError: String?,
)
