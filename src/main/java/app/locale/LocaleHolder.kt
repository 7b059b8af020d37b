package app.locale

import app.localeview.LocaleRegistry

/** The app's language manager's state: the registry of open activities' locale states. */
class LocaleHolder(val registry: LocaleRegistry = LocaleRegistry())
