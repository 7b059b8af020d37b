package x3

import android.content.Context
import androidx.media3.exoplayer.scheduler.PlatformScheduler
import androidx.media3.exoplayer.scheduler.Scheduler

/** The download service's scheduler: the platform job scheduler restarts downloads when their requirements are met. */
class DownloadScheduler(context: Context) : Scheduler by PlatformScheduler(context, JOB_ID) {
    companion object {
        const val JOB_ID = 1
    }
}
