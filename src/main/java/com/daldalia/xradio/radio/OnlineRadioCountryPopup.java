/*
 * Shows a bottom popup with three three-column grids (countries, cities, styles) and saves the
 * chosen filter when the OK view is clicked. Each grid is filled from a cached GET request whose
 * callback holds the popup only weakly and hands the result to a fill method. Every list gets an
 * extra "all" entry at position 0 with its own id (9999 country, 99999 city, 999999 style), so
 * server item i sits at position i + 1. The click handlers only track positions and the check
 * marks; the OK handler turns those positions into ids, stores them through DeviceUtils and posts
 * a RadioEvent on the default EventBus.
 */
package com.daldalia.xradio.radio;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daldalia.xradio.R;
import com.daldalia.xradio.adapter.FmOnlineLabelListAdapter;
import com.daldalia.xradio.api.ResponseData;
import com.daldalia.xradio.bean.OnlineFmCategoryInfo;
import com.daldalia.xradio.bean.OnlineFmCityInfo;
import com.daldalia.xradio.bean.OnlineFmNormalBean;
import com.daldalia.xradio.libray.bean.CountryAndLanguageBean;
import com.lxj.xpopup.core.BottomPopupView;
import com.lzy.okgo.request.GetRequest;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.RequestIdGenerator;
import unnamed.DeviceUtils;
import unnamed.AnalyticsManager;
import org.greenrobot.eventbus.EventBus;
import unnamed.RequestCacheHelper;
import unnamed.ApiResponse;
import unnamed.DeviceUtils2;
import unnamed.ResponseCallback;
import unnamed.HttpClient;
import unnamed.ApiUrls;
import unnamed.RadioEvent;
import unnamed.ClickUtils;

public class OnlineRadioCountryPopup extends BottomPopupView {
    private RxAppCompatActivity activity;
    private Context context;
    private RecyclerView countryRecycler;
    private RecyclerView cityRecycler;
    private RecyclerView styleRecycler;
    private FmOnlineLabelListAdapter countryAdapter;
    private FmOnlineLabelListAdapter cityAdapter;
    private FmOnlineLabelListAdapter styleAdapter;
    /**
     * Index into countryAdapter data, -1 until a fill or a click picks one; position 0 is the "all
     * countries" entry.
     */
    private int selectedCountryPos = -1;
    /**
     * Index into cityAdapter data; it starts at 0, the "all cities" entry, and a country click
     * resets it to 0.
     */
    private int selectedCityPos;
    /**
     * Index into styleAdapter data; it starts at 0, the "all styles" entry, until fillStyles or a
     * style click changes it.
     */
    private int selectedStylePos;
    private String selectedCountryName;
    /**
     * Id of the country item last clicked, or -1. City clicks, style clicks and OK write it to
     * storage as the country id.
     */
    private int selectedLabelId = -1;
    private View cityTitleView;

    private View closeView;
    private View resetView;
    private View okView;

    public OnlineRadioCountryPopup(RxAppCompatActivity activity) {
        super(activity);
        this.activity = activity;
        this.context = activity;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.online_fm_new_country_fragment;
    }

    @Override
    public int getPopupHeight() {
        // Popup takes 70% of the screen height, truncated to int; for example a 2000 px screen
        // gives 1400.
        return (int) (DeviceUtils2.getScreenHeight((Activity) context) * 0.7);
    }

    @Override
    public void M() {
        super.M();
        cityRecycler = findViewById(R.id.rycity);
        cityTitleView = findViewById(R.id.textView3);
        countryRecycler = findViewById(R.id.rycountry);
        styleRecycler = findViewById(R.id.rystyle);

        closeView = findViewById(R.id.iv_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                z();
            }
        });

        resetView = findViewById(R.id.tv_reset);
        resetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset restores the default country in storage but leaves the stored city and
                // style ids alone, so the reloads below check the default country and the previous
                // city and style again.
                DeviceUtils.saveCountryId(activity.getApplicationContext(), DeviceUtils.getDefaultCountryId(activity.getApplicationContext()));
                // Clears any pending country click so later city, style or OK clicks do not write
                // it back.
                selectedLabelId = -1;
                cityRecycler.setVisibility(View.VISIBLE);
                cityTitleView.setVisibility(View.VISIBLE);
                loadCountries(true);
                // The city grid is reloaded for the default country, and it is made visible above
                // even if "all countries" was shown before.
                loadCities(true, DeviceUtils.getDefaultCountryId(activity.getApplicationContext()));
                loadStyles(true);
            }
        });

        okView = findViewById(R.id.tv_ok);
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<OnlineFmNormalBean> listData = styleAdapter.getData();
                // Nothing happens, and the popup stays open, unless the style position points into
                // the loaded style list.
                if (selectedStylePos != -1 && selectedStylePos < listData.size()) {
                    // 999999 = all styles
                    DeviceUtils.saveStyleId(
                            activity.getApplicationContext(),
                            selectedStylePos == 0 ? 999999 : listData.get(selectedStylePos).getId()
                    );
                    // 所有国家
                    if (selectedCountryPos == 0) {
                        // 顶部列表item选中切换所有国家
                        RadioEvent mRadioEvent = new RadioEvent();
                        mRadioEvent.setCityId(99999);
                        mRadioEvent.setCountryId(9999);
                        mRadioEvent.setStyleId(selectedStylePos == 0 ? 999999 : listData.get(selectedStylePos).getId());
                        StringBuffer stringBuffer = new StringBuffer();
                        stringBuffer.append(activity.getString(R.string.fm_online_all));
                        stringBuffer.append(" | ");
                        // Label here is the "all" text, then " | ", then the style name or the
                        // "all" text again.
                        stringBuffer.append(selectedStylePos == 0 ? activity.getString(R.string.fm_online_all) : listData.get(selectedStylePos).getName());
                        mRadioEvent.setLabel(stringBuffer.toString());
                        DeviceUtils.saveCountryId(activity.getApplicationContext(), 9999);
                        DeviceUtils.saveCityId(activity.getApplicationContext(), 99999);
                        // 保存所有国家
                        DeviceUtils.saveLabel(activity.getApplicationContext(), activity.getString(R.string.fm_online_all));
                        selectedCountryName = activity.getString(R.string.fm_online_all);
                        if (countryAdapter.getData().size() > 0)
                            AnalyticsManager.getInstance().trackEvent("fm_online_country", countryAdapter.getData().get(0).getName());
                        // This call replaces the label stored a few lines above with the full
                        // "country | style" text.
                        DeviceUtils.saveLabel(activity, stringBuffer.toString());
                        EventBus.getDefault().post(mRadioEvent);
                        z();
                        // Returning here skips the per-city path below, including the reset of the
                        // saved selected position.
                        return;
                    }

                    // A country picked in the grid is only stored now if no city or style click
                    // has already stored it.
                    if (selectedLabelId != -1) {
                        DeviceUtils.saveCountryId(activity.getApplicationContext(), selectedLabelId);
                    }
                    List<OnlineFmNormalBean> listDataCity = cityAdapter.getData();
                    int cityCount = listDataCity.size();

                    // Position 0 of the city list is the "all cities" entry, which is saved as
                    // 99999 instead of an item id.
                    if (selectedCityPos != -1 && selectedCityPos < cityCount) {
                        DeviceUtils.saveCityId(activity.getApplicationContext(), selectedCityPos == 0 ? 99999 : listDataCity.get(selectedCityPos).getId());
                    }
                    // Saves -1 as the selected position after each country or city change; the
                    // "all countries" path above returns before this.
                    DeviceUtils.saveSelectedPosition(activity.getApplicationContext(), -1);
                    // 切换国家城市
                    RadioEvent mRadioEvent = new RadioEvent();
                    StringBuffer stringBuffer = new StringBuffer();
                    // Label layout: "country | city | style", or "country | style" when the city
                    // position is 0. For example, country "France", city at position 2 "Paris" and
                    // style position 0 give "France | Paris | " followed by the "all" text.
                    if (selectedCityPos != -1 && selectedCityPos < cityCount) {
                        OnlineFmNormalBean onlineFmNormalBean = listDataCity.get(selectedCityPos);
                        mRadioEvent.setCityId(selectedCityPos != 0 ? onlineFmNormalBean.getId() : 99999);

                        if (selectedCityPos == 0) {
                            stringBuffer.append(selectedCountryName);
                        } else {
                            stringBuffer.append(selectedCountryName);
                            stringBuffer.append(" | ");
                            stringBuffer.append(onlineFmNormalBean.getName());
                        }
                        // The analytics value joins the stored country id and the city name, such
                        // as "44/Paris".
                        AnalyticsManager.getInstance().trackEvent("fm_online_country", DeviceUtils.getCountryId(activity.getApplicationContext()) + "/" + onlineFmNormalBean.getName());
                    }
                    stringBuffer.append(" | ");
                    stringBuffer.append(selectedStylePos == 0 ? activity.getString(R.string.fm_online_all) : listData.get(selectedStylePos).getName());
                    mRadioEvent.setLabel(stringBuffer.toString());
                    DeviceUtils.saveLabel(activity, stringBuffer.toString());

                    if (TextUtils.isEmpty(selectedCountryName)) {
                        selectedCountryName = DeviceUtils.getCountryName(activity.getApplicationContext());
                    }
                    // The country id is read back from storage, so it reflects whatever the
                    // earlier saveCountryId calls wrote.
                    mRadioEvent.setCountryId(DeviceUtils.getCountryId(activity.getApplicationContext()));
                    EventBus.getDefault().post(mRadioEvent);

                    z();
                }
            }
        });

        initAdapters();
    }

    /**
     * Starts all three network loads, then creates the three grid adapters and their click
     * listeners.
     */
    public void initAdapters() {
        loadCountries(true);

        // 9999 = all countries, no city list then
        if (DeviceUtils.getCountryId(activity.getApplicationContext()) != 9999) {
            // A stored country id of -1 means none was saved yet, so the cities of the default
            // country id are requested instead.
            loadCities(true, DeviceUtils.getCountryId(activity.getApplicationContext()) !=
                    -1 ? DeviceUtils.getCountryId(activity.getApplicationContext()) : DeviceUtils.getDefaultCountryId(activity.getApplicationContext()));
            cityRecycler.setVisibility(View.VISIBLE);
            cityTitleView.setVisibility(View.VISIBLE);
        } else {
            // With "all countries" stored, no city request is made and the city grid and its title
            // stay hidden.
            cityRecycler.setVisibility(View.GONE);
            cityTitleView.setVisibility(View.GONE);
        }
        loadStyles(true);

        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(activity, 3);
        cityRecycler.setLayoutManager(gridLayoutManager1);
        cityAdapter = new FmOnlineLabelListAdapter();
        cityRecycler.setAdapter(cityAdapter);
        cityAdapter.setOnItemClickListener((adapter, view, position) -> {
            onCityClicked(adapter, view, position);
        });

        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(activity, 3);
        countryRecycler.setLayoutManager(gridLayoutManager2);
        countryAdapter = new FmOnlineLabelListAdapter();
        countryRecycler.setAdapter(countryAdapter);
        countryAdapter.setOnItemClickListener((adapter, view, position) -> {
            onCountryClicked(adapter, view, position);
        });

        GridLayoutManager gridLayoutManager3 = new GridLayoutManager(activity, 3);
        styleRecycler.setLayoutManager(gridLayoutManager3);
        styleAdapter = new FmOnlineLabelListAdapter();
        styleRecycler.setAdapter(styleAdapter);
        // 点击监听
        styleAdapter.setOnItemClickListener((adapter, view, position) -> {
            onStyleClicked(adapter, view, position);
        });

    }

    /**
     * 城市点击监听
     */
    private void onCityClicked(BaseQuickAdapter adapter, View view, int position) {
        // When ClickUtils.isFastClick reports true the click is dropped and no state changes.
        if (ClickUtils.isFastClick()) return;

        // Clicking a city also stores the country picked earlier in this popup, before OK is
        // pressed.
        if (selectedLabelId != -1) {
            DeviceUtils.saveCountryId(activity.getApplicationContext(), selectedLabelId);
        }
        int listSize = cityAdapter.getData().size();
        // The old check is cleared only if the old position still lies within the current list,
        // because a newly loaded city list can be shorter.
        if (selectedCityPos != -1 && selectedCityPos < listSize)
            cityAdapter.getData().get(selectedCityPos).setCheck(false);
        if (position != -1 && position < listSize)
            cityAdapter.getData().get(position).setCheck(true);
        cityAdapter.notifyDataSetChanged();
        // The position is kept even if it is out of range; the OK handler checks it against the
        // list size again before using it.
        selectedCityPos = position;
    }

    /**
     * 国家点击监听
     */
    private void onCountryClicked(BaseQuickAdapter adapter, View view, int position) {
        if (ClickUtils.isFastClick()) return;
        // Clicking the country that is already selected does nothing, so its city list is not
        // requested again.
        if (selectedCountryPos == position) return;

        int listSize = countryAdapter.getData().size();
        if (selectedCountryPos != -1 && selectedCountryPos < listSize)
            countryAdapter.getData().get(selectedCountryPos).setCheck(false);
        if (position != -1 && position < listSize) {
            selectedCountryPos = position;
            // A new country starts on its "all cities" entry; fillCities may move this to the
            // stored city if that id turns up in the new list.
            selectedCityPos = 0;
            OnlineFmNormalBean onlineFmNormalBean = countryAdapter.getData().get(position);
            onlineFmNormalBean.setCheck(true);
            countryAdapter.notifyDataSetChanged();
            // Any position other than 0 is a real country, whose city list is requested without
            // the loading indicator.
            if (selectedCountryPos != 0) {
                // 点击列表数据
                cityRecycler.setVisibility(View.VISIBLE);
                cityTitleView.setVisibility(View.VISIBLE);
                loadCities(false, onlineFmNormalBean.getId());
            } else {
                // 选择的是所有国家
                cityRecycler.setVisibility(View.GONE);
                cityTitleView.setVisibility(View.GONE);
            }
            // For position 0 this becomes 9999, the id of the "all countries" entry.
            selectedLabelId = onlineFmNormalBean.getId();

            selectedCountryName = onlineFmNormalBean.getName();
        }
    }

    /**
     * 类型点击监听
     */
    private void onStyleClicked(BaseQuickAdapter adapter, View view, int position) {
        // Same flow as a city click: ignore fast clicks, store any pending country, then move the
        // check mark.
        if (ClickUtils.isFastClick()) return;

        if (selectedLabelId != -1) {
            DeviceUtils.saveCountryId(activity.getApplicationContext(), selectedLabelId);
        }
        int listSize = styleAdapter.getData().size();
        if (selectedStylePos != -1 && selectedStylePos < listSize)
            styleAdapter.getData().get(selectedStylePos).setCheck(false);
        if (position != -1 && position < listSize)
            styleAdapter.getData().get(position).setCheck(true);
        styleAdapter.notifyDataSetChanged();
        selectedStylePos = position;
    }

    private void loadCountries(boolean showLoading) {
        String url = ApiUrls.countryListUrl;
        String id = RequestIdGenerator.generate();
        // Each request gets a fresh id sent as the "requestid" header and passed to the callback;
        // the activity is the request tag.
        GetRequest request = (GetRequest) ((GetRequest) HttpClient.get(url)
                .tag(activity))
                .headers("requestid", id);
        // Cache setup is keyed by the same URL, so cached and network results for one list arrive
        // at the same callback.
        RequestCacheHelper.setupCache(request, url);
        request.execute(new CountryCallback(this, activity, showLoading, id));
    }

    private void loadCities(boolean showLoading, int countryId) {
        // City lists are fetched per country by adding the id as a path segment, for example
        // country 44 requests cityListUrl + "/44".
        String url = ApiUrls.cityListUrl + "/" + countryId;
        String id = RequestIdGenerator.generate();
        GetRequest request = (GetRequest) ((GetRequest) HttpClient.get(url)
                .tag(activity))
                .headers("requestid", id);
        RequestCacheHelper.setupCache(request, url);
        request.execute(new CityCallback(this, activity, showLoading, id));
    }

    private void loadStyles(boolean showLoading) {
        String url = ApiUrls.categoryListUrl;
        String id = RequestIdGenerator.generate();
        GetRequest request = (GetRequest) ((GetRequest) HttpClient.get(url)
                .tag(activity))
                .headers("requestid", id);
        RequestCacheHelper.setupCache(request, url);
        request.execute(new StyleCallback(activity, showLoading, this, id));
    }

    /**
     * Delivers the country list to fillCountries. The popup is held through a WeakReference, so a
     * result that arrives after the popup has been collected is dropped.
     */
    public static class CountryCallback extends ResponseCallback<ResponseData<List<CountryAndLanguageBean>>> {
        public WeakReference<OnlineRadioCountryPopup> popupRef;

        public CountryCallback(OnlineRadioCountryPopup popup, Activity activity, boolean showLoading, String id) {
            super(activity, showLoading, id);
            popupRef = new WeakReference<>(popup);
        }

        @Override
        public void onCacheSuccess(ApiResponse<ResponseData<List<CountryAndLanguageBean>>> response) {
            // Cached data is ignored unless RequestCacheHelper.isCacheValid accepts it; valid
            // cached data is then handled exactly like a network success.
            if (!RequestCacheHelper.isCacheValid(response)) return;
            super.onCacheSuccess(response);
            onSuccess(response);
        }

        @Override
        public void onSuccess(ApiResponse<ResponseData<List<CountryAndLanguageBean>>> response) {
            if (popupRef.get() != null) popupRef.get().fillCountries(response);
        }

        @Override
        public void onError(ApiResponse<ResponseData<List<CountryAndLanguageBean>>> response) {
            // After the base error handling, the country grid shows the no_data layout.
            super.onError(response);
            // 国际加载空显示
            if (popupRef.get() !=null) popupRef.get().setCountryEmptyView();

        }
    }

    /**
     * Same pattern as CountryCallback, feeding fillCities and falling back to the city empty view.
     */
    public static class CityCallback extends ResponseCallback<ResponseData<List<OnlineFmCityInfo>>> {
        public WeakReference<OnlineRadioCountryPopup> popupRef;

        public CityCallback(OnlineRadioCountryPopup popup, Activity activity, boolean showLoading, String id) {
            super(activity, showLoading, id);
            popupRef = new WeakReference<>(popup);
        }

        @Override
        public void onCacheSuccess(ApiResponse<ResponseData<List<OnlineFmCityInfo>>> response) {
            if (!RequestCacheHelper.isCacheValid(response)) return;
            super.onCacheSuccess(response);
            onSuccess(response);
        }

        @Override
        public void onSuccess(ApiResponse<ResponseData<List<OnlineFmCityInfo>>> response) {
            if (popupRef.get() != null) popupRef.get().fillCities(response);
        }

        @Override
        public void onError(ApiResponse<ResponseData<List<OnlineFmCityInfo>>> response) {
            super.onError(response);
            // A city load error puts the empty view on the city list.
            if (popupRef.get() !=null) popupRef.get().setCityEmptyView();
        }
    }

    /**
     * Same pattern as CountryCallback for the style list; its constructor takes the activity
     * before the popup.
     */
    public static class StyleCallback extends ResponseCallback<ResponseData<List<OnlineFmCategoryInfo>>> {
        public WeakReference<OnlineRadioCountryPopup> popupRef;

        public StyleCallback(Activity activity, boolean showLoading, OnlineRadioCountryPopup popup, String id) {
            super(activity, showLoading, id);
            popupRef = new WeakReference<>(popup);
        }

        @Override
        public void onCacheSuccess(ApiResponse<ResponseData<List<OnlineFmCategoryInfo>>> response) {
            if (!RequestCacheHelper.isCacheValid(response)) return;
            super.onCacheSuccess(response);
            onSuccess(response);
        }

        @Override
        public void onSuccess(ApiResponse<ResponseData<List<OnlineFmCategoryInfo>>> response) {
            if (popupRef.get() != null) popupRef.get().fillStyles(response);

        }

        @Override
        public void onError(ApiResponse<ResponseData<List<OnlineFmCategoryInfo>>> response) {
            super.onError(response);

            // 风格类型加载空显示
            if (popupRef.get() !=null) popupRef.get().setStyleEmptyView();

        }
    }

    /**
     * Builds the country list with the "all countries" entry at position 0, then one entry per
     * server item, and marks the stored or default country as checked.
     */
    private void fillCountries(ApiResponse<ResponseData<List<CountryAndLanguageBean>>> response) {
        if (activity == null) return;
        ArrayList<OnlineFmNormalBean> list = new ArrayList<>();
        OnlineFmNormalBean onlineFmNormalBean = new OnlineFmNormalBean();
        onlineFmNormalBean.setName(activity.getString(R.string.fm_online_all));
        onlineFmNormalBean.setId(9999);
        // The "all" entry is checked when the stored country id is 9999.
        if (onlineFmNormalBean.getId() == DeviceUtils.getCountryId(activity.getApplicationContext())) {
            selectedCountryPos = 0;
            onlineFmNormalBean.setCheck(true);
            selectedCountryName = activity.getString(R.string.fm_online_all);
        }

        list.add(onlineFmNormalBean);
        for (int i = 0; i < response.body().getResult().size(); i++) {
            CountryAndLanguageBean countryAndLanguageBean = response.body().getResult().get(i);
            OnlineFmNormalBean bean = new OnlineFmNormalBean();
            // While the default country is pending, the server item that matches it is checked and
            // saved as the current country, and the flag is cleared, so this branch runs at most
            // once.
            if (countryAndLanguageBean.getId() == DeviceUtils.getDefaultCountryId(activity.getApplicationContext()) && DeviceUtils.isDefaultCountryPending(activity.getApplicationContext())) {
                bean.setCheck(true);
                DeviceUtils.setDefaultCountryPending(activity.getApplicationContext(), false);
                // checked default countryId
                DeviceUtils.saveCountryId(activity, DeviceUtils.getDefaultCountryId(activity.getApplicationContext()));
                selectedCountryName = countryAndLanguageBean.getName();
                // The + 1 skips the prepended "all" entry; the third server item (i = 2) is
                // position 3.
                selectedCountryPos = i + 1;
            } else if (countryAndLanguageBean.getId() == DeviceUtils.getCountryId(activity.getApplicationContext())) {
                bean.setCheck(true);
                selectedCountryPos = i + 1;
                selectedCountryName = countryAndLanguageBean.getName();
            }
            bean.setId(countryAndLanguageBean.getId());
            bean.setName(countryAndLanguageBean.getName());
            list.add(bean);
        }
        // Replaces the whole adapter list, so any check marks from an earlier load are gone.
        countryAdapter.setNewInstance(list);
    }

    private void setCountryEmptyView() {
        // 国际加载空显示
        countryAdapter.setEmptyView(R.layout.no_data);

    }

    private void setCityEmptyView() {
        cityAdapter.setEmptyView(R.layout.no_data);
    }

    /**
     * Builds the city list with the "all cities" entry (id 99999) first and checks the entry whose
     * id matches the stored city id.
     */
    private void fillCities(ApiResponse<ResponseData<List<OnlineFmCityInfo>>> response) {
        if (activity == null) return;
        ArrayList<OnlineFmNormalBean> list = new ArrayList<>();
        OnlineFmNormalBean onlineFmNormalBean = new OnlineFmNormalBean();
        onlineFmNormalBean.setName(activity.getString(R.string.fm_online_all));
        onlineFmNormalBean.setId(99999);
        if (onlineFmNormalBean.getId() == DeviceUtils.getCityId(activity.getApplicationContext())) {
            selectedCityPos = 0;
            onlineFmNormalBean.setCheck(true);
        }
        list.add(onlineFmNormalBean);
        List<OnlineFmCityInfo> fmCityInfoList = response.body().getResult();
        for (int i = 0; i < fmCityInfoList.size(); i++) {
            OnlineFmCityInfo countryAndLanguageBean = fmCityInfoList.get(i);
            OnlineFmNormalBean bean = new OnlineFmNormalBean();
            if (countryAndLanguageBean.getId() == DeviceUtils.getCityId(activity.getApplicationContext())) {
                bean.setCheck(true);
                // Shifted by one for the "all" entry, as in fillCountries.
                selectedCityPos = i + 1;
            }
            bean.setId(countryAndLanguageBean.getId());
            bean.setName(countryAndLanguageBean.getName());
            list.add(bean);
        }
        cityAdapter.setNewInstance(list);
    }

    /**
     * Builds the style list with the "all styles" entry (id 999999) first and checks the entry
     * whose id matches the stored style id.
     */
    private void fillStyles(ApiResponse<ResponseData<List<OnlineFmCategoryInfo>>> response) {
        if (activity == null) return;
        ArrayList<OnlineFmNormalBean> list = new ArrayList<>();
        OnlineFmNormalBean onlineFmNormalBean = new OnlineFmNormalBean();
        onlineFmNormalBean.setName(activity.getString(R.string.fm_online_all));
        onlineFmNormalBean.setId(999999);
        if (onlineFmNormalBean.getId() == DeviceUtils.getStyleId(activity.getApplicationContext())) {
            onlineFmNormalBean.setCheck(true);
            selectedStylePos = 0;
        }
        list.add(onlineFmNormalBean);
        for (int i = 0; i < response.body().getResult().size(); i++) {
            OnlineFmCategoryInfo onlineFmCategoryInfo = response.body().getResult().get(i);
            OnlineFmNormalBean bean = new OnlineFmNormalBean();
            if (onlineFmCategoryInfo.getId() == DeviceUtils.getStyleId(activity.getApplicationContext())) {
                bean.setCheck(true);
                // Shifted by one for the "all" entry, so the OK handler can read the style at this
                // index.
                selectedStylePos = i + 1;
            }
            bean.setName(onlineFmCategoryInfo.getName());
            bean.setId(onlineFmCategoryInfo.getId());
            list.add(bean);
        }
        styleAdapter.setNewInstance(list);
    }

    private void setStyleEmptyView() {
        // Unlike the country and city error paths, the style list is cleared before the no_data
        // layout is shown.
        styleAdapter.setList(null);
        // 风格类型加载空显示
        styleAdapter.setEmptyView(R.layout.no_data);

    }
}
