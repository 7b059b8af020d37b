package com.transsion.sunflower

/** The keep-alive notification's config: the deep link its tap opens (none when null). */
class FSNConfig(@JvmField val deepLink: String? = null)
