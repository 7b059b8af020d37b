package app.support.nodes

/** A node of a named tree: its name and the node it wraps (null at a leaf). */
class NamedNode(val name: String, val child: NamedNode?)
