package fmevent

/** Posted when the current FM station should be added to the favourites. */
class FavoriteChangedEvent
