package seekbar

/**
 * A seek drag on a short-video item: the item view being dragged, and the progress, width and max
 * of its seek bar taken when the drag starts, with the formatted duration shown beside the time.
 */
class SeekBarState(val itemView: Any?) {
    var startProgress = 0
    var seekBarWidth = 0
    var max = 0
    var durationText = ""
}
