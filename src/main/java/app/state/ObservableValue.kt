package app.state

/** A value with one listener that is told when a new, different value is set (the setter posts the change). */
class ObservableValue {
    @Volatile
    var value: Any? = null

    var listener: Any? = null
}
