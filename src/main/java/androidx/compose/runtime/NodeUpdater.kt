package androidx.compose.runtime

/** The updater handed to a layout's content lambda: the composer the node's content is written with. */
class NodeUpdater(@JvmField val composer: ComposerHandle)
