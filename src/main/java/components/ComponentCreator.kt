package components

/** Makes a registered component from the container that holds its dependencies. */
interface ComponentCreator {
    fun getComponents(registrar: androidx.appcompat.widget.SettingsHolder): Any?
}
