package androidx.work.impl.model

/** The app version the device info reports: its name (a); AppUtils.workSpecCache holds it. */
class VersionNameHolder(@JvmField val a: Any?)
