package appcounter

/** The byte counter a player keeps; [kind] tells which player's counter it is. */
class AppUtils(val kind: Int)
