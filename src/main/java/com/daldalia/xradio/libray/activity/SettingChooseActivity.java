/*
 * Shows a pick list for one of several settings, chosen by the "library_setting_category" intent
 * extra. initView reads the category and creates the one matching adapter. initData then sets the
 * title and the request URL and calls refreshData, which fills that adapter. Category 2 is filled
 * from a POST to ApiUrls.BIBLE_VERSION, categories 3 and 4 from paired resource arrays of labels
 * and numeric values, category 5 from the auto-download array, and any other category from a GET
 * of requestCountriesUrl when it is set. Network results come back through static callbacks that
 * hold the activity weakly and pass the data through static apply helpers to the show methods.
 */
package com.daldalia.xradio.libray.activity;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldalia.xradio.R;
import com.daldalia.xradio.activity.MoreXRadioBaseActivity;
import com.daldalia.xradio.api.ResponseData;
import com.daldalia.xradio.core.MainApp;
import com.daldalia.xradio.libray.adapter.SettingChooseAdapter;
import com.daldalia.xradio.libray.adapter.SettingChooseChristianAdapter;
import com.daldalia.xradio.libray.bean.BibleVersionBean;
import com.daldalia.xradio.libray.bean.CountryAndLanguageBean;
import com.daldalia.xradio.muslims.MuslimSettingChooseAdapter;
import com.daldalia.xradio.muslims.bean.MuslimChooseBean;
import com.daldalia.xradio.muslims.data.MuslimAlarmDataRepository;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApiResponse;
import unnamed.ApiUrls;
import unnamed.HttpClient;
import unnamed.ItemListMapper;
import unnamed.RequestIdGenerator;
import unnamed.ResponseCallback;
import unnamed.SpUtil;

/**
 * initView has to run before initData, because initData and refreshData depend on the category and
 * the adapters that initView sets up.
 */
public class SettingChooseActivity extends MoreXRadioBaseActivity {
    /**
     * category：
     * 2：Bible version
     *
     * 3：prayer time calculation method
     *
     * 4：Asr time method
     *
     * 5：auto-download count
     */
    public int category;
    public TextView titleView;
    public RecyclerView recyclerView;
    /**
     * Used for category 5 and for any category outside 2 to 5, including the default 0.
     */
    public SettingChooseAdapter adapter;
    /**
     * Created only for category 2, so the Bible show methods assume that category.
     */
    public SettingChooseChristianAdapter christianAdapter;
    /**
     * Created only for categories 3 and 4.
     */
    public MuslimSettingChooseAdapter muslimAdapter;
    /**
     * Filled only by showCountries from a network or cached response.
     */
    public List<CountryAndLanguageBean> countries = new ArrayList<>();
    public List<BibleVersionBean.BibleInnerVersionBean> bibleVersions = new ArrayList<>();
    public List<MuslimChooseBean> muslimChooseBeans = new ArrayList<>();
    public ImageView mBackView;
    /**
     * refreshData's GET branch only sends a request when this is non-null.
     */
    public String requestCountriesUrl;
    public String bibleVersionsUrl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_choose;
    }

    @Override
    public void initData() {
        if (category == 2) {
            titleView.setText(R.string.christian_bible_version);
            requestCountriesUrl = ApiUrls.BIBLE_VERSION;
            bibleVersionsUrl = "a9b2d6949834d2711794cce9fc64a8a5";
        } else if (category == 3) {
            titleView.setText(R.string.calculation_method);
            // Categories 3 to 5 build their lists from local resources, so no URL is needed.
            requestCountriesUrl = null;
            bibleVersionsUrl = null;
        } else if (category == 4) {
            titleView.setText(R.string.asr_time_method);
            requestCountriesUrl = null;
            bibleVersionsUrl = null;
        } else if (category == 5) {
            titleView.setText(getString(R.string.select_number));
            requestCountriesUrl = null;
            bibleVersionsUrl = null;
        }

        // The true value travels to CountryListCallback as its tip flag.
        refreshData(true);
    }

    @Override
    public void initView() {
        // If the extra is missing the category is 0, which takes the fallback branches here and in
        // refreshData.
        category = getIntent().getIntExtra("library_setting_category", 0);
        titleView = findViewById(R.id.setting_choose_title);
        mBackView = findViewById(R.id.iv_setting_choose_back);
        mBackView.setOnClickListener(this::onBackClick);
        recyclerView = findViewById(R.id.rv_setting_choose);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        if (category == 2) {
            // The adapter receives the stored Bible version name, which defaults to "KJV".
            christianAdapter = new SettingChooseChristianAdapter(getSavedBibleVersion(category));
            recyclerView.setAdapter(christianAdapter);
        } else if (category == 3 || category == 4) {
            // The adapter is given the currently stored method for this category, read from
            // MuslimAlarmDataRepository.
            muslimAdapter = new MuslimSettingChooseAdapter(category, getMethodByType(category));
            recyclerView.setAdapter(muslimAdapter);
        } else if(category == 5){
            // The stored count defaults to 1, and finish is handed to the adapter as its callback.
            adapter = new SettingChooseAdapter(category, SpUtil.getInt(
                    getApplicationContext(), "AUTO_DOWNLOAD_COUNT", "AUTO_DOWNLOAD_COUNT", 1), this::finish);
            recyclerView.setAdapter(adapter);
        }  else {
            // getSavedBibleVersion returns null for every category except 2, so this adapter
            // receives null.
            adapter = new SettingChooseAdapter(category, getSavedBibleVersion(category), null);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void refreshData(boolean init) {
        if (category == 2) {
            requestBibleVersions();
        } else if (category == 3) {
            // Clearing first stops a repeated refresh from adding duplicate entries.
            muslimChooseBeans.clear();
            String[] strings = getResources().getStringArray(R.array.calculation_method_entries);
            String[] integers = getResources().getStringArray(R.array.calculation_method_values);
            // The loop stops at the shorter array, so with 5 labels and 4 values only 4 items are
            // built; a value that is not an integer makes Integer.parseInt throw
            // NumberFormatException.
            for (int i = 0; i < strings.length && i < integers.length; i++) {
                muslimChooseBeans.add(new MuslimChooseBean(strings[i], Integer.parseInt(integers[i])));
            }
            muslimAdapter.setList(ItemListMapper.map(muslimChooseBeans));
        } else if (category == 4) {
            muslimChooseBeans.clear();
            String[] strings = getResources().getStringArray(R.array.asr_time_method_entries);
            String[] integers = getResources().getStringArray(R.array.asr_time_method_values);
            for (int i = 0; i < strings.length && i < integers.length; i++) {
                muslimChooseBeans.add(new MuslimChooseBean(strings[i], Integer.parseInt(integers[i])));
            }
            muslimAdapter.setList(ItemListMapper.map(muslimChooseBeans));
        } else if (category == 5) {
            // Each entry is wrapped in a CountryAndLanguageBean with only its language set, so the
            // generic adapter can show it.
            String[] autoDownloadArray = MainApp.getInstance().getResources().getStringArray(R.array.auto_download_list);
            List<CountryAndLanguageBean> autoDownloadList = new ArrayList<>();
            for (String item : autoDownloadArray) {
                CountryAndLanguageBean downloadItemData  = new CountryAndLanguageBean();
                downloadItemData.setLanguage(item);
                autoDownloadList.add(downloadItemData);
            }
            // A fresh list is built on every call, so no earlier items carry over.
            adapter.setList(autoDownloadList);
        } else {
            if (requestCountriesUrl != null) {
                // The same id goes into the "requestid" header and into the callback, so the
                // response can be matched to its request.
                final String requestId = RequestIdGenerator.generate();
                // The request is tagged with this activity, which lets OkGo find it by tag.
                GetRequest getRequest = (GetRequest) HttpClient.get(requestCountriesUrl).tag(this);
                getRequest.headers("requestid", requestId);
                getRequest.execute(new CountryListCallback(this, init, requestId));
            }
        }
    }

    public final void requestBibleVersions() {
        // The body is the JSON form of {"name": "bible"}.
        Map<String, String> map = new HashMap<>();
        map.put("name", "bible");
        String jsonObject = CountryListCallback.toJson(map);
        final String requestId = RequestIdGenerator.generate();
        // Bible versions are fetched with a POST, while the generic list uses a GET.
        PostRequest postRequest = HttpClient.post(ApiUrls.BIBLE_VERSION);
        postRequest.tag(this);
        postRequest.upJson(jsonObject);
        postRequest.headers("requestid", requestId);
        postRequest.execute(new BibleVersionCallback(this, requestId));
    }

    /**
     * Returns null for any category other than 2.
     */
    public final String getSavedBibleVersion(int category) {
        String bibleName = null;
        if (category == 2) {
            bibleName = SpUtil.getString(mContext, "religion_key", "bible_version_name", "KJV");
        }

        return bibleName;
    }

    /**
     * Runs for both fresh and cached responses and replaces the whole list with the response's
     * result.
     */
    public final void showCountries(ApiResponse<ResponseData<List<CountryAndLanguageBean>>> response) {
        countries.clear();
        countries.addAll(response.body().getResult());
        // An empty result shows the no_data layout, while a failed request shows emptyView
        // instead.
        if (countries.size() == 0) {
            adapter.setList(null);
            adapter.setEmptyView(R.layout.no_data);
        } else {
            adapter.setList(ItemListMapper.map(countries));
        }
    }

    /**
     * The parameter shadows the field of the same name, so the field is reached through this.
     */
    public final void showBibleVersions(List<BibleVersionBean.BibleInnerVersionBean> bibleVersions) {
        this.bibleVersions.clear();
        this.bibleVersions.addAll(bibleVersions);
        if (this.bibleVersions.size() == 0) {
            // An empty result shows the no_data layout in place of rows.
            christianAdapter.setEmptyView(R.layout.no_data);
        } else {
            christianAdapter.setList(this.bibleVersions);
        }
    }

    /**
     * emptyView comes from the base activity and is shown when the Bible version request fails.
     */
    public final void showEmptyChristianList() {
        christianAdapter.setEmptyView(emptyView);
    }

    public final void showEmptyCountries() {
        adapter.setList(null);
        adapter.setEmptyView(emptyView);
    }

    /**
     * A static class holding a WeakReference keeps a pending request from holding on to a closed
     * activity; if the activity is gone, the result is dropped.
     */
    public static class CountryListCallback extends ResponseCallback<ResponseData<List<CountryAndLanguageBean>>> {

        public WeakReference<Activity> activityRef;

        public CountryListCallback(Activity activity, boolean tip, String requestId) {
            super(activity, tip, requestId);
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onSuccess(ApiResponse<ResponseData<List<CountryAndLanguageBean>>> response) {
            if (this.activityRef.get() != null) {
                // The cast assumes the callback was created by this activity, as refreshData does.
                SettingChooseActivity.applyCountryList((SettingChooseActivity) this.activityRef.get(), response);
            }
        }

        @Override
        public void onError(ApiResponse<ResponseData<List<CountryAndLanguageBean>>> response) {
            // The base error handling runs before the list switches to its empty view.
            super.onError(response);
            if (this.activityRef.get() != null) {
                SettingChooseActivity.applyCountryError((SettingChooseActivity) this.activityRef.get());
            }
        }

        @Override
        public void onCacheSuccess(ApiResponse<ResponseData<List<CountryAndLanguageBean>>> response) {
            // A cached response is shown exactly as a fresh one would be.
            onSuccess(response);
        }
    }

    /**
     * Follows the same weak-reference pattern as CountryListCallback but is typed to this
     * activity, so no cast is needed.
     */
    public static class BibleVersionCallback extends ResponseCallback<ResponseData<BibleVersionBean>> {
        public WeakReference<SettingChooseActivity> activityRef;

        public BibleVersionCallback(SettingChooseActivity settingChooseActivity, String requestId) {
            super(settingChooseActivity, requestId);
            this.activityRef = new WeakReference<>(settingChooseActivity);
        }

        @Override
        public void onSuccess(ApiResponse<ResponseData<BibleVersionBean>> response) {
            if (this.activityRef.get() != null) {
                BibleVersionBean result = response.body().getResult();
                // Only the version list inside the result reaches the adapter.
                SettingChooseActivity.applyBibleVersions(this.activityRef.get(), result.getVersion());
            }
        }

        @Override
        public void onError(ApiResponse<ResponseData<BibleVersionBean>> response) {
            // The base error handling runs first, then the Bible list shows its empty view.
            super.onError(response);
            if (this.activityRef.get() != null) {
                SettingChooseActivity.applyChristianEmpty(this.activityRef.get());
            }
        }
    }

    /**
     * Each static apply helper just forwards to the matching show method on the activity the
     * callback still holds.
     */
    public static void applyCountryList(SettingChooseActivity activity, ApiResponse<ResponseData<List<CountryAndLanguageBean>>> response) {
        activity.showCountries(response);
    }

    public static void applyCountryError(SettingChooseActivity activity) {
        activity.showEmptyCountries();
    }

    public static void applyBibleVersions(SettingChooseActivity activity, List<BibleVersionBean.BibleInnerVersionBean> innerVersionBeanList) {
        activity.showBibleVersions(innerVersionBeanList);
    }

    public static void applyChristianEmpty(SettingChooseActivity activity) {
        activity.showEmptyChristianList();
    }

    /**
     * Returns 0 for any category other than 3 or 4.
     */
    public final int getMethodByType(int category) {
        int method = 0;
        if (category == 3) {
            method = MuslimAlarmDataRepository.getInstance().getCaluculatorMethod();
        } else if (category == 4) {
            method = MuslimAlarmDataRepository.getInstance().getAsrTimeMethod();
        }
        return method;
    }
    /**
     * Bound to the back icon in initView, and closes the screen without saving anything.
     */
    private void onBackClick(View view) {
        finish();
    }
}
