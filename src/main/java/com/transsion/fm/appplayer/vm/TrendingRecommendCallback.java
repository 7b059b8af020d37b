package com.transsion.fm.appplayer.vm;

import java.util.List;

import app.swipe.RecommendResult;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The answer of a big-card player's trending feed (TrendingRecommendManager.request): the new pages
 * go to the view model's overflowEvents as a successful recommendation, a failed request as a
 * failed one. The answer comes on a worker thread, so the events are posted.
 */
public final class TrendingRecommendCallback implements Function1<List, Object> {
    public final BasePlayerViewModel viewModel;

    public TrendingRecommendCallback(BasePlayerViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(List pages) {
        if (pages == null) {
            viewModel.overflowEvents.l(new RecommendResult(false, null, false));
        } else {
            viewModel.overflowEvents.l(new RecommendResult(true, pages, false));
        }
        return Unit.INSTANCE;
    }
}
