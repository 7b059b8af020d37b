/*
 * Shows one category's albums in two swipeable tabs, most popular and recent update, each a
 * fragment that gets the same serialized CategoryTopBean built from the intent extras. initView
 * reads the intent, builds that bean, fills the fragment list and wires the pager, tab indicator
 * and bottom player. The back button, the system back key and the toolbar up item share one exit
 * rule based on AppLaunchState. onResume reports the category title and source to analytics each
 * time the screen comes back.
 */
package com.daldalia.xradio.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.daldalia.xradio.R;
import com.daldalia.xradio.activity.BaseTitleActivity;
import com.daldalia.xradio.activity.TransitToMainActivity;
import com.daldalia.xradio.analytics.AnalyticsInfo;
import com.daldalia.xradio.shows.mode.CategoryTopBean;
import com.daldalia.xradio.views.SupportRTLCollapsingToolbarLayout;
import com.transsion.push.PushManager;
import com.transsion.widgets.RtlViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import unnamed.AppLaunchState;
import unnamed.AnalyticsManager;
import unnamed.CategoryPagerAdapter;
import unnamed.RecentUpdateFragment;
import unnamed.MostPopularFragment;

/**
 * 专辑分类
 */
public class CategorySingleActivity extends BaseTitleActivity {
    /**
     * Stays empty when the intent has no title; then the toolbar title is not set and analytics
     * receives the empty string.
     */
    public String categoryTitle = "";
    public MostPopularFragment mostPopularFragment;
    public RecentUpdateFragment recentUpdateFragment;
    /**
     * List order sets the tab order, index 0 most popular and index 1 recent update, and must
     * match the CHANNELS titles.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public SupportRTLCollapsingToolbarLayout toolbarLayout;
    public String rootFrom;
    public CategoryTopBean categoryBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_category_single;
    }

    @Override
    public void initData() {
        // With launch type 1, leaving opens TransitToMainActivity with NEW_TASK and CLEAR_TASK,
        // which replaces the whole task instead of returning to a previous screen; any other type
        // just finishes. The same branch is repeated in onBackPressed and onOptionsItemSelected,
        // so changing one means changing all three.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    if (AppLaunchState.getLaunchType() == 1) {
                        Intent intent = new Intent();
                        intent.setClass(CategorySingleActivity.this, TransitToMainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    } else {
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean needMiniPlayerView() {
        return true;
    }

    @Override
    public void onBackPressed() {
        try {
            if (AppLaunchState.getLaunchType() == 1) {
                Intent intent = new Intent();
                intent.setClass(CategorySingleActivity.this, TransitToMainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            } else {
                // Uses the default back handling here rather than finish(), unlike the other two
                // exit paths.
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow that initToolbar enables; the superclass result is
        // returned whichever branch ran.
        if (item.getItemId() == android.R.id.home) {
            try {
                if (AppLaunchState.getLaunchType() == 1) {
                    Intent intent = new Intent();
                    intent.setClass(CategorySingleActivity.this, TransitToMainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initView() {
        // Two titles, one per fragment added below, in the same order.
        CHANNELS = new String[]{getString(R.string.most_popular), getString(R.string.recent_update)};
        toolbarLayout = (SupportRTLCollapsingToolbarLayout) findViewById(R.id.toolbar_layout);
        initToolbar();
        Intent cateIntent = getIntent();
        if (cateIntent != null) {
            if (cateIntent.getStringExtra("CATEGORY_TITLE") != null) {
                categoryTitle = cateIntent.getStringExtra("CATEGORY_TITLE");
                toolbarLayout.setTitle(categoryTitle);
            }

            rootFrom = cateIntent.getStringExtra("intent_key_root_from");
            // -1 is the "no push" default; after the click is tracked the extra is overwritten
            // with -1 so the same intent does not report it again.
            if (cateIntent.getLongExtra("TPUSH_MESSAGEID", -1) != -1) {
                PushManager.getInstance().trackClick(cateIntent.getLongExtra("TPUSH_MESSAGEID", -1));
                cateIntent.putExtra("TPUSH_MESSAGEID", -1);
            }

            int religionCateSingal = cateIntent.getIntExtra("RELIGION_CATEGORY_SINGAL", 0);
            int cateType = cateIntent.getIntExtra("CATEGORY_TYPE", 0);

            // Defaults of 5 for categoryId and 1 for bookId apply when the extras are missing; the
            // bean is only built when an intent exists.
            int categoryId = cateIntent.getIntExtra("categoryId", 5);
            int bookId = cateIntent.getIntExtra("CATEGORY_BOOK_ID", 1);
            categoryBean = new CategoryTopBean(rootFrom, categoryTitle, bookId, religionCateSingal, categoryId, cateType);
        }

        mostPopularFragment = new MostPopularFragment();
        recentUpdateFragment = new RecentUpdateFragment();
        Bundle bundle = new Bundle();
        // Without a bean both fragments get an empty bundle with no TAG_CATEGORY_SINGLE_ACTIVITY
        // entry.
        if (categoryBean != null) {
            bundle.putSerializable("TAG_CATEGORY_SINGLE_ACTIVITY", categoryBean);
        }

        // One Bundle instance is given to both fragments.
        mostPopularFragment.setArguments(bundle);
        recentUpdateFragment.setArguments(bundle);
        fragments.add(mostPopularFragment);
        fragments.add(recentUpdateFragment);

        mViewPager = (RtlViewPager) findViewById(R.id.category_view_pager);
        CategoryPagerAdapter adapter = new CategoryPagerAdapter(getSupportFragmentManager(), fragments);
        // Turns off the pager's own saved state, so its current page is not restored by the view
        // system.
        mViewPager.setSaveEnabled(false);
        mViewPager.setAdapter(adapter);
        MagicIndicator magicIndicator = findViewById(R.id.category_magic_indicator);
        initMagicIndicator(magicIndicator, true);
        initBottomPlayView();
    }

    /**
     * setSupportActionBar must run first so getSupportActionBar returns this toolbar's action bar.
     */
    public final void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new AnalyticsInfo is built on every resume, so returning to the screen registers the
        // page again.
        AnalyticsInfo analyticsInfo = new AnalyticsInfo();
        analyticsInfo.stationName = categoryTitle;
        analyticsInfo.from = rootFrom;
        AnalyticsManager.getInstance().setPageInfo(analyticsInfo);
    }
}
