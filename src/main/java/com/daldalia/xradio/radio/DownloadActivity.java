/*
 * Hosts the download library screen: a two-page pager, page 0 a DownloadedFragment and page 1 a
 * DownloadingFragment, under a tab strip whose second tab carries a count badge. refreshData
 * rebuilds the counts off the main thread from the stored download tasks and the downloaded-album
 * database, and it runs on each resume and on RefreshEvent2 events. applyCounts then updates the
 * badge and reports the counts to analytics. The shared fields currentPage and editMode decide
 * which fragment gets edit, select-all and delete actions, and updateUiForMode redraws the title
 * bar, tabs, delete bar and mini player after either changes.
 */
package com.daldalia.xradio.radio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.daldalia.xradio.R;
import com.daldalia.xradio.activity.XRadioBaseActivity;
import com.daldalia.xradio.news.NewsMagicIndicator;
import com.daldalia.xradio.views.BadgePagerTitleView;
import com.daldalia.xradio.views.ScaleTransitionPagerTitleView;
import com.lzy.okgo.db.DownloadManager;
import com.transsion.bean.AlbumIdBean;
import com.transsion.bean.LiveStreamInfo;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.IoScheduler;
import unnamed.ae;
import unnamed.AnalyticsManager;
import unnamed.BaseDialog;
import unnamed.CategoryPagerAdapter;
import unnamed.MainThreadScheduler;
import unnamed.DeviceUtils;
import unnamed.DownloadDatabase;
import unnamed.DownloadedFragment;
import unnamed.DownloadingFragment;
import org.greenrobot.eventbus.Subscribe;
import unnamed.DownloadTask;
import io.reactivex.Observable;
import unnamed.or;
import unnamed.PageState;
import unnamed.DownloadManager2;
import unnamed.r71;
import unnamed.RefreshEvent2;
import unnamed.ScreenUtils;
import unnamed.t71;
import unnamed.ToastUtils;
import unnamed.u14;

public class DownloadActivity extends XRadioBaseActivity {
    /**
     * Static, so every instance shares it; onDestroy sets it back to this value.
     */
    public static String pageName = "download_page";
    /**
     * Index of the page that edit, select-all and delete actions go to. onPageSelected keeps it in
     * step with the pager: 0 means the DownloadedFragment page, and any other value is treated as
     * page 1.
     */
    public int currentPage = 0;

    public CheckBox selectAllBox;
    public LinearLayout deleteLayout;
    public TextView deleteText;
    public ImageView deleteIcon;
    public ImageView backView;
    public ImageView editView;
    public TextView titleText;
    public DownloadedFragment albumFragment;
    public DownloadingFragment episodeFragment;
    /**
     * 0 is normal browsing and 1 is selection mode. Here only onEditClick sets it to 1;
     * handleEvent can also copy it from a fragment.
     */
    public int editMode = 0;
    public CommonNavigator commonNavigator;
    public NewsMagicIndicator magicIndicator;
    /**
     * Each task in this list is unregistered by its progress URL in onDestroy.
     */
    public final ArrayList<DownloadTask> downloadTasks = new ArrayList<>();
    /**
     * Sum of getSize over the downloaded albums, recomputed from zero on each queryCounts run.
     */
    public long totalSize;
    @Override
    public int getLayoutId() {
        Resources resources = getResources();
        // CHANNELS holds the tab titles in page order. The navigator adapter's count and the
        // recoloring loops in updateUiForMode read its length, so it has to be filled before they
        // run.
        CHANNELS = new String[]{
                resources.getString(R.string.downloaded),
                resources.getString(R.string.downloading)
        };
        return R.layout.activity_download_layout;
    }

    @Override
    public boolean needMiniPlayerView() {
        return true;
    }

    @Override
    public void showMiniPlayerView() {
        super.showMiniPlayerView();
        // Fragments are created in initView, so these null checks cover earlier calls. Their
        // bottom padding equals the mini player height while the player is shown and goes back to
        // 0 when it is hidden.
        if (albumFragment != null) {
            albumFragment.setBottomPadding(DeviceUtils.getMiniPlayerHeight());
        }
        if (episodeFragment != null) {
            episodeFragment.setBottomPadding(DeviceUtils.getMiniPlayerHeight());
        }
    }

    @Override
    public void hideMiniPlayerView() {
        super.hideMiniPlayerView();
        if (albumFragment != null) {
            albumFragment.setBottomPadding(0);
        }
        if (episodeFragment != null) {
            episodeFragment.setBottomPadding(0);
        }
    }
    @Override
    public void initView() {
        // List order fixes the page indices: albumFragment is page 0 and episodeFragment is page
        // 1, and every currentPage check relies on that.
        List<Fragment> fragments = new ArrayList<>();
        albumFragment = new DownloadedFragment();
        episodeFragment = new DownloadingFragment();
        fragments.add(albumFragment);
        fragments.add(episodeFragment);
        mViewPager = findViewById(R.id.download_view_pager);
        CategoryPagerAdapter adapter = new CategoryPagerAdapter(getSupportFragmentManager(), fragments);
        // With saving disabled the pager does not restore its own current item, so it starts on
        // page 0 unless the From extra moves it.
        mViewPager.setSaveEnabled(false);
        mViewPager.setAdapter(adapter);
        magicIndicator = findViewById(R.id.download_magic_indicator);

        magicIndicator.setChildClickable(true);

        initMagicIndicator(magicIndicator);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Any page other than 0 is recorded as 1. updateUiForMode then redraws for the new
                // page, for example hiding the edit icon if that page has no data.
                if (position == 0) {
                    currentPage = 0;
                    AnalyticsManager.getInstance().setCurrentTab("album");
                } else {
                    currentPage = 1;
                    AnalyticsManager.getInstance().setCurrentTab("episode");
                }
                updateUiForMode();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        initBottomPlayView();
        backView = (ImageView) findViewById(R.id.iv_back);
        backView.setOnClickListener(this::onBackButtonClick);
        titleText = (TextView) findViewById(R.id.tv_title);
        AnalyticsManager.getInstance().reportPageShow();
        // Reads the pager's own index rather than currentPage. getCurrentPage returns -1 when the
        // pager is missing, and that value falls to the episode tab.
        if (getCurrentPage() == 0) {
            AnalyticsManager.getInstance().setCurrentTab("album");
        } else {
            AnalyticsManager.getInstance().setCurrentTab("episode");
        }
        editView = (ImageView) findViewById(R.id.iv_edit);
        editView.setOnClickListener(this::onEditClick);
        selectAllBox = (CheckBox) findViewById(R.id.cb_select_all);
        selectAllBox.setOnClickListener(this::onSelectAllClick);
        deleteLayout = (LinearLayout) findViewById(R.id.ll_delete);
        deleteText = (TextView) findViewById(R.id.tv_delete);
        deleteIcon = (ImageView) findViewById(R.id.iv_delete);
        deleteLayout.setOnClickListener(this::onDeleteClick);
        // The From extra opens the screen on page 1. setCurrentItem is posted so it runs after
        // this setup pass, and the onPageSelected it triggers updates currentPage.
        if (getIntent().getBooleanExtra("From", false)) {
            mViewPager.post(new Runnable() {
                @Override
                public void run() {
                    mViewPager.setCurrentItem(1);
                }
            });
        }
    }

    private void bindIndicator(MagicIndicator indicator) {
        u14.a(indicator, mViewPager);
    }

    private void onBackButtonClick(View view) {
        handleBack();
    }

    /**
     * Only page 0 reports the edit click to analytics; both branches put the fragment into mode 1.
     */
    private void onEditClick(View view) {
        editMode = 1;
        if (currentPage == 0) {
            AnalyticsManager.getInstance().reportEditClick();
            albumFragment.setEditMode(editMode);
        } else {
            episodeFragment.setEditMode(1);
        }
        updateUiForMode();
    }

    /**
     * A CheckBox has already toggled itself when its click listener runs, so isChecked is the new
     * state. updateUiForMode afterwards resets the box from the fragment's isAllSelected.
     */
    private void onSelectAllClick(View view) {
        if (currentPage == 0) {
            albumFragment.selectAll(selectAllBox.isChecked());
        } else {
            episodeFragment.selectAll(selectAllBox.isChecked());
        }
        updateUiForMode();
    }

    public int getCurrentPage() {
        // Returns -1 until initView has found the pager.
        if (mViewPager != null) {
            return mViewPager.getCurrentItem();
        }
        return -1;
    }

    private void onDeleteClick(View view) {
        showDeleteDialog();
    }

    // Counts the download tasks by state and sums the size of the downloaded albums
    private List queryCounts(Integer input) throws Exception {
        // Runs on IoScheduler's scheduler from refreshData, and the placeholder input is ignored.
        // The three lists are only counted, so how each model is filled does not change the
        // result.
        List<LiveStreamInfo> downloadStreamInfoList = new ArrayList<>();
        List<LiveStreamInfo> downloadingStreamInfoList = new ArrayList<>();
        List<LiveStreamInfo> pauseStreamInfoList = new ArrayList<>();

        List<DownloadTask> tasks = new ArrayList<>();
        // The stored download records are restored through DownloadManager2 on every run before
        // they are counted.
        tasks.addAll(DownloadManager2.restore(DownloadManager.getInstance().getAll()));
        LiveStreamInfo model;
        for (DownloadTask task : tasks) {
            // Status 1, 2 and 3 are counted as downloading, 4 as finished and 5 as paused; tasks
            // with any other status are not counted.
            if (task.progress.status == 2 || task.progress.status == 3 || task.progress.status == 1) {
                model = new LiveStreamInfo();
                model.setShows(true);
                model.setLiveExtra(true);
                // With extra1 set and extra2 null, extra1 itself becomes the model and must be a
                // LiveStreamInfo or the cast throws. With both set, extra1's text becomes the
                // album URL of a fresh model.
                if (task.progress.extra1 != null) {
                    if (task.progress.extra2 == null) {
                        model = (LiveStreamInfo) task.progress.extra1;
                    } else {
                        model.setAlbumUrl(task.progress.extra1.toString());
                    }
                }
                downloadingStreamInfoList.add(model);
            }
            if (task.progress.status == 4) {
                model = new LiveStreamInfo();
                model.setShows(true);
                model.setLiveExtra(true);
                if (task.progress.extra1 != null) {
                    if (task.progress.extra2 == null) {
                        model = (LiveStreamInfo) task.progress.extra1;
                    } else {
                        model.setAlbumUrl(task.progress.extra1.toString());
                    }
                }
                downloadStreamInfoList.add(model);
            }
            if (task.progress.status == 5) {
                model = new LiveStreamInfo();
                model.setShows(true);
                model.setLiveExtra(true);
                if (task.progress.extra1 != null) {
                    if (task.progress.extra2 == null) {
                        model = (LiveStreamInfo) task.progress.extra1;
                    } else {
                        model.setAlbumUrl(task.progress.extra1.toString());
                    }
                }
                pauseStreamInfoList.add(model);
            }
        }
        List<AlbumIdBean> downloadStreamInfoListEpi = DownloadDatabase.getInstance(mContext.getApplicationContext()).getDownloadedAlbums();
        // Result order is fixed because applyCounts reads it by index: 0 is finished tasks, 1
        // downloading tasks, 2 downloaded albums from the database and 3 paused tasks.
        List<Integer> result = new ArrayList<>();
        result.add(downloadStreamInfoList.size());
        result.add(downloadingStreamInfoList.size());
        result.add(downloadStreamInfoListEpi.size());
        result.add(pauseStreamInfoList.size());
        // Reset before summing so repeated refreshes do not accumulate; for example, albums of
        // size 100 and 250 give 350.
        totalSize = 0;
        for (AlbumIdBean album : downloadStreamInfoListEpi) {
            totalSize += album.getSize();
        }
        return result;
    }

    private void applyCounts(List result) throws Exception {
        Log.d("DownloadFragment", "result = result.get(0) =" + result.get(0) + " result.get(1) =" + result.get(1));
        // The badge on tab 1 shows finished plus downloading tasks. For example, a result starting
        // [2, 3] shows 5, while one starting [0, 0] hides the badge.
        if (result.size() > 1 && (
                ((Integer) result.get(0)).intValue() > 0 ||
                        ((Integer) result.get(1)).intValue() > 0
        )) {
            BadgePagerTitleView badgePagerTitleView = (BadgePagerTitleView) commonNavigator.getPagerTitleView(1);
            View badgeView = badgePagerTitleView.getBadgeView();
            badgeView.setVisibility(View.VISIBLE);
            TextView tv_item_count = badgeView.findViewById(R.id.tv_count);
            tv_item_count.setText(String.valueOf((Integer) result.get(1) + (Integer) result.get(0)));
        } else {
            BadgePagerTitleView badgePagerTitleView = (BadgePagerTitleView) commonNavigator.getPagerTitleView(1);
            View badgeView = badgePagerTitleView.getBadgeView();
            badgeView.setVisibility(View.INVISIBLE);
        }
        // The database album count and the paused task count go to analytics on every refresh,
        // whether or not the badge is shown.
        AnalyticsManager.getInstance().reportDownloadCounts((Integer) result.get(2), (Integer) result.get(3));
    }

    @SuppressLint("CheckResult")
    public void refreshData() {
        // compose(bindToLifecycle()) ties the chain to this activity's lifecycle. queryCounts runs
        // on IoScheduler's scheduler, and applyCounts, which touches views, runs on
        // MainThreadScheduler's.
        Observable.just(0)
                .compose(bindToLifecycle())
                .map((input) -> queryCounts(input))
                .subscribeOn(IoScheduler.get())
                .observeOn(MainThreadScheduler.get())
                .subscribe((result) -> applyCounts(result));
    }

    /**
     * The input is ignored; returning true gives the map step a value to pass on to onRestoreDone.
     */
    public static Boolean restoreTasks(Integer ignore) throws Exception {
        DownloadManager2.restore(DownloadManager.getInstance().getAll());
        return true;
    }

    public static void onRestoreDone(Boolean ignore) throws Exception {
        // onCreate reads this static flag. It is set only after a restore has finished, and while
        // it stays true no further restore is scheduled.
        PageState.tasksRestored = true;
        Log.i("DownloadFragment", "All downloadtask restore");
    }

    @Override
    @SuppressLint("CheckResult")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restore the saved download tasks if that has not been done yet
        if (!PageState.tasksRestored) {
            // The restore runs on IoScheduler's scheduler and the flag is set on
            // MainThreadScheduler's. This chain is not bound to the lifecycle, so destroying the
            // activity does not stop it.
            Observable.just(0)
                    .map((input) -> restoreTasks(input))
                    .subscribeOn(IoScheduler.get())
                    .observeOn(MainThreadScheduler.get())
                    .subscribe((result) -> onRestoreDone(result));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each held task is unregistered by its progress URL, then pageName goes back to its
        // default.
        if (downloadTasks.size() > 0) {
            for (int i = 0; i < downloadTasks.size(); i++) {
                DownloadTask downLoadTempTask = downloadTasks.get(i);
                downLoadTempTask.unRegister(downLoadTempTask.progress.url);
            }
        }
        pageName = "download_page";
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("DownloadFragment","onResume =");
        // Recomputes the counts on every return to the foreground, so the badge reflects downloads
        // that changed in the meantime.
        refreshData();
    }

    public void handleBack() {
        // In edit mode, back leaves edit mode instead of closing the screen. Only the current
        // page's fragment is told, and it is the page that entered edit mode because paging is
        // locked while editing.
        if (editMode == 0) {
            finish();
        } else {
            editMode = 0;
            if (currentPage == 0) {
                albumFragment.setEditMode(editMode);
            }
            if (currentPage == 1) {
                episodeFragment.setEditMode(editMode);
            }
            updateUiForMode();
        }
    }

    public void showDeleteDialog() {
        // delete dialog
        BaseDialog.Builder builder = new BaseDialog.Builder(this);
        builder.setMessage(getString(R.string.selected_item));
        final BaseDialog dialog = builder.create();
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // The dialog is the screen width less 16 dp wide; this is set on the window of the dialog
        // that builder.create() returned.
        params.width = ScreenUtils.getScreenWidth(mContext) - DeviceUtils.dpToPx(16);
        dialogWindow.setAttributes(params);
        // Confirming with nothing selected on the current page only shows a toast; otherwise that
        // page's fragment deletes its selection.
        builder.setPositiveButton(getString(R.string.ok), (dialog1, which) -> {
            if (currentPage == 0) {
                if (albumFragment.getSelectedList().isEmpty()) {
                    ToastUtils.show(getString(R.string.no_item));
                    return;
                }
                albumFragment.deleteSelected();
            } else {
                if (episodeFragment.getSelectedList().isEmpty()) {
                    ToastUtils.show(getString(R.string.no_item));
                    return;
                }
                episodeFragment.deleteSelected();
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), (dialog12, which) -> dialog.dismiss());
        builder.show();
    }

    public void updateDeleteButton(int size) {
        // With zero selected, the icon and text turn grey and the delete bar is disabled, so
        // onDeleteClick cannot open the dialog. Any count above zero re-enables it.
        if (size == 0) {
            deleteIcon.setImageResource(R.drawable.ic_icon_delete_d8d8d8);
            deleteText.setTextColor(getResources().getColor(R.color.os_text_tertiary_color, null));
            deleteLayout.setEnabled(false);
        } else {
            deleteIcon.setImageResource(R.drawable.ic_icon_delete_000000);
            deleteText.setTextColor(getResources().getColor(R.color.os_text_primary_color, null));
            deleteLayout.setEnabled(true);
        }
    }

    /**
     * Redraws from editMode and currentPage; each place in this class that changes either value
     * calls it afterwards.
     */
    public final void updateUiForMode() {
        int i;
        int dataSize = 0;
        int selectdSize;
        boolean b;
        t71 titleView;
        // Normal mode restores the back icon, tab clicks and swiping. It shows the edit icon only
        // when the current page has data, hides the selection controls, and brings back the mini
        // player if canShowPlayInfo allows.
        if (editMode == 0) {
            backView.setImageResource(R.drawable.ic_back);
            magicIndicator.setChildClickable(true);
            mViewPager.setScrollEnable(true);
            if (currentPage == 0) {
                dataSize = albumFragment.getDataSize();
            } else {
                dataSize = episodeFragment.getDataSize();
            }
            int visiable = dataSize > 0 ? View.VISIBLE : View.GONE;
            editView.setVisibility(visiable);
            selectAllBox.setVisibility(View.GONE);
            titleText.setText(getString(R.string.library_download_title));
            deleteLayout.setVisibility(View.GONE);
            if (canShowPlayInfo()) {
                showMiniPlayerView();
            }
            // Title colors follow the dark or light theme: the tab at the pager's current item
            // gets the selected color and the others get the normal color.
            b = DeviceUtils.isDarkTheme(this);

            for (i = 0; i < CHANNELS.length; i++) {
                SimplePagerTitleView titleView1 = null;
                titleView = commonNavigator.getPagerTitleView(i);
                if (titleView instanceof SimplePagerTitleView) {
                    titleView1 = (SimplePagerTitleView) titleView;
                } else if (titleView instanceof BadgePagerTitleView) {
                    BadgePagerTitleView badgePagerTitleView = (BadgePagerTitleView) titleView;
                    titleView1 = (SimplePagerTitleView) badgePagerTitleView.getInnerPagerTitleView();
                    View badgeView = badgePagerTitleView.getBadgeView();
                    badgeView.setAlpha(1f);
                }
                if (i != mViewPager.getCurrentItem()) {
                    if (titleView1 != null) {
                        titleView1.setTextColor(getColor(DeviceUtils.getNormalTitleColorRes(b)));
                        titleView1.setNormalColor(getColor(DeviceUtils.getNormalTitleColorRes(b)));
                    }
                } else {
                    if (titleView1 != null) {
                        titleView1.setTextColor(getColor(DeviceUtils.getSelectedTitleColorRes(b)));
                        titleView1.setSelectedColor(getColor(DeviceUtils.getSelectedTitleColorRes(b)));
                    }
                }
            }
            ((LinePagerIndicator) commonNavigator.getPagerIndicator()).setAlpha(1f);
        } else {
            // Edit mode swaps the back icon for ic_delete and disables tab clicks and swiping, so
            // the page cannot change while items are selected.
            backView.setImageResource(R.drawable.ic_delete);
            magicIndicator.setChildClickable(false);
            mViewPager.setScrollEnable(false);

            editView.setVisibility(View.GONE);
            selectAllBox.setVisibility(View.VISIBLE);
            if (currentPage == 0) {
                b = albumFragment.isAllSelected();
            } else {
                b = episodeFragment.isAllSelected();
            }
            // The select-all box mirrors the fragment's state, not the box's last click.
            selectAllBox.setChecked(b);
            if (currentPage == 0) {
                selectdSize = albumFragment.getSelectedList().size();
            } else {
                selectdSize = episodeFragment.getSelectedList().size();
            }
            // Title and delete bar follow the selected count. For example, 3 selected gives the
            // n_item_selected text formatted with 3 and an enabled delete bar, while 0 gives
            // not_selected and a disabled one.
            if (selectdSize == 0) {
                titleText.setText(getString(R.string.not_selected));
            } else {
                titleText.setText(getString(R.string.n_item_selected,
                        (selectdSize)));
            }
            deleteLayout.setVisibility(View.VISIBLE);
            updateDeleteButton(selectdSize);
            for (i = 0; i < CHANNELS.length; i++) {
                SimplePagerTitleView titleView1 = null;
                titleView = commonNavigator.getPagerTitleView(i);
                if (titleView instanceof SimplePagerTitleView) {
                    titleView1 = (SimplePagerTitleView) titleView;
                } else if (titleView instanceof BadgePagerTitleView) {
                    BadgePagerTitleView badgePagerTitleView = (BadgePagerTitleView) titleView;
                    titleView1 = (SimplePagerTitleView) badgePagerTitleView.getInnerPagerTitleView();
                    View badgeView = badgePagerTitleView.getBadgeView();
                    // Tabs, badges and the indicator drop to 0.4 alpha and take fixed colors
                    // whatever the theme.
                    badgeView.setAlpha(0.4f);
                }
                if (i != mViewPager.getCurrentItem()) {
                    if (titleView1 != null) {
                        titleView1.setTextColor(getColor(R.color.c_new_4D444444));
                        titleView1.setNormalColor(getColor(R.color.c_new_4D444444));
                    }
                } else {
                    if (titleView1 != null) {
                        titleView1.setTextColor(getColor(R.color.c_new_66DEDEDE));
                        titleView1.setSelectedColor(getColor(R.color.c_new_66DEDEDE));
                    }
                }
            }
            ((LinePagerIndicator) commonNavigator.getPagerIndicator()).setAlpha(0.4f);
            // Hiding the mini player also sets the fragments' bottom padding back to 0.
            hideMiniPlayerView();
        }
    }


    @Override
    public void initData() {
    }

    @Override
    public void onBackPressed() {
        // The back key follows the same rules as the on-screen back button.
        handleBack();
    }

    @Override
    public void initMagicIndicator(MagicIndicator magicIndicator) {
        // These colors are resolved once from the current theme; updateUiForMode later sets the
        // title colors directly.
        Resources resources = getResources();
        int indicatorColor = resources.getColor(R.color.c_FFFF8900, null);
        boolean b = DeviceUtils.isDarkTheme(this);
        int selectColor = resources.getColor(DeviceUtils.getSelectedTitleColorRes(b), null);
        int normalColor = resources.getColor(DeviceUtils.getNormalTitleColorRes(b), null);

        commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(false);

        or adapter = new or() {
            @Override
            public int a() {
                return CHANNELS.length;
            }

            @Override
            public t71 c(Context context, final int index) {
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(CHANNELS[index]);
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setNormalColor(normalColor);
                simplePagerTitleView.setSelectedColor(selectColor);
                // Each title moves the pager to its own index.
                simplePagerTitleView.setOnClickListener(v -> selectPage(index, v));
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(mContext);
                badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);
                // Page 0 gets a plain TextView badge that stays invisible. Page 1 gets the
                // inflated count layout that applyCounts shows and fills. Auto-cancel is off, so
                // selecting a tab does not remove its badge.
                if (index == 0) {
                    badgePagerTitleView.setAutoCancelBadge(false);
                    badgePagerTitleView.setBadgeView(new TextView(mContext));
                    badgePagerTitleView.setXBadgeRule(new ae(
                            BadgeAnchor.CONTENT_RIGHT, 0));
                    badgePagerTitleView.setYBadgeRule(new ae
                            (BadgeAnchor.CENTER_Y, 0));
                    badgePagerTitleView.getBadgeView().setVisibility(View.INVISIBLE);
                }
                if (index == 1) {
                    badgePagerTitleView.setAutoCancelBadge(false);
                    badgePagerTitleView.setBadgeView(LayoutInflater.from(mContext).inflate(R.layout.view_downloading_task_count, null));
                    // The count badge is anchored to the content's right side in left-to-right
                    // layouts and to its left side otherwise, so it follows the text in either
                    // direction.
                    if (DownloadActivity.this.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_LTR) {
                        badgePagerTitleView.setXBadgeRule(new ae(BadgeAnchor.CONTENT_RIGHT, DeviceUtils.dpToPx(6)));
                    } else {
                        badgePagerTitleView.setXBadgeRule(new ae(BadgeAnchor.CONTENT_LEFT, DeviceUtils.dpToPx(6)));
                    }
                    badgePagerTitleView.setYBadgeRule(new ae(BadgeAnchor.CENTER_Y, -15));
                    badgePagerTitleView.getBadgeView().setVisibility(View.INVISIBLE);
                }

                return badgePagerTitleView;
            }

            @Override
            public r71 b(Context context) {
                // Line indicator with an exact width of 48, a vertical offset of 20, rounded ends
                // and the indicator color.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(48);
                indicator.setYOffset(20);
                indicator.setRoundRadius(DeviceUtils.dpToPx(2));
                indicator.setColors(indicatorColor);
                return indicator;
            }

            @Override
            public float d(Context context, int index) {
                return super.d(context, index);
            }

            private void selectPage(int index, View view) {
                mViewPager.setCurrentItem(index);
            }
        };

        commonNavigator.setAdapter(adapter);
        magicIndicator.setNavigator(commonNavigator);
        // Linking the indicator to the pager is deferred with post until after this setup pass.
        magicIndicator.post(() -> bindIndicator(magicIndicator));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(RefreshEvent2 event) {
        Log.d("DownloadFragment", "RefreshDownloadUI ==" + event.needRefresh());
        // The refresh and the edit-mode handling are independent, so one event can trigger both.
        if (event.needRefresh()) {
            refreshData();
        }
        // Exiting forces mode 0 and tells the current page's fragment. Otherwise editMode is
        // copied from the current fragment, so a fragment that changed its own mode decides how
        // the title bar and tabs are drawn.
        if (event.isExitEditMode()) {
            editMode = 0;
            updateUiForMode();
            if (currentPage == 0) {
                albumFragment.setEditMode(editMode);
            }
            if (currentPage == 1) {
                episodeFragment.setEditMode(editMode);
            }
        } else {
            if (currentPage == 0) {
                editMode = albumFragment.getEditMode();
            }
            if (currentPage == 1) {
                editMode = episodeFragment.getEditMode();
            }

            updateUiForMode();
        }
    }
}
