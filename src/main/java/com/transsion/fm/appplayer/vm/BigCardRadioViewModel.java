/*
 * Radio version of the big-card flow. It builds a trending recommend manager when the recommend
 * config is not blank, seeding it with the subject id and an empty album id, and then runs the
 * base init. loadRecommend requests from that manager, or resets and posts an unsuccessful, empty
 * result when there is none.
 */
package com.transsion.fm.appplayer.vm;

import com.transsion.base.common.data.bean.Subject;
import com.transsion.fm.appplayer.data.RadioDataProvider;
import com.transsion.fm.appplayer.model.IntentParams;
import com.transsion.fm.appplayer.model.SwipeConfig;

import kotlin.text.StringsKt;

import app.swipe.RecommendResult;

import recommend.TrendingRecommendManager;

public final class BigCardRadioViewModel extends RadioViewModel {
    public TrendingRecommendManager recommendManager;

    @Override
    public final void init(IntentParams intentParams, SwipeConfig swipeConfig) {
        Subject subject = intentParams.getSubject();
        String subjectId = intentParams.getSubjectId();
        // An empty intent id falls back to the subject's id, then to an empty string.
        if (subjectId.length() == 0) {
            subjectId = subject != null ? subject.getSubjectId() : null;
            if (subjectId == null) {
                subjectId = "";
            }
        }
        String recommendConfig = intentParams.getRecommendConfig();
        if (StringsKt.isBlank(recommendConfig)) {
            // A blank config drops any manager left from an earlier init.
            this.recommendManager = null;
        } else {
            TrendingRecommendManager manager = new TrendingRecommendManager(recommendConfig, (kotlin.jvm.functions.Function3) new BigCardRadioViewModelBuildTrendingRecommendManager1(RadioDataProvider.INSTANCE));
            manager.setSource(subjectId, "");
            this.recommendManager = manager;
        }
        super.init(intentParams, swipeConfig);
    }

    @Override
    public final void loadRecommend() {
        TrendingRecommendManager manager = this.recommendManager;
        if (manager != null) {
            // Callback type 1 here, where the audio version passes 0.
            manager.request(new PlayerResultCallback(this, 1));
        } else {
            resetRecommend();
            // The overflow observers still receive a result, marked unsuccessful and not
            // requested.
            this.overflowEvents.i(new RecommendResult(false, null, false));
        }
    }
}
