package player

/**
 * Marks that a load was asked for by the player page's swipe [listener]; [triggered] stays set
 * once the request has come in.
 */
class PlayerTrigger(val listener: Any?) {
    var triggered: Boolean = false
}
