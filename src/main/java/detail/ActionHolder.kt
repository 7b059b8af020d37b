package detail

/** Holds the action to run when the detail page's action is triggered (none set: nothing runs). */
class ActionHolder {
    @JvmField
    var action: (() -> Unit)? = null
}
