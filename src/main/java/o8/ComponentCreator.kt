package o8

/** Creates a component's instance from the container that holds its dependencies. */
interface ComponentCreator {
    fun createComponent(container: androidx.appcompat.widget.SettingsHolder): Any?
}
