package com.transsion.ad.db.pslink

import android.os.Parcel
import android.os.Parcelable
import com.transsion.version.update.TypedParcelableCreator
import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * One row of the app_installed table: an app installed through an ad (package, ad source, name,
 * version, the ad's image and eCPM), when it was installed and when it was last opened. The rows
 * are built with named arguments; the fields are read and changed through their get/set methods.
 */
class AppInstalledBean(
    packageName: String?,
    source: String?,
    appName: String?,
    versionName: String?,
    versionCode: String?,
    horizontalImageUrl: String?,
    eCPM: Double?,
    installTime: Long?,
    lastOpenTime: Long?
) : Parcelable {

    private var packageNameValue = packageName
    private var sourceValue = source
    private var appNameValue = appName
    private var versionNameValue = versionName
    private var versionCodeValue = versionCode
    private var horizontalImageUrlValue = horizontalImageUrl
    private var eCPMValue = eCPM
    private var installTimeValue = installTime
    private var lastOpenTimeValue = lastOpenTime

    /**
     * The defaults form: each bit of mask set means "use the default (null)" for that argument,
     * bit 0 being packageName.
     */
    constructor(
        packageName: String?, source: String?, appName: String?, versionName: String?,
        versionCode: String?, horizontalImageUrl: String?, eCPM: Double?,
        installTime: Long?, lastOpenTime: Long?, mask: Int, marker: DefaultConstructorMarker?
    ) : this(
        if (mask and 1 != 0) null else packageName,
        if (mask and 2 != 0) null else source,
        if (mask and 4 != 0) null else appName,
        if (mask and 8 != 0) null else versionName,
        if (mask and 16 != 0) null else versionCode,
        if (mask and 32 != 0) null else horizontalImageUrl,
        if (mask and 64 != 0) null else eCPM,
        if (mask and 128 != 0) null else installTime,
        if (mask and 256 != 0) null else lastOpenTime
    )

    fun getPackageName(): String? = packageNameValue
    fun setPackageName(value: String?) { packageNameValue = value }
    fun getSource(): String? = sourceValue
    fun setSource(value: String?) { sourceValue = value }
    fun getAppName(): String? = appNameValue
    fun setAppName(value: String?) { appNameValue = value }
    fun getVersionName(): String? = versionNameValue
    fun setVersionName(value: String?) { versionNameValue = value }
    fun getVersionCode(): String? = versionCodeValue
    fun setVersionCode(value: String?) { versionCodeValue = value }
    fun getHorizontalImageUrl(): String? = horizontalImageUrlValue
    fun setHorizontalImageUrl(value: String?) { horizontalImageUrlValue = value }
    fun getECPM(): Double? = eCPMValue
    fun setECPM(value: Double?) { eCPMValue = value }
    fun getInstallTime(): Long? = installTimeValue
    fun setInstallTime(value: Long?) { installTimeValue = value }
    fun getLastOpenTime(): Long? = lastOpenTimeValue
    fun setLastOpenTime(value: Long?) { lastOpenTimeValue = value }

    override fun describeContents(): Int = 0

    /** The six strings, then the double and two longs each behind a presence flag. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(packageNameValue)
        dest.writeString(sourceValue)
        dest.writeString(appNameValue)
        dest.writeString(versionNameValue)
        dest.writeString(versionCodeValue)
        dest.writeString(horizontalImageUrlValue)
        eCPMValue.let { if (it == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeDouble(it) } }
        installTimeValue.let { if (it == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeLong(it) } }
        lastOpenTimeValue.let { if (it == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeLong(it) } }
    }

    override fun toString(): String =
        "AppInstalledBean(packageName=$packageNameValue, source=$sourceValue, appName=$appNameValue, " +
            "versionName=$versionNameValue, versionCode=$versionCodeValue, " +
            "horizontalImageUrl=$horizontalImageUrlValue, eCPM=$eCPMValue, " +
            "installTime=$installTimeValue, lastOpenTime=$lastOpenTimeValue)"

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<AppInstalledBean> =
            TypedParcelableCreator(28) as Parcelable.Creator<AppInstalledBean>
    }
}
