/*
 * Shows one category's albums in two pager tabs, most popular and recently updated, with a list of
 * head tags above them and a filter button that opens ClassificationLabelPopup. initData calls
 * loadData, which posts either categoryId or matedataIds to the tag-metadata endpoint;
 * ActivityTagCallback passes the result to handleTagResponse, or calls resetTagViews on error.
 * handleTagResponse puts organization 2 and 4 groups into tagResList for the popup and
 * organization 3 groups into the head list. tagMatedataIds is the shared selection: the head
 * adapter and the popup both receive it. Head-tag toggles and popup confirms announce changes with
 * a TagChangeEvent, and refreashMateResIds takes the new list from any such event it receives.
 */
package com.daldalia.xradio.shows.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.daldalia.xradio.R;
import com.daldalia.xradio.activity.BaseTitleActivity;
import com.daldalia.xradio.api.ResponseData;
import com.daldalia.xradio.shows.adapter.ClassificationHeadListAdapter;
import com.daldalia.xradio.shows.mode.ApiTagMateBean;
import com.google.android.material.appbar.AppBarLayout;
import com.lzy.okgo.request.PostRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.RequestIdGenerator;
import org.greenrobot.eventbus.Subscribe;
import unnamed.DeviceUtils;
import unnamed.PopupBuilder;
import unnamed.AnalyticsManager;
import unnamed.LogUtils2;
import unnamed.CategoryPagerAdapter;
import org.greenrobot.eventbus.EventBus;
import unnamed.RequestCacheHelper;
import unnamed.RecentUpdateFragment2;
import unnamed.ApiResponse;
import unnamed.TagChangeEvent;
import unnamed.ResponseCallback;
import unnamed.HttpClient;
import unnamed.ApiUrls;
import unnamed.MostPopularFragment2;

public class ClassificationLabelActivity extends BaseTitleActivity implements View.OnClickListener {


    /**
     * Read from the "categoryId" intent extra, which defaults to 5. It is sent to the server
     * whenever tagId is not "matedata".
     */
    public int categoryId;
    public String title = "";

    /**
     * 标签ids
     */
    public ArrayList<Integer> tagMatedataIds = new ArrayList<>();

    /**
     * In onTagToggled, the lists in every entry are copied into the event's allTagIds ahead of
     * tagMatedataIds.
     */
    public HashMap<Integer, ArrayList<Integer>> tagMatedataIdsByOrg = new HashMap<>();
    /**
     * 标签ids
     */
    public ArrayList<Integer> matedataIds = new ArrayList<>();
    /**
     * 标签选择页
     */
    public ClassificationLabelPopup labelPopup;
    /**
     * 最受欢迎 tab页
     */
    public MostPopularFragment2 mostPopularFragment;
    /**
     * 更新专辑 tab页
     */
    public RecentUpdateFragment2 recentUpdateFragment;

    /**
     * 页面跳转来源
     */
    public String rootFrom;
    /**
     * Chooses the request body in loadData. loadData calls equals on it, so it must be set from
     * the intent before initData runs.
     */
    public String tagId;
    /**
     * The fragments are added in tab order: index 0 is most popular and index 1 is recent update.
     * CHANNELS and onPageSelected rely on this order.
     */
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * Tag groups from organizations 2 and 4. They fill the filter popup and are passed to it by
     * reference.
     */
    public ArrayList<ApiTagMateBean.ApiTagMateRes> tagResList = new ArrayList<>();
    public ArrayList<ApiTagMateBean.ApiTagMateRes> headTagResList = new ArrayList<>();
    public ClassificationHeadListAdapter headListAdapter;
    public ViewGroup headLayout;
    public ImageView arrowImageView;

    /**
     * Controls the head list's compact mode. The arrow flips it, and a fully collapsed app bar
     * sets it back to true.
     */
    public boolean showOnlyThree = true;

    @Override
    public int getLayoutId() {
        return R.layout.classification_laber_activity;
    }

    @Override
    public void initData() {
        // Both flags are false, so the callback's second constructor argument is false as well.
        loadData(false, false);
    }

    public AppBarLayout appBarLayout;

    public RecyclerView metadataRecyclerView;
    public View filterView;
    public Handler mainHandler;
    @Override
    public void initView() {
        // Runs the delayed collapse posted from the app-bar listener. onDestroy clears it.
        mainHandler = new Handler(getMainLooper());
        // Labels that the page listener sends to analytics. Their order matches the fragment order
        // below.
        CHANNELS = new String[]{
                getString(R.string.most_popular),
                getString(R.string.recent_update)
        };

        appBarLayout = findViewById(R.id.appBarLayout);
        filterView = findViewById(R.id.iv_category_filter);
        filterView.setOnClickListener(this);
        metadataRecyclerView = findViewById(R.id.ry_matedata);
        headLayout = findViewById(R.id.ll_head);
        arrowImageView = findViewById(R.id.iv_icon_arrow);
        arrowImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOnlyThree = !showOnlyThree;
                // refreashMateResIds can replace the tagMatedataIds object, so the current list is
                // handed to the adapter again before the mode changes.
                headListAdapter.setSelectedIds(tagMatedataIds);
                headListAdapter.setCompactMode(showOnlyThree);
                // The arrow points down in compact mode and up when expanded.
                arrowImageView.setBackgroundResource(showOnlyThree ? R.drawable.ic_icon_arrow_down : R.drawable.ic_icon_arrow_up);
                AnalyticsManager.getInstance().reportHeadTagExpand(showOnlyThree);
            }
        });
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.getStringExtra("CATEGORY_TITLE") != null) {
                title = intent.getStringExtra("CATEGORY_TITLE");
                titleView.setText(title);
            }
            categoryId = intent.getIntExtra("categoryId", 5);
            rootFrom = intent.getStringExtra("intent_key_root_from");
            // Replaces the empty default list. getIntegerArrayListExtra returns null when the
            // extra is missing.
            matedataIds = intent.getIntegerArrayListExtra("tagMatedataId");
            tagId = intent.getStringExtra("tagId");

        }
        mostPopularFragment = new MostPopularFragment2();
        recentUpdateFragment = new RecentUpdateFragment2();
        // One Bundle serves as the arguments for both fragments, so both tabs start from the same
        // root, tag, category and title.
        Bundle bundle = new Bundle();
        bundle.putString("intent_key_root_from", rootFrom);
        bundle.putString("tagId", tagId);
        bundle.putIntegerArrayList("tagMatedataId", matedataIds);
        bundle.putInt("categoryId", categoryId);
        bundle.putString("itemTitle", title);
        mostPopularFragment.setArguments(bundle);
        recentUpdateFragment.setArguments(bundle);

        fragments.add(mostPopularFragment);
        fragments.add(recentUpdateFragment);

        mViewPager = findViewById(R.id.category_view_pager);
        CategoryPagerAdapter mAdapter = new CategoryPagerAdapter(getSupportFragmentManager(), fragments);
        // Stops the pager from restoring its own saved state when the activity is recreated.
        mViewPager.setSaveEnabled(false);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                int index = arg0;
                // Position 0 is the most popular tab. Any other position is reported as recent
                // update.
                if (index == 0) {
                    AnalyticsManager.getInstance().reportTabSelect(CHANNELS[0]);
                } else {
                    AnalyticsManager.getInstance().reportTabSelect(CHANNELS[1]);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        MagicIndicator magicIndicator = findViewById(R.id.category_magic_indicator);
        initMagicIndicator(magicIndicator, true);
        initBottomPlayView();

        headListAdapter = new ClassificationHeadListAdapter(tagMatedataIds);
        metadataRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        metadataRecyclerView.setAdapter(headListAdapter);
        // Keeps the tag list from scrolling on its own, so it moves with the app bar instead.
        metadataRecyclerView.setNestedScrollingEnabled(false);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                LogUtils2.debug("ClassificationLabelActivity", "verticalOffset = " + Math.abs(verticalOffset) + " getTotalScrollRange = " + appBarLayout.getTotalScrollRange());
                // The bar is fully collapsed once the offset reaches the total range. For example,
                // with a range of 300, an offset of -300 gives 300 >= 300 and triggers the
                // collapse.
                if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {

                    LogUtils2.debug("ClassificationLabelActivity", "mIsShowOnlyThree = " + showOnlyThree);
                    if (mainHandler != null) {
                        // Collapse the head tags again once the app bar is fully scrolled away
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The runnable runs 200 ms later. It changes the views only if the
                                // list is still expanded, so repeated offset callbacks do no extra
                                // work.
                                if (!showOnlyThree) {
                                    showOnlyThree = true;
                                    headListAdapter.setSelectedIds(tagMatedataIds);
                                    headListAdapter.setCompactMode(showOnlyThree);
                                    arrowImageView.setBackgroundResource(showOnlyThree ? R.drawable.ic_icon_arrow_down : R.drawable.ic_icon_arrow_up);
                                }
                            }
                        }, 200L);

                    }
                }

            }
        });


        AnalyticsManager.getInstance().reportCategoryPageShow(title, rootFrom);
    }

    @Override
    public void loadData(final boolean isShowDialog, final boolean fromLoadMore) {
        super.loadData(isShowDialog, fromLoadMore);

        HashMap<String, Object> params = new HashMap<>();
        String url = ApiUrls.TAG_MATE_LIST;
        // A "matedata" source asks for tags by the metadata ids it was launched with. Any other
        // source asks by category.
        if (tagId.equals("matedata")) {
            params.put("matedataIds", matedataIds);
        } else {
            params.put("categoryId", categoryId);
        }

        String requestId = RequestIdGenerator.generate();
        // The request is tagged with this activity and carries a fresh request id header. The same
        // id is given to the callback.
        PostRequest request = (PostRequest) ((PostRequest) ((PostRequest) HttpClient.post(url).tag(this))
                .upJson(new unnamed.JsonConverter().toJson(params)))
                .headers("requestid", requestId);
        request.execute(new ActivityTagCallback(this, fromLoadMore, requestId));
    }

    /**
     * A static class holding only a weak reference, so a pending request does not keep a destroyed
     * activity alive. Both handlers do nothing once that reference is cleared.
     */
    public static class ActivityTagCallback extends ResponseCallback<ResponseData<List<ApiTagMateBean>>> {

        public WeakReference<Activity> activityRef;

        public ActivityTagCallback(Activity context, boolean fromCache, String requestId) {
            super(context, fromCache, requestId);
            activityRef = new WeakReference<>(context);
        }

        @Override
        public void onCacheSuccess(ApiResponse<ResponseData<List<ApiTagMateBean>>> response) {
            // A cached response is used only if RequestCacheHelper accepts it. It is then handled
            // exactly like a network success.
            if (!RequestCacheHelper.isCacheValid(response)) {
                return;
            }
            super.onCacheSuccess(response);
            onSuccess(response);
        }

        @Override
        public void onError(ApiResponse<ResponseData<List<ApiTagMateBean>>> response) {
            super.onError(response);
            // The cast assumes the callback was created by ClassificationLabelActivity, as
            // loadData does.
            if (activityRef.get() != null) {
                ((ClassificationLabelActivity) activityRef.get()).resetTagViews();
            }
        }

        @Override
        public void onSuccess(ApiResponse<ResponseData<List<ApiTagMateBean>>> response) {
            if (activityRef.get() != null) {
                ((ClassificationLabelActivity) activityRef.get()).handleTagResponse(response);
            }
        }
    }

    /**
     * Called on a failed request. It empties both tag lists and hides the filter and arrow
     * controls, so no stale tags can be opened.
     */
    public final void resetTagViews() {
        tagResList.clear();
        headTagResList.clear();
        filterView.setVisibility(View.GONE);
        arrowImageView.setVisibility(View.GONE);
    }

    /**
     * One Paint is reused for every measurement in getTextWidth.
     */
    public final Paint textPaint = new Paint();

    public final int getTextWidth(String text) {
        // The size is set to 13 sp before measuring, and the measured width is truncated to an
        // int. A null text measures as 0.
        textPaint.setTextSize(DeviceUtils.spToPx(13.0F));
        if (text == null) {
            return 0;
        }
        float textWidth = textPaint.measureText(text);
        LogUtils2.verbose("text:" + text + "--->", "" + textWidth);
        return (int) textWidth;
    }

    public final void handleTagResponse(ApiResponse<ResponseData<List<ApiTagMateBean>>> response) {
        if (response.body().getResult() != null && response.body().getResult().size() > 0) {
            tagResList.clear();
            headTagResList.clear();

            for (ApiTagMateBean item : response.body().getResult()) {
                // A group from organization 2 or 4 goes to the filter popup. A group from
                // organization 3 becomes a head tag. Groups from other organizations are dropped.
                if (item.getTagOrganizationId() == 2 || item.getTagOrganizationId() == 4) {
                    tagResList.addAll(item.getApiTagMateRes());
                }
                if (item.getTagOrganizationId() == 3) {
                    headTagResList.addAll(item.getApiTagMateRes());
                }
            }
            // With two or more head groups, the arrow is always shown and the current compact
            // setting is applied.
            if (headTagResList.size() > 1) {
                headListAdapter.setCompactMode(showOnlyThree);
                arrowImageView.setBackgroundResource(R.drawable.ic_icon_arrow_down);
                arrowImageView.setVisibility(View.VISIBLE);
            }
            else if (headTagResList.size() == 1) {
                // Count how many rows the tags need; the arrow is shown only above two line breaks
                int screenWidth = DeviceUtils.getScreenWidth(this) - DeviceUtils.dpToPx(16) * 2;
                int rowWidth = 0;
                int rowNumber = 0;
                int marginEnd = DeviceUtils.dpToPx(8);
                List<ApiTagMateBean.ApiTagMatedataRes> tagList = headTagResList.get(0).getApiTagMatedataRes();
                for (int i = 0; tagList!=null && i < tagList.size(); i++) {
                    // Each tag takes its text width plus 16 dp padding on each side plus an 8 dp
                    // margin. When a tag overflows the row, it starts the next row, so rowNumber
                    // counts line breaks.
                    int tagItemWidth = getTextWidth(tagList.get(i).getMatedataName()) + DeviceUtils.dpToPx(16) * 2 + marginEnd;
                    rowWidth += tagItemWidth;
                    if (rowWidth > screenWidth) {
                        rowWidth = tagItemWidth;
                        rowNumber++;
                    }
                }
                // For example, with a usable width of 1000 and seven tags of 400 each, wraps
                // happen at tags 3, 5 and 7. That gives rowNumber 3, so the arrow is shown; six
                // tags give only 2, so it is hidden.
                if (rowNumber>2) {
                    headListAdapter.setCompactMode(showOnlyThree);
                    arrowImageView.setVisibility(View.VISIBLE);
                } else {
                    headListAdapter.setCompactMode(false);
                    arrowImageView.setVisibility(View.GONE);
                }

            }else {
                // With no head groups, the whole head area is hidden.
                headListAdapter.setCompactMode(false);
                arrowImageView.setVisibility(View.GONE);
                headLayout.setVisibility(View.GONE);
            }
            // The list and the listener are set after the mode has been chosen.
            headListAdapter.setList(headTagResList);
            headListAdapter.setSelectListener(this::onTagToggled);
        } else {
            // For a null or empty result, the tag lists from any earlier response are kept, and
            // only the arrow is updated from their size.
            if (headTagResList.size() > 1) {
                headListAdapter.setCompactMode(showOnlyThree);
                arrowImageView.setBackgroundResource(R.drawable.ic_icon_arrow_down);
                arrowImageView.setVisibility(View.VISIBLE);
            } else {
                headListAdapter.setCompactMode(showOnlyThree);
                arrowImageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Selecting adds selectedId once and removes unselectedId if present. Deselecting only removes
     * selectedId.
     */
    private void onTagToggled(int selectedId, int unselectedId, boolean selected) {
        if (selected) {
            if (!tagMatedataIds.contains(selectedId)) {
                tagMatedataIds.add(selectedId);
            }
            if (tagMatedataIds.contains(unselectedId)) {
                tagMatedataIds.remove(Integer.valueOf(unselectedId));
            }
            AnalyticsManager.getInstance().reportHeadTagSelect(selectedId, selected);
        } else {
            if (tagMatedataIds.contains(selectedId)) {
                tagMatedataIds.remove(Integer.valueOf(selectedId));
            }
            AnalyticsManager.getInstance().reportHeadTagSelect(selectedId, selected);
        }
        LogUtils2.debug("ClassificationLabelActivity", "tagMatedataIds =" + tagMatedataIds.toString());
        TagChangeEvent event = new TagChangeEvent();
        // The event carries the live tagMatedataIds object, not a copy.
        event.setTagIds(tagMatedataIds);
        // For example, tagMatedataIdsByOrg {2:[7]} and tagMatedataIds [3] give allTagIds [7, 3].
        // Duplicates are kept.
        ArrayList<Integer> allIds = new ArrayList<>();
        for (ArrayList<Integer> tagIds : tagMatedataIdsByOrg.values()) {
            allIds.addAll(tagIds);
        }
        allIds.addAll(tagMatedataIds);
        event.setAllTagIds(allIds);
        EventBus.getDefault().post(event);
    }

    @Override
    public boolean needMiniPlayerView() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_category_filter:
                // Any open popup is closed before a new one is built. The new popup gets the live
                // selection list and tagResList, so its edits land directly in this activity's
                // lists.
                if (labelPopup != null && labelPopup.isShow()) {
                    labelPopup.dismiss();
                }
                labelPopup = (ClassificationLabelPopup) new PopupBuilder.Builder(mContext)
                        .asCustom(new ClassificationLabelPopup(mContext, this, categoryId, tagMatedataIds, tagResList, title)).show();

                AnalyticsManager.getInstance().reportFilterClick();
                break;
            default:
                LogUtils2.info("ClassificationLabelActivity", " id not found");
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending collapse runnable so it cannot touch views after destruction.
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }

        if (labelPopup != null) {
            labelPopup.dismiss();
            labelPopup = null;
        }
    }

    /**
     * Runs on the main thread for each TagChangeEvent it receives, including ones this activity
     * posts itself.
     */
    @SuppressLint("CheckResult")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreashMateResIds(TagChangeEvent event) {
        LogUtils2.info("ClassificationLabelActivity", " event =" + event.toString());
        // Takes the event's list object as the new selection. The filter icon turns orange when at
        // least one id is selected, and null counts as empty.
        tagMatedataIds = event.getTagIds();
        if (tagMatedataIds != null && tagMatedataIds.size() > 0) {
            filterView.setBackgroundResource(R.drawable.ic_online_icon_orange_filter);
        } else {
            filterView.setBackgroundResource(R.drawable.ic_online_icon_filter);
        }
    }
}
