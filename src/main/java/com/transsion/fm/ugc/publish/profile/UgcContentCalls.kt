package com.transsion.fm.ugc.publish.profile

import api.UgcContentApi
import com.tn.lib.net.bean.BaseDto
import com.transsion.fm.ugc.publish.ApiBody
import com.transsion.base.deps.player.data.AlbumPlayList
import com.transsion.fm.ugc.publish.profile.api.UGCProfileInfo
import com.transsion.fm.ugc.publish.profile.model.UGCAlbumList
import okhttp3.RequestBody

/*
 * The profile page's calls on UgcContentApi as suspend functions: the interface's methods take the
 * continuation last, which the Kotlin callers can't pass themselves.
 */

internal suspend fun UgcContentApi.getAlbumList(userId: String?, page: Int, perPage: Int, host: String?): BaseDto<UGCAlbumList> =
    getAlbumList(userId, page, perPage, host)

internal suspend fun UgcContentApi.getSoundList(userId: String?, page: Int, perPage: Int, host: String?): BaseDto<AlbumPlayList> =
    getSoundList(userId, page, perPage, host)

internal suspend fun UgcContentApi.getUserProfile(userId: String?, host: String?): BaseDto<UGCProfileInfo> =
    getUserProfile(userId, host)

internal suspend fun UgcContentApi.deleteAlbum(host: String?, body: RequestBody): BaseDto<String> =
    deleteAlbum(host, ApiBody(body))

internal suspend fun UgcContentApi.deleteSound(host: String?, body: RequestBody): BaseDto<String> =
    deleteSound(host, ApiBody(body))
