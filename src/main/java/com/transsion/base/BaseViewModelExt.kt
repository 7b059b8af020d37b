package com.transsion.base

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.transsion.fm.appplayer.data.ErrorException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import retrofit2.HttpException

/**
 * Starting a view model's or a scope's work in a coroutine that never crashes the app: a failure
 * goes to the error block (and is logged as a caught crash) instead of the thread's handler.
 */
object BaseViewModelExt {

    private const val TAG = "BaseViewModelExt"

    /** A failure as code and message: an HTTP error keeps its status, anything else is -1. */
    @JvmStatic
    fun toError(e: Throwable): ErrorException = when (e) {
        is ErrorException -> e
        is HttpException -> ErrorException(e.code(), e.message())
        else -> ErrorException(-1, e.message ?: e.javaClass.name)
    }

    /** Runs block in viewModelScope; a failure other than cancellation goes to error as code and message. */
    @JvmStatic
    @JvmOverloads
    fun launchSafely(
        viewModelScope: CoroutineScope,
        block: suspend CoroutineScope.() -> Unit,
        error: ((ErrorException) -> Unit)? = null
    ) {
        viewModelScope.launch {
            try {
                block()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                reportError(TAG, e)
                error?.invoke(toError(e))
            }
        }
    }

    @JvmStatic
    @JvmOverloads
    fun launch(
        scope: CoroutineScope,
        block: suspend CoroutineScope.() -> Unit,
        error: (suspend (Throwable) -> Unit)? = null
    ) {
        scope.launch {
            try {
                block()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                reportError(TAG, e)
                error?.invoke(e)
            }
        }
    }

    @JvmStatic
    @JvmOverloads
    fun launch(
        viewModel: ViewModel,
        block: suspend CoroutineScope.() -> Unit,
        error: (suspend (Throwable) -> Unit)? = null
    ) = launch(viewModel.viewModelScope, block, error)

    @JvmStatic
    fun launchCatching(
        scope: CoroutineScope,
        block: suspend CoroutineScope.() -> Unit,
        error: (suspend (Throwable) -> Unit)?
    ) = launch(scope, block, error)

    @JvmStatic
    fun launchIn(
        scope: CoroutineScope,
        block: suspend CoroutineScope.() -> Unit,
        error: (suspend (Throwable) -> Unit)?
    ) = launch(scope, block, error)

    /** A caught coroutine failure, logged under the place that started the coroutine. */
    @JvmStatic
    fun reportError(name: String, e: Throwable) {
        Log.e(TAG, "coroutine failed in $name", e)
    }
}
