/*
 * Shows three tag groups (interests, a single gender and a single religion), lets the user pick
 * from them, saves the picks and posts them to the favorite-tags endpoint. initView binds the
 * views and reads the first-launch flag, and initData then fills each TagFlowLayout from a name
 * array and restores earlier picks from preferences. Continue saves the selections and submits
 * with finish-on-success; skip and system back also submit, and a failed request closes the
 * screen. collectSelectedTags turns selected positions into FavoriteTagBean pairs and sets
 * userType from the religion pick, which submitFavorites caches and onSubmitSuccess writes to
 * preferences. SubmitCallback hands the server result back through a weak reference to the
 * activity.
 */
package com.daldalia.xradio.home.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldalia.xradio.R;
import com.daldalia.xradio.activity.MoreXRadioBaseActivity;
import com.daldalia.xradio.api.ResponseData;
import com.daldalia.xradio.home.bean.FavoriteTagBean;
import com.daldalia.xradio.utils.flowlayout.FlowLayout;
import com.daldalia.xradio.utils.flowlayout.TagAdapter;
import com.daldalia.xradio.utils.flowlayout.TagFlowLayout;
import com.lzy.okgo.request.PostRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.JsonUtils;
import unnamed.ApiResponse;
import unnamed.AnalyticsManager;
import unnamed.ApiUrls;
import unnamed.DeviceUtils;
import org.greenrobot.eventbus.EventBus;
import unnamed.HttpClient;
import unnamed.RequestIdGenerator;
import unnamed.ResponseCallback;
import unnamed.SpUtil;
import unnamed.UserLoginEvent;

public class FavoriteTagActivity extends MoreXRadioBaseActivity {

    /**
     * Backing lists for the tag adapters; the build methods refill them, and saveSelections and
     * its analytics code look names up in them by selected position.
     */
    public final List<String> interestList = new ArrayList<>();
    public final List<String> genderList = new ArrayList<>();
    public final List<String> religionList = new ArrayList<>();
    public TagFlowLayout interestFlow;
    public Button continueButton;
    public ImageView backImage;
    public TextView skipText;
    public TagFlowLayout genderFlow;
    public TagFlowLayout religionFlow;
    /**
     * Index-aligned with the positions of interestFlow; collectSelectedTags pairs each selected
     * position with the id at the same index of genderIds.
     */
    public String[] interestNames = {
            "News",
            "Sports",
            "Education",
            "Technology",
            "Business",
            "Health",
            "Music",
            "Comedy",
            "Arts"
    };
    public String[] interestIds = {"18", "41", "9", "22", "17", "6", "30", "1", "26"};
    public String[] genderNames;
    /**
     * Used as the ids of selected interest positions in collectSelectedTags; its nine entries line
     * up with the nine interestNames.
     */
    public String[] genderIds = {"16", "40", "7", "20", "15", "3", "29", "6", "24"};
    public String[] religionNames;
    public String[] religionIds2 = new String[]{"77", "76"};
    /**
     * Index-aligned with religionNames, so position 0 sends the first id and position 1 the
     * second.
     */
    public String[] religionIds = new String[]{"77", "76"};
    /**
     * JSON body of the latest submit, also cached under FAVOURITES_PARAMS until a successful
     * response clears it.
     */
    public String requestParams;
    /**
     * Read from preferences with default true; continue and skip write false to the preference but
     * never change this field in memory.
     */
    public boolean isFirstLaunch;
    /**
     * Derived from the religion pick: 2 for position 0, 1 for position 1, 0 otherwise; it keeps
     * its last value when no religion is selected.
     */
    public int userType;
    /**
     * Callback of the most recent submit; each submit replaces it, and onDestroy calls its
     * onFinish.
     */
    public SubmitCallback pendingRequest = null;

    /**
     * Looks the activity up through a WeakReference, and each handler does nothing once that
     * reference has been cleared.
     */
    public static class SubmitCallback extends ResponseCallback<ResponseData<Integer>> {
        public boolean finishOnSuccess;
        public WeakReference<Activity> activityRef;

        public SubmitCallback(Activity activity, String requestId, boolean finishOnSuccess) {
            super(activity, requestId);
            this.activityRef = new WeakReference(activity);
            this.finishOnSuccess = finishOnSuccess;
        }

        @Override
        public void onError(ApiResponse<ResponseData<Integer>> response) {
            // A failed submit closes the screen whatever finishOnSuccess says.
            super.onError(response);
            if (activityRef.get() != null) {
                ((FavoriteTagActivity) activityRef.get()).finish();
            }
        }

        @Override
        public void onSuccess(ApiResponse<ResponseData<Integer>> response) {
            // Only the success path honours finishOnSuccess, passing it on to onSubmitSuccess.
            if (activityRef.get() != null) {
                ((FavoriteTagActivity) activityRef.get()).onSubmitSuccess(response, finishOnSuccess);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_favorite_tag;
    }


    @Override
    public void initData() {
        continueButton.setOnClickListener(this::onContinueClick);


        // genderNames and religionNames must be filled before the build methods below run, since
        // Arrays.asList on a null array throws a NullPointerException.
        genderNames = new String[]{
                getResources().getString(R.string.male),
                getResources().getString(R.string.female)
        };
        religionNames = new String[]{
                "Islamism",
                "Christianity"
        };;

        // Inflating with attachToRoot false returns the TextView itself rather than the parent, so
        // the adapter can set its text and return it.
        final TagAdapter interestFlowAdapter = new TagAdapter<String>(buildInterestList()) {
            @Override
            public View getView(FlowLayout parent, int position, String value) {
                TextView tv = (TextView) LayoutInflater.from(FavoriteTagActivity.this).inflate(R.layout.category_tag_tv, interestFlow, false);
                tv.setText(value);
                return tv;
            }
        };

        final TagAdapter genderFlowAdapter = new TagAdapter<String>(buildGenderList()) {
            @Override
            public View getView(FlowLayout parent, int position, String value) {
                TextView tv = (TextView) LayoutInflater.from(FavoriteTagActivity.this).inflate(R.layout.category_tag_tv, genderFlow, false);
                tv.setText(value);
                return tv;
            }
        };
        final TagAdapter religionFlowAdapter   = new TagAdapter<String>(buildReligionList()) {
            @Override
            public View getView(FlowLayout parent, int position, String value) {
                TextView tv = (TextView) LayoutInflater.from(FavoriteTagActivity.this).inflate(R.layout.category_tag_tv, religionFlow, false);
                tv.setText(value);
                return tv;
            }
        };
        // Earlier picks were stored by saveSelections as decimal position strings, which
        // toIntegerSet parses back; a missing set gives an empty selection.
        Set<String> s = SpUtil.getStringSet(this, "select_info", "select_info_key_new", null);
        interestFlowAdapter.setSelectedList(toIntegerSet(s));
        Set<String> ss = SpUtil.getStringSet(this, "select_gender", "select_gender_key", null);
        genderFlowAdapter.setSelectedList(toIntegerSet(ss));
        // Religion is preselected from the stored user type, the reverse of the mapping in
        // collectSelectedTags: type 1 selects position 1, type 2 selects position 0, and any other
        // type leaves it empty.
        if(DeviceUtils.getUserType(this) == 1){
            Set<Integer> set = new HashSet();
            set.add(1);
            religionFlowAdapter.setSelectedList(set);
        }
        if(DeviceUtils.getUserType(this) == 2){
            Set<Integer> set = new HashSet();
            set.add(0);
            religionFlowAdapter.setSelectedList(set);
        }
        interestFlow.setAdapter(interestFlowAdapter);
        // Gender and religion allow one pick each, which getSelectedGender and the userType loop
        // rely on; no cap is set for interests.
        genderFlow.setMaxSelectCount(1);
        genderFlow.setAdapter(genderFlowAdapter);
        religionFlow.setAdapter(religionFlowAdapter);
        religionFlow.setMaxSelectCount(1);
        // Each listener passes the fresh set for its own group and the current sets of the other
        // two, so onSelectionChanged gets all three groups.
        interestFlow.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet, TagAdapter adapter) {
                onSelectionChanged(genderFlow.getSelectedList(), religionFlow.getSelectedList(), selectPosSet);
            }
        });

        genderFlow.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet, TagAdapter adapter) {
                onSelectionChanged(selectPosSet, religionFlow.getSelectedList(), interestFlow.getSelectedList());
            }
        });

        religionFlow.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet, TagAdapter adapter) {
                onSelectionChanged(genderFlow.getSelectedList(), selectPosSet, interestFlow.getSelectedList());
            }
        });

        skipText.setOnClickListener(this::onSkipClick);

        backImage.setOnClickListener(this::onBackClick);

        // Runs once with the restored selections, so the starting state goes through the same
        // handler as later taps.
        onSelectionChanged(genderFlow.getSelectedList(), religionFlow.getSelectedList(), interestFlow.getSelectedList());

        if (isFirstLaunch) {
            AnalyticsManager.getInstance().d0();
        }else{
            // Later visits report the calling page from the fromPage extra, defaulting to 1 when
            // the extra is absent.
            int fromPageId = getIntent().getIntExtra("fromPage", 1);
            AnalyticsManager.getInstance().e0(fromPageId);
        }

    }

    @Override
    public void initView() {
        interestFlow = findViewById(R.id.favorite_tag_flow_layout);
        continueButton = findViewById(R.id.category_tag_continue);
        backImage = findViewById(R.id.iv_back);
        skipText = findViewById(R.id.tv_skip);
        genderFlow = findViewById(R.id.favorite_tag_flow_gender);
        religionFlow = findViewById(R.id.favorite_tag_flow_religion);
        // Defaults to true, so a device that has never stored the flag treats the screen as a
        // first launch.
        isFirstLaunch = SpUtil.getBoolean(this, "show_favorite_tag_activity", "show_favorite_tag_activity_key", true);
    }

    /**
     * Closes without submitting, unlike the system back key, which goes through onBackPressed.
     */
    private void onBackClick(View view) {
        finish();
    }

    private void onContinueClick(View view) {
        // Only the stored flag changes; the isFirstLaunch field stays true, so saveSelections
        // below still reports through its first-launch analytics branch.
        if (isFirstLaunch) {
            SpUtil.putBoolean(this, "show_favorite_tag_activity", "show_favorite_tag_activity_key", false);
        }
        // Selections are saved before the submit, and submitting with true leaves closing to
        // onSubmitSuccess or onError.
        saveSelections();
        submitFavorites(true);
    }

    private void onSkipClick(View view) {
        // Submits the current picks without finish-on-success and closes at once, so the response
        // can arrive after the screen has finished; onDestroy calls onFinish on that callback.
        submitFavorites(false);
        finish();
        // Written after finish, so the next visit reads isFirstLaunch as false.
        SpUtil.putBoolean(this, "show_favorite_tag_activity", "show_favorite_tag_activity_key", false);
        AnalyticsManager.getInstance().f0();
    }

    public final void onSelectionChanged(Set<Integer> selectedGenderItemPosSet, Set<Integer> selectedReligionItemPosSet, Set<Integer> selectedInterestItemPosSet) {

    }

    /**
     * Builds the list that submitFavorites sends: interest picks first, then the religion pick. As
     * a side effect it sets userType from the religion pick. Interest positions outside 0 to 8 are
     * skipped.
     */
    public final List<FavoriteTagBean> collectSelectedTags() {
        List<FavoriteTagBean> tagBeanList = new ArrayList<>();
        Set<Integer> genderTagItemPosSet = interestFlow.getSelectedList();
        if (genderTagItemPosSet != null && genderTagItemPosSet.size() > 0) {
            for (Integer itemPos : genderTagItemPosSet) {
                final int itemCount = genderIds.length;

                if (itemPos >= 0 && itemPos < itemCount) {
                    tagBeanList.add(new FavoriteTagBean(genderIds[itemPos], interestNames[itemPos]));
                }
            }
        }

        // The religion loop runs at most once because religionFlow allows one pick; with no pick,
        // userType keeps its previous value.
        Set<Integer> interestTagItemPosSet = religionFlow.getSelectedList();
        if (interestTagItemPosSet != null && interestTagItemPosSet.size() > 0) {
            for (Integer itemPos : interestTagItemPosSet) {
                // position 0 maps to user type 2, position 1 to user type 1
                if(itemPos == 0){
                    userType = 2;
                }else if(itemPos == 1){
                    userType = 1;
                }else{
                    userType = 0;
                }
                tagBeanList.add(new FavoriteTagBean(religionIds[itemPos], religionNames[itemPos]));
            }
        }



        return tagBeanList;
    }

    /**
     * Each build method clears its list before refilling it, so repeated calls do not append
     * duplicates.
     */
    public final List<String> buildInterestList() {
        interestList.clear();
        interestList.addAll(Arrays.asList(interestNames));
        return interestList;
    }

    public final List<String> buildGenderList() {
        genderList.clear();
        genderList.addAll(Arrays.asList(genderNames));
        return genderList;
    }


    public final List<String> buildReligionList() {
        religionList.clear();
        religionList.addAll(Arrays.asList(religionNames));
        return religionList;
    }

    /**
     * Returns the picked gender position plus one: 1 for the first name, 2 for the second, and 0
     * when nothing is picked, in which case submitFavorites leaves out sex.
     */
    public final int getSelectedGender() {
        Set<Integer> ageTagItemPosSet = genderFlow.getSelectedList();
        if (ageTagItemPosSet != null && ageTagItemPosSet.size() > 0) {
            for (Integer itemPos : ageTagItemPosSet) {
                return itemPos + 1;
            }
        }
        return 0;
    }

    public final boolean hasSelection(Set<Integer> selectedList) {
        return selectedList != null && selectedList.size() > 0;
    }

    /**
     * Saves each group's selected positions as a string set, or null when the group is empty, and
     * builds a summary in which gender and religion names are each followed by "/" and interest
     * positions by ",". For example, gender position 1, religion position 0 and interest position
     * 4 give the female string, then "/Islamism/4,". Order within a group follows HashSet
     * iteration.
     */
    public final void saveSelections() {
        Set<Integer> interestFlowList = interestFlow.getSelectedList();
        Set<Integer> genderFlowlist = genderFlow.getSelectedList();
        Set<Integer> religionFlowList = religionFlow.getSelectedList();

        StringBuilder tags = new StringBuilder();
        // One set is reused for the three groups and cleared before each fill.
        Set<String> selectedSet = new HashSet<>();
        if (hasSelection(genderFlowlist)) {
            selectedSet.clear();
            for (Integer value : genderFlowlist) {
                tags.append(genderList.get(value));
                tags.append("/");
                selectedSet.add(value.toString());
            }
            SpUtil.putStringSet(this, "select_gender", "select_gender_key", selectedSet);
        } else {
            SpUtil.putStringSet(this, "select_gender", "select_gender_key", null);
        }


        if (hasSelection(religionFlowList)) {
            selectedSet.clear();
            for (Integer value : religionFlowList) {
                tags.append(religionList.get(value));
                tags.append("/");
                selectedSet.add(value.toString());
            }
            SpUtil.putStringSet(this, "select_religion", "select_religion_key", selectedSet);
        } else {
            SpUtil.putStringSet(this, "select_religion", "select_religion_key", null);
        }

        if (hasSelection(interestFlowList)) {
            selectedSet.clear();
            for (Integer value : interestFlowList) {
                tags.append(value);
                tags.append(",");
                selectedSet.add(value.toString());
            }
            SpUtil.putStringSet(this, "select_info", "select_info_key_new", selectedSet);
        } else {
            SpUtil.putStringSet(this, "select_info", "select_info_key_new", null);
        }

        // First launch reports each group separately plus the summary through X; later visits
        // report only the summary through X5.
        if(isFirstLaunch){
            if(hasSelection(genderFlowlist)){
                // With one pick allowed, the loop leaves gender as that name; an out-of-range
                // position leaves it empty, and nothing is reported.
                String gender = "";
                for (Integer value : genderFlowlist) {
                    if(value >= 0 && value < genderList.size()){
                        gender = genderList.get(value);
                    }
                }
                if(!TextUtils.isEmpty(gender)){
                    AnalyticsManager.getInstance().g0(gender);
                }
            }

            if(hasSelection(religionFlowList)){
                String religion = "";
                for (Integer value : religionFlowList) {
                    if(value >= 0 && value < religionList.size()){
                        religion = religionList.get(value);
                    }
                }
                if(!TextUtils.isEmpty(religion)){
                    AnalyticsManager.getInstance().i0(religion);
                }
            }

            if(hasSelection(interestFlowList)){
                StringBuilder sb = new StringBuilder();
                for (Integer value : interestFlowList) {
                    if(value >= 0 && value < interestList.size()){
                        sb.append(interestList.get(value)).append(",");
                    }
                }
                // Strips the trailing comma, so "News,Sports," becomes "News,Sports"; index is
                // above 0 whenever a name was appended, since every interest name is non-empty.
                int index = sb.lastIndexOf(",");
                if(index > 0){
                    sb.deleteCharAt(index);
                }
                String interest = sb.toString();
                if(!TextUtils.isEmpty(interest)){
                    AnalyticsManager.getInstance().h0(interest);
                }
            }
            AnalyticsManager.getInstance().X(tags.toString());
        }else{
            AnalyticsManager.getInstance().X5(tags.toString());
        }


    }

    /**
     * Parses stored position strings; Integer.parseInt throws NumberFormatException on a
     * non-numeric entry, and null or empty input gives an empty set.
     */
    public final Set<Integer> toIntegerSet(Set<String> selectedList) {
        Set<Integer> integers = new HashSet<>();
        if (selectedList != null && selectedList.size() > 0) {
            for (String item : selectedList) {
                integers.add(Integer.parseInt(item));
            }
        }
        return integers;
    }


    /**
     * Stores the user id returned by the server when it differs from the current one (a null
     * result keeps the current id), writes the religion-derived values, clears the cached request
     * JSON and, when asked, posts UserLoginEvent and finishes.
     */
    public final void onSubmitSuccess(ApiResponse<ResponseData<Integer>> response, boolean finishOnSuccess) {
        Integer data = response.getBody().getResult();
        int userId = DeviceUtils.getUserId(mContext);
        if (data != null && data != userId) {
            SpUtil.putInt(getApplicationContext(), "user_id", "user_id_tag", data);
        }
        // userType 1 comes only from religion position 1, so the christian flag is true only for
        // that pick.
        SpUtil.putBoolean(getApplicationContext(), "religion_key", "christian", userType == 1);
        SpUtil.putInt(getApplicationContext(), "religion_key", "user_type", userType);
        // The params cached by submitFavorites are cleared only here, so they stay stored after a
        // failed submit.
        SpUtil.putString(getApplicationContext(), "FAVOURITES_TAG","FAVOURITES_PARAMS", null);
        if (finishOnSuccess) {
            EventBus.getDefault().post(new UserLoginEvent());
            finish();
        }
    }
    @Override
    public void onBackPressed() {
        // On first launch the result code is set to 1. The picks are submitted without
        // finish-on-success because super.onBackPressed closes the screen itself.
        if(isFirstLaunch){
            setResult(1);
        }
        submitFavorites(false);
        super.onBackPressed();
    }
    /**
     * collectSelectedTags must run first because it sets userType, which is cached under
     * FAVOURITES_TYPE below. deviceNo is always sent; userId is added when it is not -1, sex when
     * a gender is picked, and tags when the list is non-empty.
     */
    public final void submitFavorites(boolean finishOnSuccess) {
        List<FavoriteTagBean> tagBeanList = collectSelectedTags();
        int userId = DeviceUtils.getUserId(this);

        Map<String, Object> param = new HashMap<>();
        param.put("deviceNo", DeviceUtils.getDeviceNo(this));
        if (userId != -1) {
            param.put("userId", userId);
        }
        if (getSelectedGender() != 0){
            param.put("sex", getSelectedGender());
        }
        if (tagBeanList.size() > 0) {
            param.put("tags", tagBeanList);
        }

        // The JSON body is cached before the request goes out, and upJson posts the same string.
        requestParams = JsonUtils.toJson(param);
        SpUtil.putString(getApplicationContext(), "FAVOURITES_TAG","FAVOURITES_PARAMS", requestParams);
        SpUtil.putInt(getApplicationContext(), "FAVOURITES_TAG","FAVOURITES_TYPE", userType);
        // The same id goes to the callback and to the requestid header.
        String requestID = RequestIdGenerator.generate();
        pendingRequest = new SubmitCallback(this, requestID, finishOnSuccess);
        HttpClient.<ResponseData<Integer>>post(ApiUrls.FAVORITE_TAGS)
                .tag(this)
                .upJson(requestParams)
                .headers("requestid", requestID)
                .execute(pendingRequest);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the latest submit gets onFinish, since each submit replaces pendingRequest.
        if (pendingRequest != null) {
            pendingRequest.onFinish();
        }
        Log.d("FavoriteTagActivity", "userId= " + DeviceUtils.getUserId(mContext));
    }
}
