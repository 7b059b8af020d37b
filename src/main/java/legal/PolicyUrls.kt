package legal

/**
 * The account service's legal pages for a language code ("en", "fr" ...): the privacy policy and
 * the user agreement, served by the account web host. An empty language gives "" (the caller then
 * opens its own built-in page).
 */
object PolicyUrls {
    private const val HOST = "https://account.idservice.example"

    @JvmStatic
    fun privacyPolicyUrl(language: String?): String =
        if (language.isNullOrEmpty()) "" else "$HOST/legal/privacy-policy?lang=$language"

    @JvmStatic
    fun userAgreementUrl(language: String?): String =
        if (language.isNullOrEmpty()) "" else "$HOST/legal/user-agreement?lang=$language"
}
