/*
 * Shows downloaded content in a pager of one or two pages, with an optional tab indicator. The
 * shows page is always first. An FM page is added when the build is not an excluded channel and
 * the device supports FM. The FM page reports selection changes through onSelectionChanged, which
 * swaps the toolbar between its title layout and a selection layout with a count and a select-all
 * box. Back and select-all clicks are forwarded to the current page when it is the FM page.
 * Analytics page info is read from the launching intent and from any later intent.
 */
package com.daldalia.xradio.libray.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.daldalia.xradio.R;
import com.daldalia.xradio.activity.XRadioBaseActivity;
import com.daldalia.xradio.analytics.AnalyticsInfo;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import unnamed.AnalyticsManager;
import unnamed.CategoryPagerAdapter;
import unnamed.DeviceUtils;
import unnamed.DownloadTaskUtils;
import unnamed.FmFragment;

public class LibraryDownloadActivity extends XRadioBaseActivity implements FmFragment.SelectionListener, View.OnClickListener {
    /**
     * First page in fragments; the pager index 0 always refers to it.
     */
    public DownloadTaskUtils showsFragment;
    public FmFragment fmFragment;
    public List<Fragment> fragments;
    public CategoryPagerAdapter pagerAdapter;
    public View selectedGroup;//选择后展示的布局
    public View titleGroup;//默认展示的布局
    public TextView selectedCountText;
    public CheckBox selectAllCheck;

    @Override
    public void onSelectionChanged(int selectedCount, boolean selectedAll) {
        selectedGroup.setVisibility(selectedCount > 0 ? View.VISIBLE : View.GONE);
        titleGroup.setVisibility(selectedCount > 0 ? View.GONE : View.VISIBLE);
        if (selectedCount > 0) {
            selectedCountText.setText(String.format(getString(R.string.selection_title), selectedCount));
        }
        selectAllCheck.setChecked(selectedAll);
    }

    @Override
    public int getLayoutId() {
        // Tab titles: one when the build is an excluded channel, two otherwise. The indicator that
        // shows them is hidden when FM is unsupported, which is the case where only the shows page
        // exists.
        if (DeviceUtils.isExcludedChannel()) {
            CHANNELS = new String[]{getString(R.string.shows_title)};
        } else {
            CHANNELS = new String[]{getString(R.string.shows_title), getString(R.string.fm_radio_title)};
        }
        return R.layout.activity_library_download;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        trackIntent(intent);
    }

    @Override
    public void initView() {
        // Must run before the adapter is built, because the adapter takes the fragments list it
        // fills.
        initFragments();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        ImageView backButton = (ImageView) toolbar.findViewById(R.id.img_back);
        titleGroup = toolbar.findViewById(R.id.title_group);
        selectedGroup = toolbar.findViewById(R.id.selected_group);
        selectedCountText = selectedGroup.findViewById(R.id.tv_selected_count);
        selectAllCheck = selectedGroup.findViewById(R.id.checkbox_all);
        selectAllCheck.setOnClickListener(this);
        backButton.setOnClickListener(this);
        //init ViewPager
        mViewPager = findViewById(R.id.download_view_pager);
        pagerAdapter = new CategoryPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
        //init MagicIndicator
        MagicIndicator magicIndicator = findViewById(R.id.download_magic_indicator);
        // Without FM support only the shows page exists, so the indicator is hidden instead of set
        // up.
        if (DeviceUtils.isFmSupported()) {
            initMagicIndicator(magicIndicator);
        } else {
            magicIndicator.setVisibility(View.GONE);
        }
    }

    public final void exitEditMode() {
        // Only the FM page reacts: it receives setEditMode(true). On the shows page the call does
        // nothing.
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof FmFragment) {
            ((FmFragment) fragment).setEditMode(true);
        }
    }

    public final Fragment getCurrentFragment() {
        // Pager position and list index match because the adapter was built from this same
        // fragments list.
        int currentIndex = mViewPager.getCurrentItem();
        Fragment currentFragment = fragments.get(currentIndex);
        return currentFragment;
    }

    public final void initFragments() {
        fragments = new ArrayList<>();
        showsFragment = new DownloadTaskUtils();
        fragments.add(showsFragment);
        boolean isExcluded = DeviceUtils.isExcludedChannel();
        if (!isExcluded) {
            // Created, set to display mode 0 and wired to this listener whenever the channel is
            // not excluded. It becomes a page only with FM support.
            fmFragment = new FmFragment();
            fmFragment.setDisplayMode(0);
            fmFragment.setOnSelectedStateChangedListener(this);
            if (DeviceUtils.isFmSupported()) {
                fragments.add(fmFragment);
            }
        }
    }

    public final void trackIntent(Intent intent) {
        // A null intent or a missing extra passes null page info to AnalyticsManager.
        AnalyticsInfo analyticsInfo = intent != null ? intent.getParcelableExtra("intent_key_analytic_info") : null;
        AnalyticsManager.getInstance().setPageInfo(analyticsInfo);
    }

    public final boolean isSelectionMode() {
        // Selection mode is read from the selection layout's visibility, which onSelectionChanged
        // sets. It is false before initView binds the layout.
        return selectedGroup != null && selectedGroup.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onBackPressed() {
        // While items are selected, back is forwarded to the current page instead of closing the
        // screen.
        if (isSelectionMode()) {
            exitEditMode();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.checkbox_all) {
            // Read after the click has already toggled the box, so this is the new state sent to
            // the FM page.
            boolean selectAll = selectAllCheck.isChecked();
            Fragment currentFragment = getCurrentFragment();
            if (currentFragment instanceof FmFragment) {
                ((FmFragment) currentFragment).selectAll(selectAll);
            }
        } else if (v.getId() == R.id.img_back) {
            finish();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Refreshes analytics page info when the activity is re-delivered an intent.
        trackIntent(intent);
    }
}
