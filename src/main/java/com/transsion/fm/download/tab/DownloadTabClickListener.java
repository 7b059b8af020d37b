/*
 * Click handler for download list rows, with the row kind selected by classId. In mode 0, first is
 * a DownloadingProvider and second the tapped JalvaRelBean; it starts the storage check on the IO
 * dispatcher and reports the click. In any other mode, first is a list of wrap data and second a
 * DownloadedAndOnAirProvider. A list of several items opens the episode screen, a single item
 * either plays or reports a stat, and every list size reports exposure.
 */
package com.transsion.fm.download.tab;

import android.content.Intent;
import android.view.View;

import com.transsion.base.common.data.enum_.SubjectType;
import com.transsion.base.deps.utils.PlayNavigator;
import com.transsion.fm.download.api.JalvaRelBean;
import com.transsion.fm.download.episode.DownloadEpisodeActivity;
import com.transsion.fm.player.api.SceneParams;

import kotlinx.coroutines.CoroutineCalls;
import kotlinx.coroutines.Dispatchers;

import voice.download.JalvaRelWrapData;

import java.util.List;

public final class DownloadTabClickListener implements View.OnClickListener {
    public final int classId;
    public final Object first;
    public final Object second;
    public final int position;

    public DownloadTabClickListener(Object first, Object second, int position, int classId) {
        this.classId = classId;
        this.first = first;
        this.second = second;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int classId = this.classId;
        int position = this.position;
        switch (classId) {
            case 0:
                final JalvaRelBean jalvaRelBean = (JalvaRelBean) this.second;
                final DownloadingProvider downloadingProvider = (DownloadingProvider) this.first;
                // The tapped bean's download is started or paused (checkStorage) in a new coroutine, and the report below does
                // not wait for it.
                CoroutineCalls.x(CoroutineCalls.a(Dispatchers.getIO()), null, null, (scope, continuation) -> downloadingProvider.checkStorage(jalvaRelBean, continuation), 3);
                // The click is reported with the row position and true.
                downloadingProvider.reportItemEvent(jalvaRelBean, position, true);
                return;
            default:
                List list = (List) this.first;
                int size = list.size();
                // Scene params shared by both navigation paths; they are serialised to JSON for
                // the episode screen and passed directly to playAlbum.
                SceneParams sceneParams = new SceneParams("scene_downloaded", true, true, false, false, true);
                DownloadedAndOnAirProvider downloadedAndOnAirProvider = (DownloadedAndOnAirProvider) this.second;
                String str = null;
                JalvaRelBean jalvaRelBean2 = null;
                // The list size decides the path: more than one item opens
                // DownloadEpisodeActivity, exactly one plays in place, and an empty list navigates
                // nowhere.
                if (size != 1) {
                    if (size > 1) {
                        // The scene cache is generated before navigating, as in the single-item
                        // play path.
                        downloadedAndOnAirProvider.generateSceneCacheData();
                        Intent intent = new Intent(downloadedAndOnAirProvider.getContext(), (Class<?>) DownloadEpisodeActivity.class);
                        // The album id is taken from the first item only; a null item or bean
                        // sends a null extra.
                        JalvaRelWrapData jalvaRelWrapData = (JalvaRelWrapData) list.get(0);
                        if (jalvaRelWrapData != null) {
                            jalvaRelBean2 = jalvaRelWrapData.jalvaRelBean;
                        }
                        if (jalvaRelBean2 != null) {
                            str = jalvaRelBean2.getAlbumId();
                        }
                        intent.putExtra("key_album_id", str);
                        intent.putExtra("sceneParams", com.blankj.utilcode.util.GsonUtils.toJson(sceneParams));
                        downloadedAndOnAirProvider.getContext().startActivity(intent);
                    }
                } else {
                    JalvaRelWrapData jalvaRelWrapData2 = (JalvaRelWrapData) list.get(0);
                    JalvaRelBean jalvaRelBean3 = jalvaRelWrapData2 != null ? jalvaRelWrapData2.jalvaRelBean : null;
                    Integer voiceType = jalvaRelBean3 != null ? jalvaRelBean3.getVoiceType() : null;
                    // Short-TV items skip playAlbum and only report their album id, episode and
                    // play progress. A null bean or voice type counts as not short TV.
                    if (jalvaRelBean3 == null || voiceType == null || voiceType.intValue() != SubjectType.SHORT_TV.getValue()) {
                        downloadedAndOnAirProvider.generateSceneCacheData();
                        String subjectId = jalvaRelBean3 != null ? jalvaRelBean3.getSubjectId() : null;
                        String albumId = jalvaRelBean3 != null ? jalvaRelBean3.getAlbumId() : null;
                        Integer typeValue = jalvaRelBean3 != null ? jalvaRelBean3.getVoiceType() : null;
                        // Missing ids become empty strings and a missing voice type becomes null,
                        // so playAlbum is still called when the bean is null.
                        PlayNavigator.INSTANCE.playAlbum(subjectId != null ? subjectId : "", albumId != null ? albumId : "", "download", false, "", sceneParams, typeValue != null ? typeValue.toString() : null);
                    } else {
                        PlayNavigator.INSTANCE.reportStat(jalvaRelBean3.getAlbumId(), jalvaRelBean3.getEp(), jalvaRelBean3.getSyvaNixPlayProgress());
                    }
                }
                // Exposure is reported for every list size, including an empty list.
                downloadedAndOnAirProvider.reportItemExposure(list, position, true);
                return;
        }
    }
}
