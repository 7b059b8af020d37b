/*
 * Handles two activity callbacks picked by an integer kind. Kind 0 reacts to a playback-source
 * change by running DispatchRunnable(this, 4) on the UI thread, but only for the AUDIO_STREAM and
 * LOCAL_FM sources. Every other kind binds one detail page. It stores the binding in
 * cardAdapter.holders, which is the map RadioDetailActions walks when it reloads, and wires the
 * header buttons and insets. It then gives the tab ViewPager2 a new pager adapter and copies the
 * card's show flags and content info into it. The tab indicator and app-bar listeners are attached
 * once per view, guarded by a view tag.
 */
package com.transsion.fm.radio.detail.activity

import androidx.core.view.ViewCompat
import app.dispatch2.WindowInsetsListener
import com.transsion.audio.floating.floatingview.PlaybackSessionRegistry
import com.transsion.fm.download.page.TabNavigatorAdapter
import com.transsion.fm.home.listennow.core.DispatchRunnable
import com.transsion.fm.radio.detail.adapter.RadioDetailTabAdapter as RadioDetailPagerAdapter
import com.transsion.fm.radio.detail.adapter.RadioDetailTabAdapter.RadioDetailTabType
import com.transsion.fm.radio.detail.adapter.RelatedLoadState
import databinding.RadioDetailPageBinding
import app.category.detail.AppBarOffsetListener
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import app.radio.detail.TabClickListener
import app.radio.detail.TabPageListener
import app.radio.detail.TabSelectAction

/**
 * p1 and p2 are untyped: kind 0 reads only p2, as a Source, while the bind path needs p1 to be an
 * Int position and p2 a RadioDetailPageBinding; any other type makes the hard casts throw
 * ClassCastException.
 */
class RadioDetailBinder(val activity: RadioDetailActivity, val kind: Int) : (Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?) {
        with(activity) {
            when (kind) {
                0 -> {
                    val newSource = p2 as PlaybackSessionRegistry.Source
                    if (newSource == PlaybackSessionRegistry.Source.AUDIO_STREAM || newSource == PlaybackSessionRegistry.Source.LOCAL_FM) {
                        // runOnUiThread runs at once on the main thread and otherwise posts, so
                        // the callback may arrive on any thread.
                        runOnUiThread(DispatchRunnable(this, 4))
                    }
                }
                else -> {
                    val position = p1 as Int
                    val binding = p2 as RadioDetailPageBinding
                    // Keys are real positions from pageAdapter, so binding the same real page
                    // again replaces the older binding instead of adding a second entry.
                    val realPosition = pageAdapter.getRealPosition(position)
                    val cardAdapter = activity.cardAdapter
                    cardAdapter.holders[realPosition] = binding
                    val clickDispatcher = ClickDispatcher(cardAdapter, 17)
                    binding.backButton.setOnClickListener(clickDispatcher)
                    // The three TabClickListener instances differ only by their index: 0, 1 or 2.
                    val tabClickListener0 = TabClickListener(cardAdapter, binding, 0)
                    binding.collapsedBackButton.setOnClickListener(tabClickListener0)
                    val tabClickListener1 = TabClickListener(cardAdapter, binding, 1)
                    binding.favoriteButton.setOnClickListener(tabClickListener1)
                    val tabClickListener2 = TabClickListener(cardAdapter, binding, 2)
                    binding.llCollapsedFavorite.setOnClickListener(tabClickListener2)
                    val windowInsetsListener = WindowInsetsListener(24, cardAdapter, binding)
                    ViewCompat.setOnApplyWindowInsetsListener(binding.rootLayout, windowInsetsListener)
                    cardAdapter.bindFavorite(binding)
                    // A header that came before this card existed was kept on the presenter: draw it now.
                    cardAdapter.header?.let { RadioDetailCallback(activity, 11).invoke(it) }
                    // Read before the pager is rebuilt, then used below to jump back to the first
                    // tab when there are no columns.
                    val isEmpty = cardAdapter.columns.isEmpty()
                    val tabSelectAction0 = TabSelectAction(cardAdapter, binding, 0)
                    val tabSelectAction1 = TabSelectAction(cardAdapter, binding, 1)
                    val tabSelectAction2 = TabSelectAction(cardAdapter, binding, 2)
                    val onEmptyCallback = cardAdapter.onEmptyCallback
                    val onErrorCallback = cardAdapter.onErrorCallback
                    val radioId = cardAdapter.radioId
                    val sceneParams = cardAdapter.sceneParams
                    val onToggleCallback = cardAdapter.onToggleCallback
                    val onLoadCallback = cardAdapter.onLoadCallback
                    val onRefreshCallback = cardAdapter.onRefreshCallback
                    // Each bind creates a new pager adapter, which replaces whatever adapter this
                    // ViewPager2 had before.
                    val radioDetailPagerAdapter = RadioDetailPagerAdapter(radioId, sceneParams, onToggleCallback, tabSelectAction0, onLoadCallback, onRefreshCallback, onEmptyCallback, onErrorCallback, tabSelectAction1, tabSelectAction2)
                    val viewPager2 = binding.tabViewPager
                    viewPager2.setAdapter(radioDetailPagerAdapter)
                    // ViewPager2 keeps one page on each side of the current one created.
                    viewPager2.setOffscreenPageLimit(1)
                    val adapter2 = viewPager2.adapter
                    val radioTabAdapter = adapter2 as? RadioDetailPagerAdapter
                    if (radioTabAdapter != null) {
                        val isShowHeader = cardAdapter.isShowHeader
                        val overviewSink = radioTabAdapter.overviewSink
                        // A missing overview sink gets the state stored as pendingPlayback to
                        // apply later; otherwise the state is applied to the sink at once.
                        if (overviewSink == null) {
                            // Overview page not created yet: keep the state until it is
                            radioTabAdapter.pendingPlayback = RelatedLoadState(false, true, isShowHeader)
                        } else {
                            overviewSink.updateRelatedState(false, true, isShowHeader)
                        }
                    }
                    val adapter = viewPager2.adapter
                    (adapter as? RadioDetailPagerAdapter)?.updateHighlightsState(false, true, cardAdapter.isShowSubtitle)
                    val adapter4 = viewPager2.adapter
                    (adapter4 as? RadioDetailPagerAdapter)?.updateRelatedState(false, true, cardAdapter.isShowHeader)
                    val adapter5 = viewPager2.adapter
                    (adapter5 as? RadioDetailPagerAdapter)?.updateColumnsState(false, true, cardAdapter.isShowOverview)
                    val adapter6 = viewPager2.adapter
                    // With several bound pages, detailAdapter points at the adapter of the page
                    // bound last.
                    cardAdapter.detailAdapter = adapter6 as? RadioDetailPagerAdapter
                    val magicIndicator = binding.tabLayout
                    // The tag marks an indicator that is already wired to the pager
                    if (magicIndicator.tag != true) {
                        val commonNavigator = CommonNavigator(cardAdapter.context)
                        commonNavigator.adapter = TabNavigatorAdapter(2, cardAdapter, binding)
                        cardAdapter.navigator = commonNavigator
                        magicIndicator.navigator = commonNavigator
                        viewPager2.registerOnPageChangeCallback(TabPageListener(magicIndicator, cardAdapter))
                        // This syncs the indicator to the current item at once; 0 is ViewPager2's
                        // idle scroll state.
                        magicIndicator.onPageSelected(viewPager2.currentItem)
                        magicIndicator.onPageScrollStateChanged(0)
                        magicIndicator.tag = true
                    }
                    // setCurrentItem with smoothScroll false jumps without animation.
                    if (isEmpty && viewPager2.currentItem != 0) {
                        viewPager2.setCurrentItem(0, false)
                    }
                    val indicatorNavigator = magicIndicator.navigator
                    val commonNavigator2 = indicatorNavigator as? CommonNavigator
                    if (commonNavigator2 != null) {
                        // This runs even when wiring was skipped, so a reused navigator still
                        // picks up changed tab data.
                        commonNavigator2.notifyDataSetChanged()
                    }
                    cardAdapter.selectTab(RadioDetailTabType.OVERVIEW)
                    val appBarLayout = binding.appBarLayout
                    // The same tag guard keeps the offset listener from being added twice to one
                    // app bar.
                    if (appBarLayout.tag != true) {
                        appBarLayout.addOnOffsetChangedListener(AppBarOffsetListener(binding, 2))
                        appBarLayout.tag = true
                    }
                    val adapter7 = viewPager2.adapter
                    val tabAdapter = adapter7 as? RadioDetailPagerAdapter
                    if (tabAdapter != null) {
                        // Title, sourceTag and isLoading are pushed last, after the adapter is in
                        // place and its states are set.
                        tabAdapter.setContentInfo(cardAdapter.title, cardAdapter.sourceTag, cardAdapter.isLoading)
                    }
                }
            }
        }
    }
}
