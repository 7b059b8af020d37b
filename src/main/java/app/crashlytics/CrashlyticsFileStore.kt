/*
 * Builds a Crashlytics directory tree under the app's files directory and hands out paths inside
 * it. It also holds helpers for an error view, installation registration data, the app settings
 * screen and permission filtering. All of these share seven untyped fields, and each method casts
 * them to its own types: File for the directory methods, a view binding, adapter and error view
 * for setErrorState, registration values for buildRegistration, and a Context for the intent and
 * permission methods. An instance therefore works only with the methods whose types match how its
 * fields were filled.
 */
package app.crashlytics

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.util.Log
import android.view.Gravity
import ads.events.MultiAdapter
import app.account.ActivityWrapper
import app.callback2.ActionCallback
import app.category.binding.FragmentCategoryDetailBinding
import app.favorite.CategoryDetailAdapter
import app.scene.AppModules
import app.syvanix.data.SyvaNixServiceProvider
import app.support.tasks.ParcelHelper
import app.util2.AppIdentity
import com.google.firebase.crashlytics.internal.common.FileNameHasher
import com.google.firebase.installations.local.PersistedInstallation
import com.google.firebase.perf.config.RemoteConfigManager
import com.google.firebase.perf.session.SessionManager
import com.transsion.base.widgets.view.DefaultErrorView
import deferred.DeferredProvider
import app.concurrency.InstallationIdProvider
import registration.InstallationData
import remote.ActivityContract
import upload.PortraitUploadListener
import java.io.File
import java.util.Arrays
import java.util.Collections

class CrashlyticsFileStore {
    @JvmField
    var filesDir: Any? = null
    @JvmField
    var context: Any? = null
    @JvmField
    var crashlyticsDir: Any? = null
    @JvmField
    var nativeReportsDir: Any? = null
    @JvmField
    var openSessionsDir: Any? = null
    @JvmField
    var priorityReportsDir: Any? = null
    @JvmField
    var reportsDir: Any? = null

    companion object {
        @JvmField
        var requestedPermissions: List<Any?>? = null

        @JvmField
        var instance: CrashlyticsFileStore? = null

        @JvmStatic
        fun ensureDirectory(directory: File) {
            // Locking on the class serializes every call, so two callers never check and create
            // the same path at once.
            synchronized(CrashlyticsFileStore::class.java) {
                if (directory.exists()) {
                    if (directory.isDirectory) {
                        return
                    }
                    if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                        directory.toString()
                    }
                    // A plain file at the path would block mkdirs, so it is deleted first and its
                    // contents are lost.
                    directory.delete()
                }
                // A failed mkdirs is only logged and does not throw.
                if (!directory.mkdirs()) {
                    android.util.Log.e("FirebaseCrashlytics", "Could not create Crashlytics-specific directory: $directory", null)
                }
            }
        }

        @JvmStatic
        fun deleteRecursively(file: File): Boolean {
            // listFiles returns null for a plain file or on an I/O error, so then only the file
            // itself is deleted. Children go first because File.delete fails on a non-empty
            // directory; their results are ignored and only the top-level delete is returned.
            file.listFiles()?.forEach {
                deleteRecursively(it)
            }
            return file.delete()
        }

        @JvmStatic
        fun asList(all: Array<out Any?>?): List<Any?> {
            // A null array gives an empty list, so callers can search the result without a null
            // check.
            return if (all == null) Collections.emptyList() else Arrays.asList(*all)
        }
    }

    constructor()

    constructor(activity: Context) {
        // The identity name is stored in context as a String and also picks the directory name;
        // filesDir becomes the app's private files directory.
        val identity = ActivityWrapper.instance.getIdentity(activity) as AppIdentity
        context = identity.name
        filesDir = activity.filesDir
        // Names over 40 characters go to FileNameHasher.j; shorter ones keep letters, digits and dots and
        // turn every other character into an underscore, so "com.example:app" becomes
        // "com.example_app". An empty name uses one fixed directory name.
        val fileName = if (identity.name.isNotEmpty()) {
            val escaped = if (identity.name.length > 40) {
                FileNameHasher.j(identity.name)
            } else {
                identity.name.replace(Regex("[^a-zA-Z0-9.]"), "_")
            }
            ".crashlytics.v3${File.separator}$escaped"
        } else {
            ".com.google.firebase.crashlytics.files.v1"
        }
        // Example: the name "com.example:app" gives filesDir/.crashlytics.v3/com.example_app.
        val crashFile = File(filesDir as File, fileName)
        ensureDirectory(crashFile)
        crashlyticsDir = crashFile
        // Each of the four subdirectories is created beneath the root and kept in its own field;
        // nativeReportDir and getReportFile later resolve session paths from openSessionsDir.
        val openSessions = File(crashFile, "open-sessions")
        ensureDirectory(openSessions)
        openSessionsDir = openSessions
        val reports = File(crashFile, "reports")
        ensureDirectory(reports)
        reportsDir = reports
        val priority = File(crashFile, "priority-reports")
        ensureDirectory(priority)
        priorityReportsDir = priority
        val nativeReports = File(crashFile, "native-reports")
        ensureDirectory(nativeReports)
        nativeReportsDir = nativeReports
    }

    fun setRegistrationStatus(registrationStatus: PersistedInstallation.RegistrationStatus?) {
        if (registrationStatus == null) {
            throw NullPointerException("Null registrationStatus")
        }
        // The status is kept in filesDir, which buildRegistration reads back; null is rejected
        // here rather than when the data is built.
        filesDir = registrationStatus
    }

    fun setErrorState(enabled: Boolean) {
        if (enabled) {
            // The error view is built once and cached in priorityReportsDir, so repeated calls
            // reuse it.
            var errorView = priorityReportsDir as DefaultErrorView?
            if (errorView == null) {
                val context = (context as FragmentCategoryDetailBinding).root.context
                errorView = DefaultErrorView(context)
                errorView.setErrorType("error_type_no_content")
                priorityReportsDir = errorView
            }
            (reportsDir as CategoryDetailAdapter).setEmptyView(errorView!!)

            // 49 is Gravity.TOP combined with Gravity.CENTER_HORIZONTAL, so the empty view sits at
            // the top with extra top padding instead of centered.
            errorView.setGravity(49)
            errorView.setPadding(0, com.blankj.utilcode.util.CommonUtils.c(72f), 0, 0)

            val binding = context as FragmentCategoryDetailBinding
            // While the empty view shows, the app bar is expanded with animation and nested
            // scrolling of the list is turned off; the else branch restores centered gravity, zero
            // padding and nested scrolling, skipping the view if it was never built.
            binding.appBar.setExpanded(true, true)
            binding.contentList.setNestedScrollingEnabled(false)
        } else {
            (priorityReportsDir as DefaultErrorView?)?.setGravity(Gravity.CENTER)
            (priorityReportsDir as DefaultErrorView?)?.setPadding(0, 0, 0, 0)

            (context as FragmentCategoryDetailBinding).contentList.setNestedScrollingEnabled(true)
        }
    }

    fun buildRegistration(): InstallationData {
        // The required values are registration status (filesDir), expiry (reportsDir) and token
        // creation time (priorityReportsDir), and each missing one adds its name. Example: with
        // filesDir and reportsDir null the message is "Missing required properties:
        // registrationStatus expiresInSecs". The other four fields may be null.
        var missingProperties = if (filesDir == null) " registrationStatus" else ""
        if (reportsDir == null) {
            missingProperties += " expiresInSecs"
        }
        if (priorityReportsDir == null) {
            missingProperties = ParcelHelper.concatPlain(missingProperties, " tokenCreationEpochInSecs")
        }
        if (!missingProperties.isEmpty()) {
            throw IllegalStateException("Missing required properties:$missingProperties")
        }
        return InstallationData(
            context as String?,
            filesDir as PersistedInstallation.RegistrationStatus?,
            crashlyticsDir as String?,
            openSessionsDir as String?,
            reportsDir as Long?,
            priorityReportsDir as Long?,
            nativeReportsDir as String?
        )
    }

    fun deleteFile(fileName: String) {
        // The name is resolved against filesDir; a missing path does nothing, and a directory is
        // removed with its contents.
        val target = File(filesDir as File, fileName)
        if (target.exists() && deleteRecursively(target)) {
            target.path
            Log.isLoggable("FirebaseCrashlytics", 3)
        }
    }

    fun nativeReportDir(sessionId: String): File {
        // Creates open-sessions/<sessionId>/native if needed; mkdirs results are ignored, so an
        // existing directory works as well.
        val sessionDir = File(openSessionsDir as File, sessionId)
        sessionDir.mkdirs()
        val nativeDir = File(sessionDir, "native")
        nativeDir.mkdirs()
        return nativeDir
    }

    fun getReportFile(sessionId: String, reportName: String): File {
        // Only the session directory is created; the report file itself is not.
        val sessionDir = File(openSessionsDir as File, sessionId)
        sessionDir.mkdirs()
        return File(sessionDir, reportName)
    }

    fun canResolveIntent(intent: Intent): Boolean {
        // MATCH_DEFAULT_ONLY counts only activities that accept CATEGORY_DEFAULT, the ones an
        // implicit startActivity can reach.
        return (context as Context).packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size > 0
    }

    fun openAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = Uri.parse("package:" + (context as Context).packageName)
        // With no matching activity the call returns silently instead of letting startActivity
        // throw ActivityNotFoundException.
        if (!canResolveIntent(intent)) {
            return
        }
        (context as Context).startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /**
     * Each call replaces crashlyticsDir with a new set and overwrites the shared
     * requestedPermissions. A permission is kept only if the package's manifest requests it. Null
     * types are skipped, and "STORAGE" expands to the two storage permissions. The set keeps first-seen order
     * and drops duplicates. If the package lookup fails, the set stays empty.
     */
    fun collectGrantedPermissions(vararg permissionTypes: String?) {
        crashlyticsDir = LinkedHashSet<String>()
        val packageName = (context as Context).packageName
        val pm = (context as Context).packageManager
        val requested: List<Any?> = try {
            // GET_PERMISSIONS is needed for requestedPermissions to be filled; a package that
            // requests none yields a null array, which asList turns into an empty list.
            asList(pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS).requestedPermissions)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            Collections.emptyList()
        }
        requestedPermissions = requested
        for (type in permissionTypes) {
            val permissions: Array<out String> = if (type == null) {
                arrayOf()
            } else if (type != "STORAGE") {
                arrayOf(type)
            } else {
                arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
            for (permission in permissions) {
                // Example: types ("android.permission.CAMERA", null, "STORAGE") with a manifest
                // requesting only CAMERA and READ_EXTERNAL_STORAGE leave crashlyticsDir holding
                // those two, in that order.
                if (requestedPermissions!!.contains(permission)) {
                    (crashlyticsDir as LinkedHashSet<String>).add(permission)
                }
            }
        }
    }
}
