package app.account

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import app.util2.AppIdentity

/** Tells which of the app's processes the code runs in. */
class ActivityWrapper private constructor() {

    /** The current process's identity; its name falls back to the package name when the system doesn't say. */
    fun getIdentity(context: Context): AppIdentity {
        val pid = Process.myPid()
        val name = if (Build.VERSION.SDK_INT >= 28) {
            Application.getProcessName()
        } else {
            (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?)
                ?.runningAppProcesses?.firstOrNull { it.pid == pid }?.processName
        }
        return AppIdentity(name ?: context.packageName, pid)
    }

    companion object {
        @JvmStatic
        val instance = ActivityWrapper()
    }
}
