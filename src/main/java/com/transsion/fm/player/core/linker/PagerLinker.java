/*
 * Holds the state shared between a ViewPager2 and its page callback: the pager, a player-state
 * supplier, five optional listener slots, a drag flag, the page recorded when a drag began, and
 * the last selected page. The constructor builds a PagerPageCallback bound to this instance, which
 * reads and writes these fields, but it does not register that callback on the pager.
 */
package com.transsion.fm.player.core.linker;

import androidx.viewpager2.widget.ViewPager2;

import app.player.action.ExtraActions;
import app.player.action.PlayerActionDispatcher;

import com.transsion.fm.album.detail.activity.DetailActionFunction;
import com.transsion.fm.player.PlayerSupplier;

/**
 * Pager 联动状态代码块。
 *
 * 核心功能：
 * - 持有 ViewPager2 与播放器状态依赖项。
 * - 保存拖拽检测状态与页码，并持有转发给上层的各个回调。
 * - 创建对应的 [PagerPageCallback]。
 */
public final class PagerLinker {
    public final ViewPager2 pager;
    public final PlayerSupplier playerHost;
    public DetailActionFunction onPageSwitchedListener;
    public kotlin.jvm.functions.Function0 onDragStartListener;
    public kotlin.jvm.functions.Function0 onEdgeReachedListener;
    public PlayerActionDispatcher onPageSelectedListener;
    public PlayerActionDispatcher onScrollStateListener;

    /**
     * Set only by the callback when a drag begins and cleared on the following idle state.
     */
    public boolean dragging;

    public int pendingPage;

    /**
     * Starts at 0, so the first selection reports 0 as the previous page.
     */
    public int lastSelectedPage;

    public final PagerPageCallback pageCallback;

    public PagerLinker(ViewPager2 pager, PlayerSupplier playerHost) {
        this.pager = pager;
        this.playerHost = playerHost;
        this.pageCallback = new PagerPageCallback(this);
    }

}
