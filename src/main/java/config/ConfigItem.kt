package config

/** One app's entry of the tracker's config, found by its app [id]. */
class ConfigItem(@JvmField val id: Int)
