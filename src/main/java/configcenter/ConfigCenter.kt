package configcenter

import app.config3.Logs

/** Entry to the remote config manager: the one [Logs] instance, which reads configs by key. */
object ConfigCenter {
    @JvmStatic
    fun getInstance(): Logs = Logs.instance.value
}
