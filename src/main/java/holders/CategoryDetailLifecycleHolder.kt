package holders

import player.PageLifecycle

/**
 * What the category detail page registers with the player while it is shown: the player listener
 * and the callback it passes play state changes to (item id, album id, playing).
 */
class CategoryDetailLifecycleHolder(val kind: Int) {
    lateinit var onStateChanged: (String?, String?, Boolean) -> Unit
    lateinit var playerListener: PageLifecycle
}
