/*
 * Keeps one process-wide ViewModelStore and hands out ViewModels from it, so callers asking for
 * the same class get the same instance. The provider behind it is built lazily, on the first
 * request, with the Android factory for ApiRequests.application.
 */
package com.galviza.flow.event

import androidx.annotation.Keep
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import app.core2.ApiRequests

@Keep
object AppScopeVMlProvider: ViewModelStoreOwner {
    private val eventViewModelStore: ViewModelStore = ViewModelStore()
    override val viewModelStore: ViewModelStore
        get() = eventViewModelStore

    /**
     * Built on first use, so ApiRequests.application must be set before the first
     * getApplicationScopeViewModel call.
     */
    private val applicationProvider: ViewModelProvider by lazy { createApplicationProvider() }

    private fun createApplicationProvider(): ViewModelProvider {
        val factory = ViewModelProvider.AndroidViewModelFactory.getInstance(ApiRequests.application)
        return ViewModelProvider(this, factory)
    }

    fun <T : ViewModel> getApplicationScopeViewModel(
        modelClass: Class<T>
    ): T {
        val kClass = modelClass.kotlin
        // Local and anonymous classes have no qualified name and are rejected; other classes are
        // cached in the store under this key, so repeated calls return the stored instance.
        val qualifiedName = kClass.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        return applicationProvider["androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName", modelClass]
    }
}
