package app.account.ui2

/** The upgrade checks' settings: whether the answer is fetched through the CDN. */
class UpgradeManager private constructor() {
    @Volatile
    var useCdn: Boolean = false

    /** Holds the one manager, made on first use. */
    class InstanceHolder {
        private val manager: UpgradeManager by lazy { UpgradeManager() }

        fun getInstance(): UpgradeManager = manager
    }

    companion object {
        @JvmField
        val instanceHolder = InstanceHolder()
    }
}
