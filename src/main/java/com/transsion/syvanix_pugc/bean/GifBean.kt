package com.transsion.syvanix_pugc.bean

import androidx.annotation.Keep
import java.io.Serializable

/** The animated (gif) cut of a cover; it travels inside the cover as Serializable. */
@Keep
class GifBean : Serializable
