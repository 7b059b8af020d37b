package app.timer

/** A player page's partial-update payload: the play position moved: only the progress views are redrawn. */
class ProgressPayload
