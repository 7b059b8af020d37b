package upgradelog

/**
 * Whether the version-update module writes its debug log, and when that was last checked (the
 * check is repeated at most every 5 s while it is off).
 */
object UpgradeLog {
    @JvmField
    var debugEnabled: Boolean = false

    @JvmField
    var lastDebugCheckTime: Long = 0L
}
