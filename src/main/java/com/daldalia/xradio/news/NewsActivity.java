/*
 * Shows news channels as swipeable pages under a title indicator and lets the user pick items for
 * download. initView wires the views and a NewsLoader, and initData starts the load. A successful
 * response goes through applyLiveUpdates into loadChannels, which builds one NewsChannelFragment
 * per channel, fills CHANNELS and builds the indicator. selectionMode is the shared state: the
 * toolbar icons, select-all box, bottom bar, title colors and pager scrolling all change with it,
 * and the current page's fragment is told through setSelectionState. EventBus events keep the
 * select-all box, selected count and total size in step with the fragment.
 */
package com.daldalia.xradio.news;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.daldalia.xradio.R;
import com.daldalia.xradio.activity.XRadioBaseActivity;
import com.daldalia.xradio.api.ResponseData;
import com.daldalia.xradio.radio.DownloadActivity;
import com.daldalia.xradio.views.ScaleTransitionPagerTitleView;
import com.transsion.bean.LiveStreamInfo;
import com.transsion.widgets.RtlViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import unnamed.CategoryPagerAdapter;
import unnamed.DeviceUtils;
import unnamed.LiveUpdateEvent;
import unnamed.NewsChannelFragment;
import unnamed.SelectAllEvent;
import unnamed.ToastUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.or;
import unnamed.ApiResponse;
import unnamed.r71;
import unnamed.t71;
import unnamed.u14;

public class NewsActivity extends XRadioBaseActivity implements View.OnClickListener {

    /**
     * Only assigned in initView, so initView must run before initData dereferences it.
     */
    public NewsLoader newsLoader;
    public ImageView backButton;

    public ImageView downloadButton;

    public TextView selectedCountView;

    public CheckBox selectAllBox;

    /**
     * Bottom download bar; it is disabled while nothing is selected, and a disabled view does not
     * deliver clicks, so the ll_bottom_news branch of onClick only runs with at least one item
     * selected.
     */
    public LinearLayout bottomLayout;
    public ImageView bottomDownloadIcon;
    public TextView bottomDownloadText;


    /**
     * Page to open first; read from NEWS_POS and, when it is 0 or past the end, replaced in
     * loadChannels by the index of the channel whose id equals titleId.
     */
    public int initialPosition = 0;
    /**
     * One NewsChannelFragment per channel in CHANNELS order; the pager adapter holds this same
     * list, so loadChannels refills it in place and then notifies the adapter.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public CategoryPagerAdapter pagerAdapter;

    public int selectionMode;  // 0 default， 1 清零后选中0个, 2清零后选中全部
    public NewsMagicIndicator magicIndicator;
    public CommonNavigator navigator;
    public int titleId = 0;


    @Override
    public void initData() {
        // Results arrive asynchronously through the listener set up in initView.
        newsLoader.load();
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            initialPosition = intent.getIntExtra("NEWS_POS", 0);
            titleId = intent.getIntExtra("NEWS_TITLE_ID", 0);
        }
        backButton = findViewById(R.id.news_back);
        downloadButton = findViewById(R.id.news_download);
        selectedCountView = findViewById(R.id.news_selected_count);
        selectAllBox = findViewById(R.id.news_cb_all);
        bottomLayout = findViewById(R.id.ll_bottom_news);

        bottomDownloadIcon = findViewById(R.id.iv_bottom_download);
        bottomDownloadText = findViewById(R.id.tv_bottom_download);

        backButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        selectAllBox.setOnClickListener(this);
        bottomLayout.setOnClickListener(this);

        // mViewPager and mMiniPlayerView are inherited; the adapter starts with the empty
        // fragments list and is refreshed once channels load.
        mViewPager = findViewById(R.id.news_viewpager);
        pagerAdapter = new CategoryPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);

        magicIndicator = findViewById(R.id.news_indicator);
        magicIndicator.setChildClickable(true);

        initBottomPlayView();


        newsLoader = new NewsLoader(this);
        newsLoader.setListener(new NewsLoader.NewsLoadListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ApiResponse<ResponseData<NewsBean>> response) {
                // Channels are rebuilt only when the response carries a non-null result with a
                // non-null liveUpdates list; otherwise the pages stay as they were.
                if (response.body().getResult() != null && response.body().getResult().getLiveUpdates() != null) {
                    applyLiveUpdates(NewsActivity.this, response.body().getResult().getLiveUpdates());
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_news;
    }

    @Override
    public boolean needMiniPlayerView() {
        return true;
    }


    @Override
    public void onBackPressed() {
        // Any non-zero mode is selection mode, so back first leaves it and only closes the
        // activity from mode 0.
        if (selectionMode != 0) {
            exitSelectionMode();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // The buttons act on the fragment of the visible page; the bounds check leaves fragment
        // null before channels have loaded.
        final int currentItem = mViewPager.getCurrentItem();

        NewsChannelFragment fragment = null;
        if (fragments.size() > currentItem && currentItem >= 0) {
            fragment = (NewsChannelFragment) fragments.get(currentItem);
        }

        boolean darkMode = DeviceUtils.isDarkMode(this.getApplicationContext());
        switch (v.getId()) {
            case R.id.news_back:
                // Also makes the mini player invisible; resetSelectionMode shows it again, while
                // finish needs nothing restored.
                setBottomBarVisible(false);
                if (selectionMode != 0) {
                    resetSelectionMode(fragment);
                } else {
                    finish();
                }
                break;
            case R.id.news_download:
                if (fragment == null) {
                    return;
                }
                selectedCountView.setVisibility(View.VISIBLE);
                // The count comes from the fragment's own selection, e.g. 3 selected items use the
                // n_items_selected string with 3.
                if (fragment.getSelectedItems().size() == 0) {
                    selectedCountView.setText(getString(R.string.not_selected));
                } else if (fragment.getSelectedItems().size() == 1) {
                    selectedCountView.setText(getString(R.string.n_item_selected, fragment.getSelectedItems().size()));
                } else if (fragment.getSelectedItems().size() > 0) {
                    selectedCountView.setText(getString(R.string.n_items_selected, fragment.getSelectedItems().size()));
                }
                // Only mode 1 opens the download list; from mode 0, and also from mode 2, a press
                // (re)enters mode 1 and resets the fragment's selection.
                if (selectionMode == 1) {
                    Intent intent = new Intent(this, DownloadActivity.class);
                    intent.putExtra("From", true);
                    startActivity(intent);
                } else {
                    selectionMode = 1; // 点击download时会执行清零
                    fragment.setSelectionState(1);
                    backButton.setImageResource(R.drawable.ic_delete);
                    downloadButton.setImageResource(R.drawable.ic_download_centry);
                    selectAllBox.setVisibility(View.VISIBLE);
                    selectAllBox.setEnabled(true);
                    // While selecting, paging and title taps are blocked so the selection stays on
                    // one fragment.
                    mViewPager.setScrollEnable(false);
                    magicIndicator.setChildClickable(false);
                    // Dims every title except the current one; needs navigator, which is only
                    // built once channels have loaded.
                    for (int i = 0; i < CHANNELS.length; i++) {
                        if (i != mViewPager.getCurrentItem()) {
                            ((ScaleTransitionPagerTitleView) navigator.getPagerTitleView(i)).setTextColor(getColor(R.color.c_new_4D444444));
                            ((ScaleTransitionPagerTitleView) navigator.getPagerTitleView(i)).setNormalColor(getColor(R.color.c_new_4D444444));
                        } else {
                            ((ScaleTransitionPagerTitleView) navigator.getPagerTitleView(i)).setTextColor(getColor(R.color.c_new_66DEDEDE));
                            ((ScaleTransitionPagerTitleView) navigator.getPagerTitleView(i)).setSelectedColor(getColor(R.color.c_new_66DEDEDE));
                        }
                    }
                    setBottomBarVisible(true);
                    // Starts disabled because mode 1 begins with nothing selected; updateUI
                    // enables it when the selection becomes non-empty.
                    if (bottomLayout != null) {
                        bottomLayout.setEnabled(false);
                        bottomDownloadIcon.setEnabled(false);
                        bottomDownloadIcon.setImageResource(R.drawable.ic_disable_download);
                        bottomDownloadText.setEnabled(false);
                        bottomDownloadText.setTextColor(getResources().getColor(R.color.c_662D2D2D));
                    }

                }
                break;
            case R.id.news_cb_all:
                // Toggles between all selected (2) and not all selected (1); from mode 0 the first
                // tap goes straight to 2.
                if (selectionMode == 2) {
                    selectionMode = 1;
                    bottomLayout.setEnabled(false);
                    bottomDownloadIcon.setEnabled(false);
                    bottomDownloadIcon.setImageResource(R.drawable.ic_disable_download);
                    bottomDownloadText.setEnabled(false);
                    bottomDownloadText.setTextColor(getResources().getColor(R.color.c_662D2D2D));
                    ((CheckBox) v).setChecked(false);
                } else {
                    selectionMode = 2;
                    ((CheckBox) v).setChecked(true);
                }

                // The fragment gets the new mode so it can check or clear all its items.
                if (fragment != null) {
                    fragment.setSelectionState(selectionMode);
                }
                mViewPager.setScrollEnable(false);
                magicIndicator.setChildClickable(false);
                for (int i = 0; i < CHANNELS.length; i++) {
                    if (i != mViewPager.getCurrentItem()) {
                        ((ScaleTransitionPagerTitleView) navigator.getPagerTitleView(i)).setTextColor(getColor(R.color.c_new_4D444444));
                        ((ScaleTransitionPagerTitleView) navigator.getPagerTitleView(i)).setNormalColor(getColor(R.color.c_new_4D444444));
                    } else {
                        ((ScaleTransitionPagerTitleView) navigator.getPagerTitleView(i)).setTextColor(getColor(R.color.c_new_66DEDEDE));
                        ((ScaleTransitionPagerTitleView) navigator.getPagerTitleView(i)).setSelectedColor(getColor(R.color.c_new_66DEDEDE));
                    }
                }
                setBottomBarVisible(true);
                break;
            case R.id.ll_bottom_news:
                // Confirming the download restores the normal toolbar and title colors, as
                // resetSelectionMode does, but passes state 4 to the fragment instead of 0.
                backButton.setImageResource(R.drawable.ic_back);
                selectAllBox.setChecked(false);
                selectAllBox.setVisibility(View.GONE);
                downloadButton.setVisibility(View.VISIBLE);
                mViewPager.setScrollEnable(true);
                magicIndicator.setChildClickable(true);
                downloadButton.setImageResource(R.drawable.ic_download_small);
                selectedCountView.setVisibility(View.GONE);
                for (int i = 0; i < CHANNELS.length; i++) {
                    if (i != mViewPager.getCurrentItem()) {
                        ((ScaleTransitionPagerTitleView) navigator.getPagerTitleView(i)).setTextColor(getColor(DeviceUtils.getNormalColorRes(darkMode)));
                        ((ScaleTransitionPagerTitleView) navigator.getPagerTitleView(i)).setNormalColor(getColor(DeviceUtils.getNormalColorRes(darkMode)));
                    } else {
                        ((ScaleTransitionPagerTitleView) navigator.getPagerTitleView(i)).setTextColor(getColor(DeviceUtils.getSelectedColorRes(darkMode)));
                        ((ScaleTransitionPagerTitleView) navigator.getPagerTitleView(i)).setSelectedColor(getColor(DeviceUtils.getSelectedColorRes(darkMode)));
                    }
                }
                ToastUtils.showShort(R.string.add_download_list);
                bottomLayout.setVisibility(View.GONE);
                mMiniPlayerView.setVisibility(View.VISIBLE);
                if (fragment != null) {
                    fragment.setSelectionState(4);
                }
                selectionMode = 0;
                break;
        }
    }


    /**
     * Rebuilds all channel pages from the loaded list, each fragment receiving its id and title as
     * arguments. With ids [3, 7, 9], NEWS_POS 0 and NEWS_TITLE_ID 7, initialPosition becomes 1 and
     * page 1 opens first. With an empty list, fragments is cleared but the titles, adapter and
     * indicator are left as they were.
     */
    public final void loadChannels(List<LiveStreamInfo> categoryBeans) {
        fragments.clear();
        List<String> categoryNames = new ArrayList<>();
        for (int i = 0; i < categoryBeans.size(); i++) {
            LiveStreamInfo categoryBean = categoryBeans.get(i);
            String name = categoryBean.getTitle();
            NewsChannelFragment fragment = new NewsChannelFragment();
            Bundle bundle = new Bundle();
            // Once a match has set initialPosition inside the range, this test fails and later
            // channels are not compared.
            if (initialPosition == 0 || initialPosition >= categoryBeans.size()) {
                if (categoryBean.getId() == titleId) {
                    initialPosition = i;
                }
            }
            bundle.putLong("CATEGORY_ID", categoryBean.getId());
            bundle.putString("CATEGORY_TITLE", categoryBean.getTitle());
            fragment.setArguments(bundle);
            fragments.add(fragment);
            categoryNames.add(name);
        }
        if (categoryNames.size() != 0) {
            CHANNELS = categoryNames.toArray(new String[categoryNames.size()]);
            pagerAdapter.notifyFragmentsChanged();
            // Keeps every channel page alive so no fragment in the list is torn down while off
            // screen.
            mViewPager.setOffscreenPageLimit(categoryNames.size());
            // Rebuilt after CHANNELS is set, because the navigator reads the titles from it.
            initMagicIndicator(magicIndicator);
            mViewPager.setCurrentItem(initialPosition);
        }
    }


    @Override
    public void initMagicIndicator(MagicIndicator magicIndicator) {
        Resources resources = getResources();
        final int lineColor = resources.getColor(R.color.c_FFFF8900, null);
        boolean dark = DeviceUtils.isDarkMode(NewsActivity.this.getApplicationContext());
        final int selectedColor = resources.getColor(DeviceUtils.getSelectedColorRes(dark), null);
        final int normalColor = resources.getColor(DeviceUtils.getNormalColorRes(dark), null);

        navigator = new CommonNavigator(getApplicationContext());
        navigator.setAdapter(new or() {

            @Override
            public int a() {
                // Number of titles, equal to the number of channels.
                return getChannels(NewsActivity.this).length;
            }

            @Override
            public t71 c(Context context, final int index) {
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(getChannelTitles(NewsActivity.this)[index]);
                simplePagerTitleView.setTextSize(20);
                simplePagerTitleView.setNormalColor(normalColor);
                simplePagerTitleView.setSelectedColor(selectedColor);
                // The tap only gets through when the indicator does not intercept touches, i.e.
                // outside selection mode.
                simplePagerTitleView.setOnClickListener(v -> onTitleClick(index, v));
                return simplePagerTitleView;
            }

            private void onTitleClick(int index, View v) {
                getViewPager(NewsActivity.this).setCurrentItem(index);
            }

            @Override
            public r71 b(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                // The line is 48 wide, sits 20 off vertically and has a 2dp corner radius, all in
                // the accent color.
                indicator.setLineWidth(48.0F);
                indicator.setYOffset(20.0F);
                indicator.setRoundRadius(DeviceUtils.dpToPx(2));
                indicator.setColors(lineColor);
                return indicator;
            }

            @Override
            public float d(Context context, int index) {
                return super.d(context, index);
            }
        });

        magicIndicator.setNavigator(navigator);
        u14.a(magicIndicator, mViewPager);
    }

    @Override
    public void showMiniPlayerView() {
        // Each channel fragment gets the current mode from DeviceUtils whenever the mini player is
        // shown, and mode 0 when it is hidden.
        super.showMiniPlayerView();
        fragments.forEach(fragment -> restoreFragmentMode(fragment));
    }

    @Override
    public void hideMiniPlayerView() {
        super.hideMiniPlayerView();
        fragments.forEach(fragment -> clearFragmentMode(fragment));
    }

    /**
     * The mini player is made invisible whatever the argument is; only the bottom bar follows the
     * flag.
     */
    public final void setBottomBarVisible(boolean visible) {
        if (mMiniPlayerView != null) {
            mMiniPlayerView.setVisibility(View.INVISIBLE);
        }
        if (bottomLayout != null) {
            bottomLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Same bounds-checked lookup of the visible page's fragment as onClick.
     */
    public final void exitSelectionMode() {
        final int currentItem = mViewPager.getCurrentItem();
        NewsChannelFragment fragment = null;
        if (fragments.size() > currentItem && currentItem >= 0) {
            fragment = (NewsChannelFragment) fragments.get(currentItem);
        }
        resetSelectionMode(fragment);
    }

    /**
     * Keeps selectionMode in step with a select-all change reported by event, so the next tap on
     * the header box toggles from the right state.
     */
    @Subscribe
    public void updateTopCB(SelectAllEvent selectAllEvent) {
        boolean isSelectAll = selectAllEvent.isSelectAll();
        if (isSelectAll) {
            selectionMode = 2;
        } else {
            selectionMode = 1;
        }
        selectAllBox.setChecked(isSelectAll);
    }

    /**
     * Leaves selection mode: mode 0, the fragment's selection state reset, toolbar icons and title
     * colors back to the theme, bottom bar hidden and the mini player shown.
     */
    public final void resetSelectionMode(NewsChannelFragment fragment) {
        boolean darkMode = DeviceUtils.isDarkMode(NewsActivity.this.getApplicationContext());
        selectionMode = 0;
        if (fragment != null) {
            fragment.setSelectionState(0);
        }
        selectedCountView.setVisibility(View.GONE);
        backButton.setImageResource(R.drawable.ic_back);
        selectAllBox.setChecked(false);
        selectAllBox.setVisibility(View.GONE);
        downloadButton.setVisibility(View.VISIBLE);
        downloadButton.setImageResource(R.drawable.ic_download_small);
        mViewPager.setScrollEnable(true);
        magicIndicator.setChildClickable(true);
        for (int i = 0; i < CHANNELS.length; i++) {
            if (i != mViewPager.getCurrentItem()) {
                ((ScaleTransitionPagerTitleView) navigator.getPagerTitleView(i)).setTextColor(getColor(DeviceUtils.getNormalColorRes(darkMode)));
                ((ScaleTransitionPagerTitleView) navigator.getPagerTitleView(i)).setNormalColor(getColor(DeviceUtils.getNormalColorRes(darkMode)));
            } else {
                ((ScaleTransitionPagerTitleView) navigator.getPagerTitleView(i)).setTextColor(getColor(DeviceUtils.getSelectedColorRes(darkMode)));
                ((ScaleTransitionPagerTitleView) navigator.getPagerTitleView(i)).setSelectedColor(getColor(DeviceUtils.getSelectedColorRes(darkMode)));
            }
        }
        bottomLayout.setVisibility(View.GONE);
        mMiniPlayerView.setVisibility(View.VISIBLE);
    }

    @SuppressLint({"StringFormatInvalid", "SetTextI18n"})
    @Subscribe
    public void updateUI(LiveUpdateEvent liveUpdateEvent) {
        List<LiveStreamInfo> liveStreamInfos = liveUpdateEvent.getLiveStreams();

        if (bottomLayout != null) {
            bottomLayout.setEnabled(liveStreamInfos.size() != 0);
            bottomDownloadIcon.setEnabled(liveStreamInfos.size() != 0);
            bottomDownloadIcon.setImageResource((liveStreamInfos.size() != 0) ? R.drawable.ic_download : R.drawable.ic_disable_download);
            bottomDownloadText.setEnabled(liveStreamInfos.size() != 0);
            bottomDownloadText.setTextColor(getResources().getColor((liveStreamInfos.size() != 0) ? R.color.c_2D2D2D : R.color.c_662D2D2D));
        }
        if (selectedCountView != null) {
            selectedCountView.setVisibility(View.VISIBLE);
            if (liveStreamInfos.size() == 0) {
                selectedCountView.setText(getString(R.string.not_selected));
            } else if (liveStreamInfos.size() == 1) {
                selectedCountView.setText(getString(R.string.n_item_selected, liveStreamInfos.size()));
            } else if (liveStreamInfos.size() > 1) {
                selectedCountView.setText(getString(R.string.n_items_selected, liveStreamInfos.size()));
            }
        }

        int sum = 0;
        for (int i = 0; i < liveStreamInfos.size(); i++) {
            // Example: sizes 1500000 and 2500000 sum to 4000000, so the label becomes the download
            // title followed by that size formatted in parentheses; a zero total shows the bare
            // title.
            sum += liveStreamInfos.get(i).getSize();
        }
        if (sum > 0) {
            bottomDownloadText.setText(getString(R.string.library_download_title) + "(" + Formatter.formatFileSize(this, sum) + ")");
        } else {
            bottomDownloadText.setText(getString(R.string.library_download_title));
        }
    }

    /**
     * Called from the loader listener's anonymous class to reach loadChannels.
     */
    public static void applyLiveUpdates(NewsActivity newsActivity, List<LiveStreamInfo> liveStreamInfos) {
        newsActivity.loadChannels(liveStreamInfos);
    }

    /**
     * getChannels and getChannelTitles both return the same array, read by the navigator adapter
     * for the count and for each title.
     */
    public static String[] getChannels(NewsActivity newsActivity) {
        return newsActivity.CHANNELS;
    }

    public static String[] getChannelTitles(NewsActivity newsActivity) {
        return newsActivity.CHANNELS;
    }

    public static RtlViewPager getViewPager(NewsActivity newsActivity) {
        return newsActivity.mViewPager;
    }

    /**
     * Fragments that are not NewsChannelFragment are skipped.
     */
    public static void clearFragmentMode(Fragment fragment) {
        if (fragment instanceof NewsChannelFragment) {
            NewsChannelFragment channelFragment = (NewsChannelFragment) fragment;
            channelFragment.setMode(0);
        }
    }

    public static void restoreFragmentMode(Fragment fragment) {
        if (fragment instanceof NewsChannelFragment) {
            NewsChannelFragment channelFragment = (NewsChannelFragment) fragment;
            channelFragment.setMode(DeviceUtils.getCurrentMode());
        }
    }
}
