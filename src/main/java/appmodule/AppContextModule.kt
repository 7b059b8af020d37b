package appmodule

import android.content.Context

/** Provides the application context to the parts built from it (the package name, for one). */
class AppContextModule(@JvmField val context: Context)
