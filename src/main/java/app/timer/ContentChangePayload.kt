package app.timer

/** A player page's partial-update payload: the page's content changed: the whole page is bound again. */
class ContentChangePayload
