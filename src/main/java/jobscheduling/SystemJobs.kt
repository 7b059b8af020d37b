package jobscheduling

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.util.Log
import androidx.work.impl.background.systemjob.SystemJobService

/** The job scheduler calls of the work manager's system scheduler. */
object SystemJobs {
    private const val TAG = "SystemJobScheduler"

    /** This app's pending jobs that run in its SystemJobService; null when the scheduler can't be asked. */
    @JvmStatic
    fun getPendingJobs(context: Context, jobScheduler: JobScheduler?): List<JobInfo>? {
        if (jobScheduler == null) return null
        val jobs = try {
            jobScheduler.allPendingJobs
        } catch (t: Throwable) {
            Log.e(TAG, "getAllPendingJobs() is not reliable on this device.", t)
            null
        } ?: return null
        val service = ComponentName(context, SystemJobService::class.java)
        return jobs.filter { service == it.service }
    }

    /** Cancels one job; a scheduler that throws is logged, not passed on. */
    @JvmStatic
    fun cancelJob(jobScheduler: JobScheduler?, id: Int) {
        try {
            jobScheduler?.cancel(id)
        } catch (t: Throwable) {
            Log.e(TAG, "Exception while trying to cancel job ($id)", t)
        }
    }
}
