package config

/** The app's settings the subtitle download tasks are started with. */
interface AppConfig
