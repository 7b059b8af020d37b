package app.timer

/** A player page's partial-update payload: the download state changed: only the download button is redrawn. */
class DownloadStatePayload
