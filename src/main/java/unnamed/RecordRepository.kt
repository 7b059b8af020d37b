package unnamed

/**
 * The store of the user's recordings that the record list's view model keeps; the list is read
 * from the recordings folder by the view model itself.
 */
class RecordRepository
