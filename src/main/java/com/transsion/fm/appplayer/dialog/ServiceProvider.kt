/*
 * Maps an integer providerId to an object that is built or fetched on each invoke. The results
 * include services from ServiceLocator, which may be null, MMKV stores by id, API clients,
 * database DAOs, fresh AppLiveData or adapter instances, and placeholder items. Any id outside
 * 0..28 yields a Content of the advertise type.
 */
package com.transsion.fm.appplayer.dialog

import android.util.SparseIntArray
import androidx.lifecycle.AppLiveData
import app.net.api.ContentApi
import app.net.api.DiscoverApi
import voiceapi.AudioService
import app.favorite.CategoryAdapter
import com.blankj.utilcode.util.Utils
import com.tencent.mmkv.MMKV
import com.transsion.base.ServiceLocator
import com.transsion.base.common.data.bean.Content
import com.transsion.base.common.data.enum_.ContentType
import com.transsion.base.deps.player.GlobalAudioPlayer
import com.transsion.fm.appplayer.data.PlayerHostActionRepository as AppPlayerRepository
import com.transsion.fm.content.category.R
import com.transsion.fm.download.db.JalvaRelDatabase
import com.transsion.fm.history.db.HistoryDataBase
import com.transsion.fm.home.operate.data.OperateItem
import com.transsion.fm.home.operate.enum_.OperateItemType
import hn.DownloadService2 as DownloadService
import app.registry3.HistoryService
import meprofile.MeProfileService
import app.media.subject.MultiTypeHolder
import ads.util.ServiceLocator as ApiClient
import app.listener.state.MeRouteApi

class ServiceProvider(val providerId: Int): Function0<Any?> {

	override fun invoke(): Any? {
		when (providerId) {
			0 -> {
				return ServiceLocator.get(DownloadService::class.java) as DownloadService?
			}
			1 -> {
				// Id 1 is called for its side effect: it pauses the global player and returns
				// Unit.
				GlobalAudioPlayer.pausePlayback()
				return Unit
			}
			2 -> {
				return ServiceLocator.get(MeRouteApi::class.java) as MeRouteApi?
			}
			3 -> {
				return ServiceLocator.get(DownloadService::class.java) as DownloadService?
			}
			4 -> {
				return ServiceLocator.get(MeProfileService::class.java) as MeProfileService?
			}
			5 -> {
				// Ids 5, 8 to 12, 21, 24, 26 and 28 build a new object on every call, so callers
				// that need one shared instance must keep the result.
				return AppPlayerRepository()
			}
			6 -> {
				return MMKV.mmkvWithID("audio_player_mmkv")
			}
			7 -> {
				return ServiceLocator.get(AudioService::class.java) as AudioService?
			}
			8 -> {
				// Both puts go to the one SparseIntArray the lazy holds, since a Lazy returns the
				// same value on every read.
				val adapter = CategoryAdapter()
				// 按条目类型登记布局
				val layouts = adapter.t as Lazy<*>
				(layouts.value as SparseIntArray).put(0, R.layout.item_all_category_header)
				(layouts.value as SparseIntArray).put(1, R.layout.item_all_category_item)
				return adapter
			}
			9 -> {
				return AppLiveData<Any?>()
			}
			10 -> {
				return AppLiveData<Any?>()
			}
			11 -> {
				return AppLiveData<Any?>()
			}
			12 -> {
				return AppLiveData<Any?>()
			}
			13 -> {
				return MMKV.mmkvWithID("VideoPlayer")
			}
			14 -> {
				// Double-checked creation: the shared instance is read again inside the lock on
				// the class object, so two threads that both saw null create the database only
				// once and store it for later calls.
				val lock = JalvaRelDatabase::class.java
				val application = Utils.getApp()
				var database = JalvaRelDatabase.instance
				if (database == null) {
					synchronized(lock) {
						database = JalvaRelDatabase.instance
						if (database == null) {
							database = app.util3.AppUtils.getJalvaRelDatabase(application)
							JalvaRelDatabase.instance = database
						}
					}
				}
				return database!!.jalvaRelDao()
			}
			15 -> {
				return ServiceLocator.get(AudioService::class.java) as AudioService?
			}
			16 -> {
				return ServiceLocator.get(HistoryService::class.java) as HistoryService?
			}
			17 -> {
				return ServiceLocator.get(AudioService::class.java) as AudioService?
			}
			18 -> {
				return ServiceLocator.get(HistoryService::class.java) as HistoryService?
			}
			19 -> {
				// Ids 19 and 20 return the history DAO of the database that the callback gives for
				// the application context.
				return HistoryDataBase.callback.getHistoryDatabase(Utils.getApp()).historyDao
			}
			20 -> {
				return HistoryDataBase.callback.getHistoryDatabase(Utils.getApp()).historyDao
			}
			21 -> {
				return MultiTypeHolder(16)
			}
			22 -> {
				return MMKV.mmkvWithID("listen_now_mmkv")
			}
			23 -> {
				return ApiClient.instance().create(ContentApi::class.java)
			}
			24 -> {
				return OperateItem(type = OperateItemType.AD_PLACEMENT_SMALL.value)
			}
			25 -> {
				return ServiceLocator.get(MeRouteApi::class.java) as MeRouteApi?
			}
			26 -> {
				return AppLiveData<Any?>()
			}
			27 -> {
				return ApiClient.instance().create(DiscoverApi::class.java)
			}
			28 -> {
				return AppLiveData<Any?>()
			}
			else -> {
				return Content(contentType = ContentType.ADVERTISE.value)
			}
		}
	}
}
