package listener

/** A single action without arguments (a trigger or a held action firing). */
interface AdapterCallback {
    fun onAction()
}
