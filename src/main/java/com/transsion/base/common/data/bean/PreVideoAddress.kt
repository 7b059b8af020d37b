package com.transsion.base.common.data.bean

import java.io.Serializable

/**
 * A trailer's video address as the feed sends it (Trailer.videoAddress). No screen reads its
 * fields, so it declares none; Gson skips the keys it is sent.
 */
class PreVideoAddress : Serializable
