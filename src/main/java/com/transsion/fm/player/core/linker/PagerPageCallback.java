/*
 * Forwards ViewPager2 page-change events to the listener slots on its PagerLinker and keeps the
 * drag state there. On selection it notifies the position listener, then the switch listener with
 * the new and previous page, and only then records the new page. Scroll states are forwarded
 * unchanged. A drag that starts while the player supplier returns false marks dragging and
 * remembers the current page. The matching idle state fires the edge listener if the page did not
 * change and the pager cannot scroll further down.
 */
package com.transsion.fm.player.core.linker;

import androidx.viewpager2.widget.ViewPager2;

import app.player.action.ExtraActions;
import app.player.action.PlayerActionDispatcher;

import com.transsion.fm.album.detail.activity.DetailActionFunction;

/**
 * Pager 状态变化转发代码块。
 *
 * 核心功能：
 * - 监听 ViewPager2 的页面选中与滑动状态，统一转发给上层回调。
 * - 识别拖拽开始与边界继续拖拽，并在满足条件时触发边界回调。
 * - 维护最近一次选中页码。
 *
 * 仅持有 [PagerLinker] 引用，拖拽与页码状态保存在 Linker 中。
 */
public final class PagerPageCallback extends ViewPager2.OnPageChangeCallback {
    public final PagerLinker linker;

    public PagerPageCallback(PagerLinker linker) {
        this.linker = linker;
    }

    @Override
    public final void onPageSelected(int position) {
        PlayerActionDispatcher onPageSelectedListener = linker.onPageSelectedListener;
        if (onPageSelectedListener != null) {
            onPageSelectedListener.invoke(position);
        }
        DetailActionFunction onPageSwitchedListener = linker.onPageSwitchedListener;
        if (onPageSwitchedListener != null) {
            // The previous page must be read here, before the next line overwrites it; for
            // example, a switch from page 2 to 3 passes (3, 2).
            onPageSwitchedListener.invoke(position, linker.lastSelectedPage);
        }
        linker.lastSelectedPage = position;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        PlayerActionDispatcher scrollListener = linker.onScrollStateListener;
        if (scrollListener != null) {
            scrollListener.invoke(state);
        }
        ViewPager2 currentPager = linker.pager;
        // When the supplier returns true, the drag is not tracked, so dragging stays false and the
        // idle branch below does nothing.
        if (state == ViewPager2.SCROLL_STATE_DRAGGING && !(Boolean) linker.playerHost.invoke()) {
            kotlin.jvm.functions.Function0 onDragStartListener = linker.onDragStartListener;
            if (onDragStartListener != null) {
              onDragStartListener.invoke();
            }
            linker.dragging = true;
            // Remembered so that idle can tell whether the drag moved to another page.
            linker.pendingPage = currentPager.getCurrentItem();
        } else if (state == ViewPager2.SCROLL_STATE_IDLE && linker.dragging) {
            // 拖拽结束时页码未变且已无法继续向下滚动，视为到达边界
            if (currentPager.getCurrentItem() == linker.pendingPage && !currentPager.canScrollVertically(1)) {
                kotlin.jvm.functions.Function0 onEdgeReachedListener = linker.onEdgeReachedListener;
                if (onEdgeReachedListener != null) {
                    onEdgeReachedListener.invoke();
                }
            }
            // Cleared on every idle after a tracked drag, whether or not the edge listener fired,
            // so each drag is judged on its own; a settling state matches neither branch.
            linker.dragging = false;
        }
    }

}
