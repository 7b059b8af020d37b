package jobscheduling

import android.app.job.JobScheduler
import android.content.Context
import android.os.Build

/** The job scheduler WorkManager schedules its jobs on. */
object JobSchedulerCompat {
    /** From API 34 WorkManager keeps its jobs in this namespace of the system scheduler. */
    const val WORK_MANAGER_NAMESPACE = "androidx.work.systemjobscheduler"

    /** The system scheduler, narrowed to WorkManager's namespace from API 34 on. */
    @JvmStatic
    fun getScheduler(context: Context): JobScheduler {
        val scheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        return if (Build.VERSION.SDK_INT >= 34) scheduler.forNamespace(WORK_MANAGER_NAMESPACE) else scheduler
    }
}
