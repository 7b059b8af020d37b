package navigationflow

/** Moves the player through an operation list it was opened from outside (the external source). */
interface ExternalOperateNavigator
