/*
 * Shows the user's favorites in two or three tabs and lets them select and remove items. Episodes
 * is always first and online radio is always last. An FM radio tab sits between them only when the
 * build is not an excluded channel and the FM switch is on. editMode tracks the edit state.
 * toggleEditMode enters edit mode or switches between none and all selected, and exitEditMode
 * restores the normal toolbar and tab colours. Each state is passed to the current tab's fragment
 * through setFragmentEditState. EventBus events keep the edit button, selection title and remove
 * button in step with the fragments' data, and the mini player shows or hides while fragments get
 * matching bottom padding.
 */
package com.daldalia.xradio.libray.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.daldalia.xradio.R;
import com.daldalia.xradio.activity.XRadioBaseActivity;
import com.daldalia.xradio.news.NewsMagicIndicator;
import com.daldalia.xradio.views.ScaleTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.CategoryPagerAdapter;
import unnamed.DeviceUtils;
import com.daldalia.xradio.libray.fragment.EpisodesFragment;
import unnamed.FavoriteCountEvent;
import unnamed.FeatureSwitch;
import unnamed.u14;
import unnamed.or;
import unnamed.OnlineFragment;
import unnamed.PageChangeListener;
import unnamed.r71;
import unnamed.t71;
import unnamed.RadioFragment;
import unnamed.SelectionEvent;
import org.greenrobot.eventbus.Subscribe;

public class LibraryFavoritesActivity extends XRadioBaseActivity implements View.OnClickListener {

    public ImageView backButton;
    public TextView titleText;
    public ImageView editButton;
    public CheckBox selectAllCheck;
    public NewsMagicIndicator tabIndicator;
    public CommonNavigator navigator;

    public RadioFragment radioFragment;
    public OnlineFragment onlineFragment;
    public EpisodesFragment episodesFragment;

    public CategoryPagerAdapter pagerAdapter;
    public List<Fragment> fragments;

    public View cancelContainer;
    public TextView cancelText;
    public ImageView cancelIcon;

    /**
     * Only toggleEditMode sets 1 or 2, and exitEditMode resets it to 0. Any non-zero value makes
     * back and the back button leave edit mode instead of closing the screen.
     */
    public int editMode;//0 : close edit mode;1: select some item ;2: select all

    @Override
    public int getLayoutId() {
        // Title order must match the page order built in initFragments: episodes or shows first,
        // online radio last, FM radio in the middle only when that page exists.
        if (DeviceUtils.isExcludedChannel()) {
            CHANNELS = new String[]{getString(R.string.shows_title), getString(R.string.online_radio_title)};
        } else {
            if (FeatureSwitch.isFmRadioEnabled()) {
                CHANNELS = new String[]{getString(R.string.episodes), getString(R.string.fm_radio), getString(R.string.online_radio_title)};
            } else {
                CHANNELS = new String[]{getString(R.string.episodes), getString(R.string.online_radio_title)};
            }
        }
        return R.layout.activity_library_favorites;
    }

    @Override
    public void hideMiniPlayerView() {
        // Removes the bottom padding from each existing fragment once the mini player is gone.
        super.hideMiniPlayerView();
        if (radioFragment != null) {
            radioFragment.setBottomPadding(0);
        }
        if (onlineFragment != null) {
            onlineFragment.setBottomPadding(0);
        }
        if (episodesFragment != null) {
            episodesFragment.setBottomPadding(0);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initMagicIndicator(MagicIndicator magicIndicator) {
        Resources resources = getResources();
        // The tab colours depend on night mode. The same colour resources are used again by
        // exitEditMode when it restores the tabs after edit mode.
        final int indicatorColor = resources.getColor(R.color.c_FFFF8900, null);
        boolean isNight = DeviceUtils.isNightMode(getApplicationContext());
        final int checkedTextColor = resources.getColor(DeviceUtils.getSelectedColorRes(isNight), null);
        final int uncheckedTextColor = resources.getColor(DeviceUtils.getNormalColorRes(isNight), null);

        navigator = new CommonNavigator(getApplicationContext());
        navigator.setAdapter(new or() {
            private void onTabClicked(int index, View view) {
                // A tab click moves the pager. In edit mode the indicator's children are made
                // unclickable, so tab clicks do not change pages then.
                mViewPager.setCurrentItem(index);
            }

            @Override
            public int a() {
                // One tab per title in CHANNELS.
                return CHANNELS.length;
            }

            @Override
            public t71 c(Context context, final int index) {
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(CHANNELS[index]);
                simplePagerTitleView.setTextSize(20.0F);
                simplePagerTitleView.setNormalColor(uncheckedTextColor);
                simplePagerTitleView.setSelectedColor(checkedTextColor);
                simplePagerTitleView.setOnClickListener(view -> onTabClicked(index, view));
                return simplePagerTitleView;
            }

            @Override
            public r71 b(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setLineWidth(48.0F);
                indicator.setYOffset(20.0F);
                indicator.setRoundRadius(DeviceUtils.dpToPx(2));
                indicator.setColors(indicatorColor);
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
    public void initView() {
        initFragments();
        backButton = findViewById(R.id.activity_favorites_back);
        backButton.setOnClickListener(this);
        titleText = findViewById(R.id.tv_activity_favorites_title);
        editButton = findViewById(R.id.iv_favorites_edit);
        editButton.setOnClickListener(this);
        selectAllCheck = findViewById(R.id.cb_select_all);
        selectAllCheck.setOnClickListener(this);
        cancelContainer =findViewById(R.id.ll_cancel_favorite);
        cancelIcon = findViewById(R.id.iv_cancel_favorite);
        cancelText = findViewById(R.id.tv_cancel_favorite);
        cancelContainer.setOnClickListener(this);

        mViewPager = findViewById(R.id.activity_favorites_viewpager);
        // The pager neither saves nor restores its own state, and its adapter is cleared before
        // the new one is set. Each start therefore rebuilds the pages from the fresh fragments
        // list.
        mViewPager.setSaveEnabled(false);
        mViewPager.setAdapter(null);
        pagerAdapter = new CategoryPagerAdapter(getSupportFragmentManager(), fragments);
        // The offscreen limit equals the page count (3 when FM radio is present), so every tab's
        // fragment stays created while another tab is shown.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setAdapter(pagerAdapter);

        tabIndicator = findViewById(R.id.activity_favorites_magic_indicator);
        tabIndicator.setChildClickable(true);
        initMagicIndicator(tabIndicator);
        // Starts outside edit mode.
        editMode = 0;

        initBottomPlayView();

        mViewPager.addOnPageChangeListener(new PageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                int editCount;
                if(radioFragment != null){
                    if(position == 0) {
                        editCount = episodesFragment.getFavoriteCount(); // 剧集
                    } else if (position == 1){
                        editCount = radioFragment.getFavoriteCount();
                    } else {
                        editCount = onlineFragment.getFavoriteCount();
                    }
                }else {
                    if(position == 0) {
                        editCount = episodesFragment.getFavoriteCount(); // 剧集
                    } else if (position == 1) {
                        editCount = onlineFragment.getFavoriteCount();
                    } else {
                        editCount = 0;
                    }
                }
                editButton.setVisibility(editCount > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    public final void initFragments() {
        // The order of adds sets the pager positions used by onPageSelected and
        // setFragmentEditState. episodesFragment is always 0 and onlineFragment always last, which
        // is index 1 or 2.
        fragments = new ArrayList<>();

        onlineFragment = new OnlineFragment();
        episodesFragment = new EpisodesFragment();
        fragments.add(episodesFragment);

        boolean isExcluded = DeviceUtils.isExcludedChannel();
        if (!isExcluded) {
            if (FeatureSwitch.isFmRadioEnabled()) {
                radioFragment = new RadioFragment();
                fragments.add(radioFragment);
            }
        }
        fragments.add(onlineFragment);
    }

    @SuppressLint("CheckResult")
    public final void toggleEditMode() {
        hideMiniPlayerView();
        backButton.setImageResource(R.drawable.ic_delete);
        editButton.setVisibility(View.GONE);

        selectAllCheck.setVisibility(View.VISIBLE);
        mViewPager.setScrollEnable(false);
        tabIndicator.setChildClickable(false);
        cancelContainer.setVisibility(View.VISIBLE);
        // Entering from 0 is first turned into 2, so the branch below lands it in 1 with nothing
        // selected. From 1 a call gives 2 with all selected; from 2 it gives 1 again.
        if(editMode == 0){ //进入编辑状态
            editMode = 2; // 全选
        }
        if(editMode == 2) { //全选
            editMode = 1;
            selectAllCheck.setChecked(false);
            cancelContainer.setEnabled(false);
            setFragmentEditState(1);
            cancelIcon.setImageResource(R.drawable.ic_icon_collection_disable_cancel);
            cancelText.setTextColor(getResources().getColor(R.color.c_662D2D2D));
        } else { // 全选中
            editMode = 2;
            selectAllCheck.setChecked(true);
            cancelContainer.setEnabled(true);
            cancelIcon.setImageResource(R.drawable.ic_icon_collection_cancel);
            cancelText.setTextColor(getResources().getColor(R.color.c_2D2D2D));
            setFragmentEditState(2);
        }
        // Every tab title is dimmed, the current tab with one colour and the rest with another, so
        // the user can see that tabs are locked.
        int len = CHANNELS.length;
        for(int i = 0; i < len; i++) {
            if(i != mViewPager.getCurrentItem()) {
                ((ScaleTransitionPagerTitleView) navigator.getPagerTitleView(i)).setTextColor(getColor(R.color.c_new_4D444444));
                ((ScaleTransitionPagerTitleView) navigator.getPagerTitleView(i)).setNormalColor(getColor(R.color.c_new_4D444444));
            } else {
                ((ScaleTransitionPagerTitleView) navigator.getPagerTitleView(i)).setTextColor(getColor(R.color.c_new_66DEDEDE));
                ((ScaleTransitionPagerTitleView) navigator.getPagerTitleView(i)).setSelectedColor(getColor(R.color.c_new_66DEDEDE));
            }
        }
        LinePagerIndicator linePagerIndicator = (LinePagerIndicator) navigator.getPagerIndicator();
        // The indicator line is dimmed to match. exitEditMode restores the full orange.
        linePagerIndicator.setColors(getColor(R.color.c_66FF8900));

    }

    @Override
    public boolean needMiniPlayerView() {
        return true;
    }

    @Override
    public void showMiniPlayerView() {
        super.showMiniPlayerView();
        if (radioFragment != null) {
            radioFragment.setBottomPadding(DeviceUtils.getMiniPlayerHeight());
        }
        if (onlineFragment != null) {
            onlineFragment.setBottomPadding(DeviceUtils.getMiniPlayerHeight());
        }
        if (episodesFragment != null) {
            episodesFragment.setBottomPadding(DeviceUtils.getMiniPlayerHeight());
        }
    }

    public final void exitEditMode(){
        // The mini player returns only if canShowPlayInfo() allows it. The fragments are not told
        // to leave edit mode here; callers do that with setFragmentEditState.
        if(canShowPlayInfo()){
            showMiniPlayerView();
        }

        boolean isNight = DeviceUtils.isNightMode(getApplicationContext());

        editMode = 0;
        titleText.setText(R.string.your_favorites);
        backButton.setImageResource(R.drawable.ic_back);
        editButton.setVisibility(View.VISIBLE);

        cancelContainer.setVisibility(View.GONE);
        selectAllCheck.setVisibility(View.GONE);
        selectAllCheck.setChecked(false);
        editMode = 0;
        mViewPager.setScrollEnable(true);

        tabIndicator.setChildClickable(true);
        // Restores the night-aware normal colour on the other tabs and the selected colour on the
        // current one, as in initMagicIndicator.
        int len = CHANNELS.length;
        for(int i = 0; i < len; i++) {
            if(i != mViewPager.getCurrentItem()) {
                ((ScaleTransitionPagerTitleView) navigator.getPagerTitleView(i)).setTextColor(getColor(DeviceUtils.getNormalColorRes(isNight)));
                ((ScaleTransitionPagerTitleView) navigator.getPagerTitleView(i)).setNormalColor(getColor(DeviceUtils.getNormalColorRes(isNight)));
            } else {
                ((ScaleTransitionPagerTitleView) navigator.getPagerTitleView(i)).setTextColor(getColor(DeviceUtils.getSelectedColorRes(isNight)));
                ((ScaleTransitionPagerTitleView) navigator.getPagerTitleView(i)).setSelectedColor(getColor(DeviceUtils.getSelectedColorRes(isNight) ));
            }
        }
        LinePagerIndicator linePagerIndicator = (LinePagerIndicator) navigator.getPagerIndicator();
        linePagerIndicator.setColors(getColor(R.color.c_FFFF8900));
    }

    public final void setFragmentEditState(int state) {
        // Sends the state to the fragment behind the current pager position and does nothing for
        // an out-of-range index. The callers here pass 0 to leave, 1 for none selected, 2 for all
        // selected and 5 to remove the selected items.
        int index = mViewPager.getCurrentItem();
        if(fragments.size() > index && index >= 0) {
            switch (index){
                case 0: //剧集
                    episodesFragment.setEditState(state);
                    break;
                case 1:
                    // Position 1 is FM radio only when the FM radio page exists. Otherwise it is
                    // the online page.
                    if(radioFragment != null){
                        radioFragment.setEditState(state);
                    }else{
                        onlineFragment.setEditState(state);
                    }
                    break;
                case 2:
                    onlineFragment.setEditState(state);
                    break;
                    default:
                        break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        if(editMode != 0){
            exitEditMode();
            setFragmentEditState(0);
        }else{
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_favorites_back:
                // The back button closes the screen only outside edit mode; otherwise it resets
                // the fragment and leaves edit mode.
                if(editMode == 0) {
                    finish();
                }else{
                    setFragmentEditState(0);
                    exitEditMode();
                }
                break;
            case R.id.iv_favorites_edit:
            case R.id.cb_select_all:
                toggleEditMode(); // 进入或者全选
                break;
            case R.id.ll_cancel_favorite:
                // The current fragment receives state 5 to remove its selected items, and then the
                // toolbar leaves edit mode. No separate state 0 is sent in this path.
                setFragmentEditState(5); // 做删除动作
                exitEditMode();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFavoriteDataUpdateEvent(FavoriteCountEvent event) {
        editButton.setVisibility(event.getCount() == 0 ? View.GONE: View.VISIBLE);
    }

    @Subscribe
    public void updateUI(SelectionEvent event){
        if(event == null){
            return;
        }
        if(titleText != null){
            // For example, 0 items shows not_selected, 1 uses n_item_selected with 1, and 4 uses
            // n_items_selected with 4.
            if(event.getSelectedItems().size() == 0){
                titleText.setText(getString(R.string.not_selected));
            } else if(event.getSelectedItems().size() == 1){
                titleText.setText(getString(R.string.n_item_selected, event.getSelectedItems().size()));
            }else{
                titleText.setText(getString(R.string.n_items_selected, event.getSelectedItems().size()));
            }
            cancelContainer.setEnabled(event.getSelectedItems().size() > 0);
            cancelIcon.setImageResource(event.getSelectedItems().size() > 0 ? R.drawable.ic_icon_collection_cancel:
                      R.drawable.ic_icon_collection_disable_cancel);
            cancelText.setTextColor(event.getSelectedItems().size() > 0 ? getResources().getColor(R.color.c_2D2D2D):
                     getResources().getColor(R.color.c_662D2D2D));
        }
        // The select-all box follows the event only in edit mode; editMode itself is not changed
        // here.
        if(editMode != 0){
            selectAllCheck.setChecked(event.isAllSelected());
        }
    }
}
