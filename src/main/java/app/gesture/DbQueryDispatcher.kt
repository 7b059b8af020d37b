/*
 * Maps a fixed integer selector to one action run through invoke. Most branches take an open
 * SQLite connection, prepare one statement, turn its rows into entity objects or a count, and
 * close the statement in a finally block. One branch takes a FloatingViewExtraData, reports FM
 * playback as stopped and detaches the notification bridge. One branch tests the prefix of a text
 * line, and any other selector only reports whether its argument is null. queryId is set at
 * construction, so an instance always runs the same branch, and the caller must pass the argument
 * type that branch casts to and cast the Any? result back to what the branch builds.
 */
package app.gesture

import com.transsion.ad.db.mcc.LocalMcc
import com.transsion.ad.db.plan.MbAdDbPlans
import com.transsion.ad.db.pslink.PsLinkAdPlan
import com.transsion.baselib.db.notification.MsgBean
import com.transsion.fm.download.api.JalvaRelBean
import com.transsion.fm.radio.notification.FmMediaNotificationBridge as FmMediaNotificationBridge2
import com.transsion.fm.radio.utils.FmReportUtils
import androidx.sqlite.SQLiteConnection as DbConnection
import floating.view.state.FloatingViewExtraData

/**
 * 根据 queryId 执行对应的数据库查询、删除或判断。
 */
class DbQueryDispatcher(@JvmField val queryId: Int) : (Any?) -> Any? {
  /**
   * The result type depends on queryId. 0 gives a LocalMcc or null. 1, 3, 4 and 7 give a mutable
   * list of their entity. 6 and 8 give an Int count, 9 and the else branch give a Boolean, and 2
   * and 5 give Unit. If p1 has the wrong type, including null for a connection branch, the cast
   * throws before any SQL runs.
   */
  override fun invoke(p1: Any?): Any? = when (queryId) {
    0 -> {
      // With no ORDER BY, SQLite decides which local_mcc row LIMIT 1 returns, so callers must not
      // rely on getting a particular row.
      val _stmt = (p1 as DbConnection).prepare("SELECT * FROM local_mcc LIMIT 1")
      try {
        // Column indexes are resolved by name once, before any row is stepped, so the column order
        // of SELECT * does not matter; getColumnIndexOrThrow throws when the named column is
        // absent from the result.
        val _columnIndexOfId = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "id")
        val _columnIndexOfCountry = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "Country")
        val _columnIndexOfMcc = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "Mcc")
        val _columnIndexOfIso = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "Iso")
        val _columnIndexOfCountryCode = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "CountryCode")
        // A single step reads at most one row. id has no NULL check and is narrowed with toInt,
        // which keeps only the low 32 bits, so a stored 4294967297 becomes 1. The four text
        // columns map NULL to null.
        if (_stmt.step()) {
          LocalMcc(id = _stmt.getLong(_columnIndexOfId).toInt(), Country =
              if (_stmt.isNull(_columnIndexOfCountry)) null else _stmt.getText(_columnIndexOfCountry),
              Mcc = if (_stmt.isNull(_columnIndexOfMcc)) null else _stmt.getText(_columnIndexOfMcc),
              Iso = if (_stmt.isNull(_columnIndexOfIso)) null else _stmt.getText(_columnIndexOfIso),
              CountryCode = if (_stmt.isNull(_columnIndexOfCountryCode)) null else _stmt.getText(_columnIndexOfCountryCode))
        } else  {
          // Null here means the table had no row at all, which differs from a row whose text
          // columns are all NULL: that row still yields a LocalMcc.
          null
        }
      } finally {
        // The finally block closes the prepared statement even when a column lookup or a read
        // throws, and the value of the try expression is still what invoke returns.
        _stmt.close()
      }
    }
    1 -> {
      // Only rows whose isValid equals 1 are loaded, in ascending sort order, and SQLite puts rows
      // with a NULL sort first. Because of the filter, every plan returned here has isValid set to
      // true.
      val _stmt = (p1 as DbConnection).prepare("SELECT * FROM mb_ad_db_plans WHERE isValid = 1 ORDER BY sort")
      try {
        val _columnIndexOfId = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "id")
        val _columnIndexOfVersion = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "version")
        val _columnIndexOfName = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "name")
        val _columnIndexOfStartTime = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "startTime")
        val _columnIndexOfEndTime = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "endTime")
        val _columnIndexOfExtraConfig = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "extraConfig")
        val _columnIndexOfDisplayTimes = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "displayTimes")
        val _columnIndexOfShowedTimes = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "showedTimes")
        val _columnIndexOfShowDate = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "showDate")
        val _columnIndexOfAdvertiserName = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "advertiserName")
        val _columnIndexOfAdvertiserAvatar = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "advertiserAvatar")
        val _columnIndexOfAdvertiserAvatarPath = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "advertiserAvatarPath")
        val _columnIndexOfBrand = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "brand")
        val _columnIndexOfDenyBrand = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "denyBrand")
        val _columnIndexOfModel = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "model")
        val _columnIndexOfDenyModel = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "denyModel")
        val _columnIndexOfCountry = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "country")
        val _columnIndexOfScenes = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "scenes")
        val _columnIndexOfAdSource = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "adSource")
        val _columnIndexOfExtAdSlot = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "extAdSlot")
        val _columnIndexOfAdMaterialList = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "adMaterialList")
        val _columnIndexOfAdPlanUpdateTime = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "adPlanUpdateTime")
        val _columnIndexOfSort = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "sort")
        val _columnIndexOfAdShowLevel = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "adShowLevel")
        val _columnIndexOfFilterClientVersion = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "filterClientVersion")
        val _columnIndexOfAdPlanCreateTime = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "adPlanCreateTime")
        val _columnIndexOfAppStarDesc = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "appStarDesc")
        val _columnIndexOfAppSizeDesc = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "appSizeDesc")
        val _columnIndexOfCtxEnableExpr = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "ctxEnableExpr")
        val _columnIndexOfCtxDisableExpr = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "ctxDisableExpr")
        val _columnIndexOfCtxAttributeConfig = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "ctxAttributeConfig")
        val _columnIndexOfDispatchTimeStart = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "dispatchTimeStart")
        val _columnIndexOfDispatchTimeEnd = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "dispatchTimeEnd")
        val _columnIndexOfExtImage = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "extImage")
        // bidEcpmCent is later read with getDouble and ecpmCent with getLong, so the two cent
        // values end up with different numeric types in the entity.
        val _columnIndexOfBidEcpmCent = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "bidEcpmCent")
        val _columnIndexOfEcpmCent = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "ecpmCent")
        val _columnIndexOfIsValid = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "isValid")
        val _columnIndexOfH5LinkPreload = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "h5LinkPreload")
        val _columnIndexOfH5LinkOpenByCct = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "h5LinkOpenByCct")
        val _columnIndexOfCountryCode = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "countryCode")
        // The list starts empty, so a query that matches nothing returns an empty list, never
        // null.
        val _result = mutableListOf<MbAdDbPlans>()
        // Each step advances one row until it returns false, and each row becomes one MbAdDbPlans
        // appended in query order.
        while (_stmt.step()) {
          // displayTimes, showedTimes and sort are nullable Ints narrowed with toInt. isValid,
          // h5LinkPreload and h5LinkOpenByCct have no NULL check and become booleans by testing
          // toInt against zero, so 1 and 2 give true, while 0 and a stored 4294967296 give false
          // because the low 32 bits of 4294967296 are zero. id is read as text, not as a number.
          _result.add(MbAdDbPlans(id = if (_stmt.isNull(_columnIndexOfId)) null else _stmt.getText(_columnIndexOfId),
              version = if (_stmt.isNull(_columnIndexOfVersion)) null else _stmt.getText(_columnIndexOfVersion),
              name = if (_stmt.isNull(_columnIndexOfName)) null else _stmt.getText(_columnIndexOfName),
              startTime = if (_stmt.isNull(_columnIndexOfStartTime)) null else _stmt.getText(_columnIndexOfStartTime),
              endTime = if (_stmt.isNull(_columnIndexOfEndTime)) null else _stmt.getText(_columnIndexOfEndTime),
              extraConfig = if (_stmt.isNull(_columnIndexOfExtraConfig)) null else _stmt.getText(_columnIndexOfExtraConfig),
              displayTimes = if (_stmt.isNull(_columnIndexOfDisplayTimes)) null else _stmt.getLong(_columnIndexOfDisplayTimes).toInt(),
              showedTimes = if (_stmt.isNull(_columnIndexOfShowedTimes)) null else _stmt.getLong(_columnIndexOfShowedTimes).toInt(),
              showDate = if (_stmt.isNull(_columnIndexOfShowDate)) null else _stmt.getText(_columnIndexOfShowDate),
              advertiserName = if (_stmt.isNull(_columnIndexOfAdvertiserName)) null else _stmt.getText(_columnIndexOfAdvertiserName),
              advertiserAvatar = if (_stmt.isNull(_columnIndexOfAdvertiserAvatar)) null else _stmt.getText(_columnIndexOfAdvertiserAvatar),
              advertiserAvatarPath = if (_stmt.isNull(_columnIndexOfAdvertiserAvatarPath)) null else _stmt.getText(_columnIndexOfAdvertiserAvatarPath),
              brand = if (_stmt.isNull(_columnIndexOfBrand)) null else _stmt.getText(_columnIndexOfBrand),
              denyBrand = if (_stmt.isNull(_columnIndexOfDenyBrand)) null else _stmt.getText(_columnIndexOfDenyBrand),
              model = if (_stmt.isNull(_columnIndexOfModel)) null else _stmt.getText(_columnIndexOfModel),
              denyModel = if (_stmt.isNull(_columnIndexOfDenyModel)) null else _stmt.getText(_columnIndexOfDenyModel),
              country = if (_stmt.isNull(_columnIndexOfCountry)) null else _stmt.getText(_columnIndexOfCountry),
              scenes = if (_stmt.isNull(_columnIndexOfScenes)) null else _stmt.getText(_columnIndexOfScenes),
              adSource = if (_stmt.isNull(_columnIndexOfAdSource)) null else _stmt.getText(_columnIndexOfAdSource),
              extAdSlot = if (_stmt.isNull(_columnIndexOfExtAdSlot)) null else _stmt.getText(_columnIndexOfExtAdSlot),
              adMaterialList = if (_stmt.isNull(_columnIndexOfAdMaterialList)) null else _stmt.getText(_columnIndexOfAdMaterialList),
              adPlanUpdateTime = if (_stmt.isNull(_columnIndexOfAdPlanUpdateTime)) null else _stmt.getText(_columnIndexOfAdPlanUpdateTime),
              sort = if (_stmt.isNull(_columnIndexOfSort)) null else _stmt.getLong(_columnIndexOfSort).toInt(),
              adShowLevel = if (_stmt.isNull(_columnIndexOfAdShowLevel)) null else _stmt.getText(_columnIndexOfAdShowLevel),
              filterClientVersion = if (_stmt.isNull(_columnIndexOfFilterClientVersion)) null else _stmt.getText(_columnIndexOfFilterClientVersion),
              adPlanCreateTime = if (_stmt.isNull(_columnIndexOfAdPlanCreateTime)) null else _stmt.getText(_columnIndexOfAdPlanCreateTime),
              appStarDesc = if (_stmt.isNull(_columnIndexOfAppStarDesc)) null else _stmt.getText(_columnIndexOfAppStarDesc),
              appSizeDesc = if (_stmt.isNull(_columnIndexOfAppSizeDesc)) null else _stmt.getText(_columnIndexOfAppSizeDesc),
              ctxEnableExpr = if (_stmt.isNull(_columnIndexOfCtxEnableExpr)) null else _stmt.getText(_columnIndexOfCtxEnableExpr),
              ctxDisableExpr = if (_stmt.isNull(_columnIndexOfCtxDisableExpr)) null else _stmt.getText(_columnIndexOfCtxDisableExpr),
              ctxAttributeConfig = if (_stmt.isNull(_columnIndexOfCtxAttributeConfig)) null else _stmt.getText(_columnIndexOfCtxAttributeConfig),
              dispatchTimeStart = if (_stmt.isNull(_columnIndexOfDispatchTimeStart)) null else _stmt.getText(_columnIndexOfDispatchTimeStart),
              dispatchTimeEnd = if (_stmt.isNull(_columnIndexOfDispatchTimeEnd)) null else _stmt.getText(_columnIndexOfDispatchTimeEnd),
              extImage = if (_stmt.isNull(_columnIndexOfExtImage)) null else _stmt.getText(_columnIndexOfExtImage),
              bidEcpmCent = if (_stmt.isNull(_columnIndexOfBidEcpmCent)) null else _stmt.getDouble(_columnIndexOfBidEcpmCent),
              ecpmCent = if (_stmt.isNull(_columnIndexOfEcpmCent)) null else _stmt.getLong(_columnIndexOfEcpmCent),
              isValid = (_stmt.getLong(_columnIndexOfIsValid).toInt() != 0),
              h5LinkPreload = (_stmt.getLong(_columnIndexOfH5LinkPreload).toInt() != 0),
              h5LinkOpenByCct = (_stmt.getLong(_columnIndexOfH5LinkOpenByCct).toInt() != 0),
              countryCode = if (_stmt.isNull(_columnIndexOfCountryCode)) null else _stmt.getText(_columnIndexOfCountryCode)))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
    2 -> {
      // This branch needs a FloatingViewExtraData instead of a connection and does no database
      // work.
      val fvd = p1 as FloatingViewExtraData

      // When isLocalFm is true, the whole block is skipped and the branch only returns Unit.
      if (!fvd.isLocalFm) {
        // onPlayStop is called only while isPlaying is true, so a player that has already stopped
        // is not reported again; the detach below runs in either case.
        if (FmReportUtils.isPlaying) {
          FmReportUtils.onPlayStop(FmMediaNotificationBridge2.currentStream)
        }

        val bridge = FmMediaNotificationBridge2.savedCallback
        // The detach comes after the stop report, so currentStream is read while the bridge is
        // still attached; keep this order if the steps are moved.
        FmMediaNotificationBridge2.detachBridge()
      }
      Unit
    }
    3 -> {
      // Every ps_link_ad row is loaded with no WHERE and no ORDER BY, so the order of the list is
      // whatever SQLite produces.
      val _stmt = (p1 as DbConnection).prepare("SELECT * FROM ps_link_ad")
      try {
        val _columnIndexOfId = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "id")
        val _columnIndexOfNonId = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "nonId")
        val _columnIndexOfAdSource = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "adSource")
        val _columnIndexOfExtAdSlot = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "extAdSlot")
        val _columnIndexOfRank = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "rank")
        val _columnIndexOfPsPlanId = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "psPlanId")
        val _columnIndexOfPsLinkAdInfoStr = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "psLinkAdInfoStr")
        val _columnIndexOfPsInfoJson = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "psInfoJson")
        val _columnIndexOfUpdateTimestamp = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "updateTimestamp")
        val _columnIndexOfShowMax = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "showMax")
        val _columnIndexOfClickMax = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "clickMax")
        val _columnIndexOfShowHours = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "showHours")
        val _columnIndexOfShowedTimes = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "showedTimes")
        val _columnIndexOfClickedTimes = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "clickedTimes")
        val _columnIndexOfShowDate = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "showDate")
        val _result = mutableListOf<PsLinkAdPlan>()
        while (_stmt.step()) {
          // id, rank, showedTimes and clickedTimes have no NULL check and become Ints through
          // toInt. The other columns map NULL to null, and updateTimestamp stays a Long while
          // showMax and clickMax are narrowed to Int.
          _result.add(PsLinkAdPlan(id = _stmt.getLong(_columnIndexOfId).toInt(), nonId =
              if (_stmt.isNull(_columnIndexOfNonId)) null else _stmt.getText(_columnIndexOfNonId),
              adSource = if (_stmt.isNull(_columnIndexOfAdSource)) null else _stmt.getText(_columnIndexOfAdSource),
              extAdSlot = if (_stmt.isNull(_columnIndexOfExtAdSlot)) null else _stmt.getText(_columnIndexOfExtAdSlot),
              rank = _stmt.getLong(_columnIndexOfRank).toInt(), psPlanId = if (_stmt.isNull(_columnIndexOfPsPlanId)) null else _stmt.getText(_columnIndexOfPsPlanId),
              psLinkAdInfoStr = if (_stmt.isNull(_columnIndexOfPsLinkAdInfoStr)) null else _stmt.getText(_columnIndexOfPsLinkAdInfoStr),
              psInfoJson = if (_stmt.isNull(_columnIndexOfPsInfoJson)) null else _stmt.getText(_columnIndexOfPsInfoJson),
              updateTimestamp = if (_stmt.isNull(_columnIndexOfUpdateTimestamp)) null else _stmt.getLong(_columnIndexOfUpdateTimestamp),
              showMax = if (_stmt.isNull(_columnIndexOfShowMax)) null else _stmt.getLong(_columnIndexOfShowMax).toInt(),
              clickMax = if (_stmt.isNull(_columnIndexOfClickMax)) null else _stmt.getLong(_columnIndexOfClickMax).toInt(),
              showHours = if (_stmt.isNull(_columnIndexOfShowHours)) null else _stmt.getText(_columnIndexOfShowHours),
              showedTimes = _stmt.getLong(_columnIndexOfShowedTimes).toInt(),
              clickedTimes = _stmt.getLong(_columnIndexOfClickedTimes).toInt(), showDate =
              if (_stmt.isNull(_columnIndexOfShowDate)) null else _stmt.getText(_columnIndexOfShowDate)))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
    4 -> {
      // Messages come newest first by receive_time, and in a descending SQLite sort the rows with
      // a NULL receive_time come last.
      val _stmt = (p1 as DbConnection).prepare("SELECT * FROM MSG ORDER BY receive_time DESC")
      try {
        val _columnIndexOfId = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "id")
        val _columnIndexOfDeepLink = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "deep_link")
        val _columnIndexOfDesc = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "desc")
        val _columnIndexOfImage = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "image")
        val _columnIndexOfMessageId = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "message_id")
        val _columnIndexOfSource = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "source")
        val _columnIndexOfStyle = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "style")
        val _columnIndexOfTitle = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "title")
        val _columnIndexOfType = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "type")
        val _columnIndexOfReceiveTime = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "receive_time")
        val _columnIndexOfMsgStatus = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "msg_status")
        val _columnIndexOfShowTime = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "show_time")
        val _columnIndexOfForceShow = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "force_show")
        val _columnIndexOfHasScreenOn = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "has_screen_on")
        val _columnIndexOfBuiltIn = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "built_in")
        val _columnIndexOfPermanentMsgStatus = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "permanent_msg_status")
        val _result = mutableListOf<MsgBean>()
        while (_stmt.step()) {
          // id, msgStatus and permanentMsgStatus are read as non-null Ints. forceShow, hasScreenOn
          // and builtIn become booleans by a nonzero test. receiveTime and showTime stay Longs and
          // may be null, and the text columns map NULL to null.
          _result.add(MsgBean(id = _stmt.getLong(_columnIndexOfId).toInt(), deepLink =
              if (_stmt.isNull(_columnIndexOfDeepLink)) null else _stmt.getText(_columnIndexOfDeepLink),
              desc = if (_stmt.isNull(_columnIndexOfDesc)) null else _stmt.getText(_columnIndexOfDesc),
              image = if (_stmt.isNull(_columnIndexOfImage)) null else _stmt.getText(_columnIndexOfImage),
              messageId = if (_stmt.isNull(_columnIndexOfMessageId)) null else _stmt.getText(_columnIndexOfMessageId),
              source = if (_stmt.isNull(_columnIndexOfSource)) null else _stmt.getText(_columnIndexOfSource),
              style = if (_stmt.isNull(_columnIndexOfStyle)) null else _stmt.getText(_columnIndexOfStyle),
              title = if (_stmt.isNull(_columnIndexOfTitle)) null else _stmt.getText(_columnIndexOfTitle),
              type = if (_stmt.isNull(_columnIndexOfType)) null else _stmt.getText(_columnIndexOfType),
              receiveTime = if (_stmt.isNull(_columnIndexOfReceiveTime)) null else _stmt.getLong(_columnIndexOfReceiveTime),
              msgStatus = _stmt.getLong(_columnIndexOfMsgStatus).toInt(), showTime =
              if (_stmt.isNull(_columnIndexOfShowTime)) null else _stmt.getLong(_columnIndexOfShowTime),
              forceShow = (_stmt.getLong(_columnIndexOfForceShow).toInt() != 0), hasScreenOn =
              (_stmt.getLong(_columnIndexOfHasScreenOn).toInt() != 0), builtIn =
              (_stmt.getLong(_columnIndexOfBuiltIn).toInt() != 0), permanentMsgStatus =
              _stmt.getLong(_columnIndexOfPermanentMsgStatus).toInt()))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
    5 -> {
      // Every MSG row is deleted unconditionally. step runs the statement once and its Boolean
      // result is dropped, so the branch yields Unit whether it deletes many rows or none.
      val _stmt = (p1 as DbConnection).prepare("DELETE FROM MSG")
      try {
        _stmt.step()
      } finally {
        // The statement is closed even if the delete throws, and the exception still reaches the
        // caller of invoke.
        _stmt.close()
      }
      Unit
    }
    6 -> {
      // COUNT(*) returns exactly one row even for an empty table, so an empty table gives 0
      // through the first branch; the else 0 covers only a statement that produces no row.
      val _stmt = (p1 as DbConnection).prepare("SELECT COUNT(*) FROM voice_download_task")
      try {
        if (_stmt.step()) {
          // Index 0 is used directly because the count is the only column, and toInt keeps only
          // its low 32 bits.
          _stmt.getLong(0).toInt()
        } else  {
          0
        }
      } finally {
        _stmt.close()
      }
    }
    7 -> {
      // Download tasks are listed newest first by createTime; the mapping below turns each row
      // into one JalvaRelBean.
      val _stmt = (p1 as DbConnection).prepare("SELECT * FROM voice_download_task ORDER BY createTime DESC")
      try {
        val _columnIndexOfSubjectId = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "subjectId")
        val _columnIndexOfDownloadTaskId = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "downloadTaskId")
        val _columnIndexOfCreateTime = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "createTime")
        val _columnIndexOfVoiceType = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "voiceType")
        val _columnIndexOfTitle = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "title")
        val _columnIndexOfCoverUrl = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "coverUrl")
        val _columnIndexOfThumbnail = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "thumbnail")
        val _columnIndexOfGenres = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "genres")
        val _columnIndexOfOps = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "ops")
        val _columnIndexOfEp = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "ep")
        val _columnIndexOfDuration = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "duration")
        val _columnIndexOfAlbumId = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "albumId")
        val _columnIndexOfAlbumTitle = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "albumTitle")
        val _columnIndexOfAlbumCover = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "albumCover")
        val _columnIndexOfAlbumCount = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "albumCount")
        val _columnIndexOfSe = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "se")
        val _columnIndexOfSyvaNixSubtitleSelectId = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "syvaNixSubtitleSelectId")
        val _columnIndexOfSyvaNixPlayProgress = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "syvaNixPlayProgress")
        // The list stays empty, not null, when voice_download_task has no rows.
        val _result = mutableListOf<JalvaRelBean>()
        while (_stmt.step()) {
          // Only voiceType, albumId, albumTitle, albumCover and syvaNixSubtitleSelectId are read
          // with a NULL check. All other columns are read directly into non-null fields.
          _result.add(JalvaRelBean(subjectId =
              _stmt.getText(_columnIndexOfSubjectId), downloadTaskId =
              _stmt.getText(_columnIndexOfDownloadTaskId), createTime =
              _stmt.getLong(_columnIndexOfCreateTime), voiceType =
              if (_stmt.isNull(_columnIndexOfVoiceType)) null else _stmt.getLong(_columnIndexOfVoiceType).toInt(),
              title = _stmt.getText(_columnIndexOfTitle), coverUrl =
              _stmt.getText(_columnIndexOfCoverUrl), thumbnail =
              _stmt.getText(_columnIndexOfThumbnail), genres =
              _stmt.getText(_columnIndexOfGenres), ops = _stmt.getText(_columnIndexOfOps), ep =
              _stmt.getLong(_columnIndexOfEp).toInt(), duration =
              _stmt.getLong(_columnIndexOfDuration), albumId =
              if (_stmt.isNull(_columnIndexOfAlbumId)) null else _stmt.getText(_columnIndexOfAlbumId),
              albumTitle = if (_stmt.isNull(_columnIndexOfAlbumTitle)) null else _stmt.getText(_columnIndexOfAlbumTitle),
              albumCover = if (_stmt.isNull(_columnIndexOfAlbumCover)) null else _stmt.getText(_columnIndexOfAlbumCover),
              albumCount = _stmt.getLong(_columnIndexOfAlbumCount).toInt(), se =
              _stmt.getLong(_columnIndexOfSe).toInt(), syvaNixSubtitleSelectId =
              if (_stmt.isNull(_columnIndexOfSyvaNixSubtitleSelectId)) null else _stmt.getText(_columnIndexOfSyvaNixSubtitleSelectId),
              syvaNixPlayProgress =
              _stmt.getLong(_columnIndexOfSyvaNixPlayProgress)))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
    8 -> {
      // The count adds two groups of rows. The first group has, for each non-null albumId, the
      // rows whose timeStamp equals that album's maximum; the second has every row whose albumId
      // is NULL. Example: album A with timestamps 1 and 3, album B with 2, and two rows with a
      // NULL albumId gives 1 + 1 + 2 = 4. If album A has two rows at 3, both count and the total
      // is 5. An album whose timestamps are all NULL has a NULL maximum, which no pair matches, so
      // that album adds 0.
      val _stmt = (p1 as DbConnection).prepare("""
        SELECT COUNT(*) FROM (
            -- 非 null albumId 分组最新记录
            SELECT * FROM voice_play 
            WHERE (albumId, timeStamp) IN (
                SELECT albumId, MAX(timeStamp) 
                FROM voice_play 
                WHERE albumId IS NOT NULL 
                GROUP BY albumId
            )
            UNION ALL
            -- 所有 null albumId 记录
            SELECT * FROM voice_play 
            WHERE albumId IS NULL
        ) AS combined_results
    """)
      try {
        // This reads the single COUNT(*) row the same way as the voice_download_task count, and
        // returns 0 if no row comes back.
        if (_stmt.step()) {
          _stmt.getLong(0).toInt()
        } else  {
          0
        }
      } finally {
        _stmt.close()
      }
    }
    9 -> {
      // This branch needs a String; a null or non-String argument makes the cast throw.
      val line = p1 as String
      // Leading whitespace is dropped before the prefix test. So "    at x.y" and "\t- item" give
      // true, while "at" with no trailing space and "foo at bar" give false.
      line.trimStart().let { it.startsWith("at ") || it.startsWith("- ") }
    }
    else -> {
      // Any queryId outside 0 to 9, including negative values, lands here. It returns true for a
      // null p1 and false for any object, with no cast and no database work.
      p1 == null
    }
  }
}
