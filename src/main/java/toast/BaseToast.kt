package toast

import app.registry.Registry
import app.security.ImageHelper

/** The app's toasts (success, failure) as the publish pages show them. */
object BaseToast {
    val helper: ImageHelper get() = Registry.store
}
