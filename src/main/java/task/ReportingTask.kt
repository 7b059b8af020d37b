package task

import android.content.Intent
import broadcast.ReceiverEntry

/** A broadcast waiting for delivery in the process: the intent and the receivers it matched. */
class ReportingTask(@JvmField val data: Intent, @JvmField val items: ArrayList<ReceiverEntry>)
