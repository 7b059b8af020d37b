@file:JvmName("FetchSubject")

package remote

import com.tn.lib.net.bean.BaseDto
import com.transsion.base.common.data.bean.Subject
import com.transsion.fm.appplayer.api.PlayerAPI
import com.transsion.fm.appplayer.data.getSoundDetail

/** The subject (a sound's detail) with this id, from the content server. */
suspend fun PlayerAPI.fetchSubject(subjectId: String): BaseDto<Subject> = getSoundDetail(subjectId)
