/*
 * Audio player view model that builds a trending recommend manager before the base init runs, when
 * the intent carries a non-blank recommend config. It seeds the manager with the subject and album
 * ids. loadRecommend then asks that manager for more content; without a manager it resets and
 * posts an unsuccessful, empty result.
 */
package com.transsion.fm.appplayer.vm;

import com.transsion.base.common.data.bean.BelongToAlbum;
import com.transsion.base.common.data.bean.Subject;
import com.transsion.fm.appplayer.data.AudioDataProvider;
import com.transsion.fm.appplayer.model.IntentParams;
import com.transsion.fm.appplayer.model.SwipeConfig;

import kotlin.text.StringsKt;

import app.swipe.RecommendResult;

import recommend.TrendingRecommendManager;

public final class BigCardAudioViewModel extends AudioViewModel {
    public TrendingRecommendManager recommendManager;

    @Override
    public final void init(IntentParams intentParams, SwipeConfig swipeConfig) {
        Subject subject = intentParams.getSubject();
        String subjectId = intentParams.getSubjectId();
        // An empty id in the intent falls back to the subject's own id, then to an empty string
        // when there is no subject or the subject has no id.
        if (subjectId.length() == 0) {
            subjectId = subject != null ? subject.getSubjectId() : null;
            if (subjectId == null) {
                subjectId = "";
            }
        }
        String albumId = intentParams.getAlbumId();
        // The album id falls back the same way, through the subject's album.
        if (albumId.length() == 0) {
            BelongToAlbum belongToAlbum = subject != null ? subject.getBelongToAlbum() : null;
            albumId = belongToAlbum != null ? belongToAlbum.getAlbumId() : null;
            if (albumId == null) {
                albumId = "";
            }
        }
        String recommendConfig = intentParams.getRecommendConfig();
        if (StringsKt.isBlank(recommendConfig)) {
            // Clearing the field on a blank config means a manager from an earlier init is not
            // reused.
            this.recommendManager = null;
        } else {
            TrendingRecommendManager manager = new TrendingRecommendManager(recommendConfig, (kotlin.jvm.functions.Function3) new BigCardAudioViewModelBuildTrendingRecommendManager1(AudioDataProvider.INSTANCE));
            manager.setSource(subjectId, albumId);
            this.recommendManager = manager;
        }
        super.init(intentParams, swipeConfig);
    }

    @Override
    public final void loadRecommend() {
        TrendingRecommendManager manager = this.recommendManager;
        if (manager != null) {
            // The callback gets type 0 together with this view model.
            manager.request(new PlayerResultCallback(this, 0));
        } else {
            resetRecommend();
            // Without a manager, overflow observers still get a result, marked unsuccessful and
            // not requested.
            this.overflowEvents.i(new RecommendResult(false, null, false));
        }
    }
}
