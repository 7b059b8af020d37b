/*
 * A Result2 case that holds the Throwable of a failed operation.
 */
package com.cloud.sdk.commonutil.util

data class Failure(val exception: Throwable) : Result2()
