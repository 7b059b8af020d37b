package app.player.action

/** A player event with no arguments (subject changed, playback changed, drag started, edge reached). */
fun interface ExtraActions {
    operator fun invoke()
}
