/*
 * A Result2 case that holds the value of a successful operation; it is covariant in T.
 */
package com.cloud.sdk.commonutil.util

data class Success<out T>(val value: T) : Result2()
