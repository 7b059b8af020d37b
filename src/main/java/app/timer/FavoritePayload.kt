package app.timer

/** A player page's partial-update payload: the page's favourite state changed: only the favourite button is redrawn. */
class FavoritePayload
