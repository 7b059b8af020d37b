package com.transsion.fm.home.subpage.online;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.AppLiveData;

import app.net.api.DiscoverApi;
import com.tn.lib.net.bean.BaseDto;

import com.transsion.base.common.data.bean.Album;
import com.transsion.base.common.data.bean.Content;
import com.transsion.base.common.data.bean.Subject;
import com.transsion.fm.home.subpage.discover.CategoryBean;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.List;

/**
 * Pages are counted from 1 in steps of pageSize items.
 */
public final class CategoryViewModel extends ViewModel {
    public int page = 1;
    public final int pageSize = 10;
    /**
     * The API is created on first access to contentService, through selector 0.
     */
    private final Lazy contentService = LazyKt.lazy(new ServiceFactory(0));
    private final Lazy liveData = LazyKt.lazy(new ServiceFactory(1));

    /** The discover API, created on first use. */
    public final DiscoverApi getContentService() {
        return (DiscoverApi) contentService.getValue();
    }

    /** The pages of the online FM list, as they arrive. */
    @SuppressWarnings("unchecked")
    public final AppLiveData<BaseDto<CategoryBean>> getLiveData() {
        return (AppLiveData<BaseDto<CategoryBean>>) liveData.getValue();
    }

    /** Fills the page's ops into its items that lack their own (see access$applyBeanOps). */
    public final void applyBeanOps(CategoryBean categoryBean) {
        access$applyBeanOps(this, categoryBean);
    }

    /**
     * Fills missing ops from the bean onto each content's sound, or otherwise its album. A null
     * bean or a null list leaves everything unchanged. Ops that are already non-empty are never
     * overwritten.
     */
    public static final void access$applyBeanOps(CategoryViewModel categoryViewModel, CategoryBean categoryBean) {
        String ops;
        if (categoryBean != null) {
            List<Content> list = categoryBean.getList();
            if (list != null) {
                for (Content content : list) {
                    Subject sound = content.getSound();
                    // A null sound skips this branch, so its album is examined instead.
                    if (sound != null && ((ops = sound.getOps()) == null || ops.length() == 0)) {
                        Subject sound2 = content.getSound();
                        if (sound2 != null) {
                            sound2.setOps(categoryBean.getOps());
                        }
                    } else {
                        // The album is only considered once the sound is absent or already carries
                        // non-empty ops.
                        Album album = content.getAlbum();
                        String ops2 = album != null ? album.getOps() : null;
                        if (ops2 == null || ops2.length() == 0) {
                            Album album2 = content.getAlbum();
                            if (album2 != null) {
                                album2.setOps(categoryBean.getOps());
                            }
                        } else {
                            continue;
                        }
                    }
                }
            }
        }
    }
}
