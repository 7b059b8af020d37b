package app.registry

import app.scene.AppModules

/**
 * The short-drama module's shared services as its entry point sets them up: the toast helper,
 * kept where the module's views read it (app.utils.AppUtils.toastHelper).
 */
object SyvaNixServices {
    var toastHelper: AppModules?
        get() = app.utils.AppUtils.toastHelper
        set(value) {
            app.utils.AppUtils.toastHelper = value
        }
}
