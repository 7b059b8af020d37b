package eventconfig

/** The folders, under the tracker's files folder, that hold event files waiting for upload and the upload log. */
object EventPaths {
    const val EVENT_DIR = "events"
    const val LOG_DIR = "logs"
}
