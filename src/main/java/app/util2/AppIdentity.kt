package app.util2

/** A running process of the app: its name (the package, or package:suffix) and id. */
data class AppIdentity(val name: String, val pid: Int)
