package com.cloud.sdk.commonutil.util

/** The outcome of an operation: [Success] with its value or [Failure] with its throwable. */
sealed class Result2
