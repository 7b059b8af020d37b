/*
 * Handles each page result for the online FM list, serving both as a LiveData observer and as a
 * Kotlin function. It logs the code and item count, gives every sound and album without ops the
 * fragment's ops, hides the loading view and appends the page to the adapter. If the page is empty
 * and the adapter holds nothing, it posts OnlineStateTask with code 1 after 200 ms to show an
 * error view and stops there. Otherwise it compares the page length with the view model's page
 * size to either end or complete load-more.
 */
package com.transsion.fm.home.subpage.online;

import android.os.Handler;
import android.os.Looper;

import adapter.ItemAdapter;
import app.support.AppLogUtils;
import app.utils.ViewUtils;
import com.tn.lib.net.bean.BaseDto;
import com.transsion.base.common.data.bean.Album;
import com.transsion.base.common.data.bean.Content;
import com.transsion.base.common.data.bean.Subject;
import com.transsion.fm.home.subpage.discover.CategoryBean;
import databinding.SubDiscoverBinding;
import kotlin.jvm.functions.Function1;
import androidx.lifecycle.Observer;
import lang.UnitValue;

import java.util.Collection;
import java.util.List;

public final class OnlineDataCallback implements Function1, Observer<BaseDto> {
    public final SubOnlineFMFragment fragment;

    public OnlineDataCallback(SubOnlineFMFragment subOnlineFMFragment) {
        this.fragment = subOnlineFMFragment;
    }

    /** The page list observed by the fragment: each value goes through invoke. */
    @Override
    public final void onChanged(BaseDto value) {
        invoke(value);
    }

    @Override
    public final Object invoke(Object obj) {
        CategoryBean categoryBean;
        // A null dto, or one whose data is null, is handled as an empty page rather than as an
        // error.
        BaseDto baseDto = (BaseDto) obj;
        String code = baseDto != null ? baseDto.getCode() : null;
        List<Content> list = (baseDto == null || (categoryBean = (CategoryBean) baseDto.getData()) == null) ? null : categoryBean.getList();
        // The size is logged as null when the result carries no list.
        AppLogUtils.logError("SubOnlineFMFragment", "return code=" + code + " size=" + (list != null ? Integer.valueOf(list.size()) : null), false);
        final SubOnlineFMFragment subOnlineFMFragment = this.fragment;
        if (baseDto == null || (categoryBean = (CategoryBean) baseDto.getData()) == null) {
            categoryBean = null;
        }
        String str = subOnlineFMFragment.ops;
        // Items without their own ops inherit the fragment's ops
        if (categoryBean != null) {
            List<Content> list2 = categoryBean.getList();
            if (list2 != null) {
                // Items are changed in place before they are added, so the adapter receives the
                // filled-in ops; the fragment's ops may itself be null.
                for (Content content : list2) {
                    Subject sound = content.getSound();
                    String ops = sound != null ? sound.getOps() : null;
                    if (ops == null || ops.length() == 0) {
                        Subject sound2 = content.getSound();
                        if (sound2 != null) {
                            sound2.setOps(str);
                        }
                    }
                    Album album = content.getAlbum();
                    String ops2 = album != null ? album.getOps() : null;
                    if (ops2 == null || ops2.length() == 0) {
                        Album album2 = content.getAlbum();
                        if (album2 != null) {
                            album2.setOps(str);
                        }
                    }
                }
            }
        }
        SubDiscoverBinding subDiscoverBinding = (SubDiscoverBinding) subOnlineFMFragment.getBinding();
        if (subDiscoverBinding != null) {
            ViewUtils.setGone(subDiscoverBinding.loadingView);
        }
        // list3 and list4 are the same list read twice from the dto; list3 drives the empty and
        // page-size checks below.
        final List<Content> list3 = (baseDto == null || (categoryBean = (CategoryBean) baseDto.getData()) == null) ? null : categoryBean.getList();
        if (baseDto != null) {
            categoryBean = (CategoryBean) baseDto.getData();
        }
        if (categoryBean != null) {
            final List<Content> list4 = categoryBean.getList();
            if (list4 != null) {
                ItemAdapter itemAdapter = subOnlineFMFragment.getMAdapter();
                if (itemAdapter != null) {
                    // addData appends, so earlier pages stay and this page follows them.
                    itemAdapter.addData(list4);
                }
            }
        }
        Collection collection = list3;
        if (collection == null || collection.isEmpty()) {
            ItemAdapter itemAdapter2 = subOnlineFMFragment.getMAdapter();
            List list5 = itemAdapter2 != null ? itemAdapter2.getData() : null;
            // An empty page after data is already shown falls through, so the size check below
            // ends load-more instead of showing an error: with 20 items already listed and 0 new,
            // 0 is below the page size and loadMoreEnd runs.
            if (list5 == null || list5.isEmpty()) {
                // Posted on the main looper, so the error view is set on the UI thread after this
                // callback returns.
                new Handler(Looper.getMainLooper()).postDelayed(new OnlineStateTask(subOnlineFMFragment, 1), 200L);
                return UnitValue.INSTANCE;
            }
        }
        int size = list3 != null ? list3.size() : 0;
        CategoryViewModel categoryViewModel = (CategoryViewModel) subOnlineFMFragment.getViewModel();
        // A page shorter than the page size means there is nothing more to load
        if (size < (categoryViewModel != null ? categoryViewModel.pageSize : 0)) {
            ItemAdapter itemAdapter3 = subOnlineFMFragment.getMAdapter();
            if (itemAdapter3 != null) {
                itemAdapter3.getLoadMoreModule().loadMoreEnd(false);
            }
        } else {
            ItemAdapter itemAdapter4 = subOnlineFMFragment.getMAdapter();
            if (itemAdapter4 != null) {
                itemAdapter4.getLoadMoreModule().loadMoreComplete();
            }
        }
        return UnitValue.INSTANCE;
    }
}
