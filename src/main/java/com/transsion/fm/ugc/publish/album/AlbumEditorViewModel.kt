/*
 * Loads category data and creates albums through an API built from NetServiceGenerator, posting
 * results into lazily created LiveData. getCategoryList caches the first non-null category
 * response in `selectedOption`, and later calls re-post that cache without a request. createAlbum
 * posts the new album's id, or null, into `tagsLazy`. Both requests fill in the host from its
 * default when it is empty, and both post null when the call fails or returns no data.
 */
package com.transsion.fm.ugc.publish.album

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.AppLiveData
import androidx.lifecycle.LifecycleScopes
import com.transsion.base.launchWithCatch as launchCatching
import com.transsion.fm.player.viewcard.radio.RadioServiceSupplier
import com.transsion.fm.ugc.publish.dialog.UGCOptionEntity
import config.CategoryConstants
import app.ugc.AlbumViewState
import netservice.NetServiceGenerator as SLApiGenerator

class AlbumEditorViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * The API proxy is created when the view model is constructed, not on first use.
     */
    val api : AlbumEditorApi = SLApiGenerator.getInstance()
        .create(AlbumEditorApi::class.java)

    val categoriesLazy: Lazy<AppLiveData<UGCOptionEntity?>> = lazy { AppLiveData<UGCOptionEntity?>() }
    val tagsLazy: Lazy<AppLiveData<String?>> = lazy { AppLiveData<String?>() }
    /**
     * Holds the result of RadioServiceSupplier(12) cast to AlbumViewState, and this value may be
     * null.
     */
    val albumLazy: Lazy<AlbumViewState?> = lazy { RadioServiceSupplier(12).invoke() as AlbumViewState? }

    /**
     * Once set, getCategoryList skips the network and re-posts this value.
     */
    var selectedOption: UGCOptionEntity? = null

    fun getCategoryList() {
        if (selectedOption == null) {
            LifecycleScopes.j(this).launchCatching(
                {
                    // Fall back to the default host when none has been set yet
                    if (TextUtils.isEmpty(CategoryConstants.host)) {
                        CategoryConstants.host = CategoryConstants.defaultHost.value
                    }
                    val response = api.getCategoryList(CategoryConstants.host)
                    // When the data is null, null is posted and the cache stays unset, so the next
                    // call tries the network again.
                    if (response.data != null) {
                        categoriesLazy.value.i(response.data)
                        selectedOption = response.data
                    } else {
                        categoriesLazy.value.i(null)
                    }
                },
                {
                    // A failed request prints its stack trace and posts null, just as missing data
                    // does.
                    it.printStackTrace()
                    categoriesLazy.value.i(null)
                }
            )
            return
        }
        categoriesLazy.value.i(selectedOption)
    }

    fun createAlbum(title: String, description: String, coverTempBucket: String, coverUrl: String, category: String, tags: List<String>) {
        LifecycleScopes.j(this).launchCatching(
            {
                val request = AlbumEditorCreateAlbumRequest(title, description, coverTempBucket, coverUrl, category, tags)
                // Uses the same host fallback as getCategoryList before sending the create
                // request.
                if (TextUtils.isEmpty(CategoryConstants.host)) {
                    CategoryConstants.host = CategoryConstants.defaultHost.value
                }
                val dto = api.createAlbum(CategoryConstants.host, request)
                if (dto.data != null) {
                    // Posts albumId, which can itself be null even when data is present.
                    tagsLazy.value.i(dto.data?.albumId)
                } else {
                    tagsLazy.value.i(null)
                }
            },
            {
                it.printStackTrace()
                // On failure null is posted, and that is the value callers treat as a failed
                // creation.
                tagsLazy.value.i(null)
            }
        )
    }
}
