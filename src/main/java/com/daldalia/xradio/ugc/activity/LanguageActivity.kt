/*
 * Lets the user choose one language from a list fetched from the server. The starting intent may
 * carry the current choice; when the list arrives the item with the same id is checked, or English
 * (shortCode "en") when that choice has no positive id, and the checked item becomes
 * selectedLanguage. Taps move the check, and going back posts the choice, which may be null, as a
 * LanguageSelectedEvent.
 */
package com.daldalia.xradio.ugc.activity

import android.content.Intent
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.daldalia.xradio.R
import com.daldalia.xradio.activity.XRadioBaseActivity
import com.daldalia.xradio.api.ApiCallback
import com.daldalia.xradio.api.ResponseData
import com.daldalia.xradio.ugc.adapter.LanguageAdapter
import com.daldalia.xradio.ugc.bean.LanguageBean
import com.daldalia.xradio.views.rvloademptyerrorview.RvErrorView
import com.lzy.okgo.request.GetRequest
import unnamed.ApiResponse
import unnamed.ApiUrls
import unnamed.HttpClient
import unnamed.LanguageSelectedEvent
import unnamed.NetworkUtils
import unnamed.RequestCacheHelper
import unnamed.RequestIdGenerator
import unnamed.ToastUtils
import com.daldalia.xradio.R.id as ViewIds
import org.greenrobot.eventbus.EventBus

class LanguageActivity : XRadioBaseActivity() {

    private var adapter: LanguageAdapter? = null

    /**
     * Starts as the intent's LANGUAGE_BEAN and is replaced by the list's checked item and by each
     * tap.
     */
    private var selectedLanguage: LanguageBean? = null

    override fun getLayoutId(): Int = R.layout.activity_language_layout

    override fun initData() {
        fetchLanguages()
    }

    override fun initView() {
        val intent: Intent? = getIntent()
        if (intent != null) {
            selectedLanguage = intent.getParcelableExtra("LANGUAGE_BEAN")
        }
        val layoutManager = LinearLayoutManager(this)
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL)
        findViewById<RecyclerView>(ViewIds.rv_language)?.setLayoutManager(layoutManager)
        adapter =
            LanguageAdapter(this, R.layout.item_area)
        adapter?.setOnItemClickListener { _, _, i ->
            val languageAdapter = adapter
            if (languageAdapter != null) {
                val curr = selectedLanguage
                // The old position is looked up before its flag is cleared, so that row is redrawn
                // unchecked.
                val lastPos = languageAdapter.getItemPosition(curr)
                // un-check pre language
                curr?.isChecked = false
                languageAdapter.notifyItemChanged(lastPos)
                val checkedLanguageBean: LanguageBean = languageAdapter.getItem(i)
                checkedLanguageBean.isChecked = true
                languageAdapter.notifyItemChanged(i)
                selectedLanguage = checkedLanguageBean
            }
        }
        findViewById<RecyclerView>(ViewIds.rv_language)?.setAdapter(adapter)
        // The back icon goes through onBackPressed, so the choice is posted the same way as for
        // the system back.
        findViewById<ImageView>(ViewIds.iv_back)?.setOnClickListener { _ ->
            this.onBackPressed()
        }
    }

    /**
     * Posts the current choice, then finishes without calling super.
     */
    override fun onBackPressed() {
        EventBus.getDefault().post(LanguageSelectedEvent(selectedLanguage))
        finish()
    }

    private fun fetchLanguages() {
        val url = ApiUrls.languageList
        val reqId = RequestIdGenerator.generate()
        val getRequest = HttpClient.get<ResponseData<List<LanguageBean>>>(url)
            .headers("requestid", reqId) as GetRequest<ResponseData<List<LanguageBean>>>
        RequestCacheHelper.setCacheKey(getRequest, url)
        getRequest.execute(object : ApiCallback<ResponseData<List<LanguageBean>>>() {
            /**
             * Cache success: a usable cached response is handled like a fresh one.
             */
            override fun onCacheSuccess(response: ApiResponse<ResponseData<List<LanguageBean>>>?) {
                super.onCacheSuccess(response)
                if (RequestCacheHelper.isCacheValid(response)) {
                    onSuccess(response)
                }
            }

            // A failed request empties the list and shows a retry view.
            override fun onError(response: ApiResponse<ResponseData<List<LanguageBean>>>?) {
                super.onError(response)
                showEmptyView()
            }

            override fun onSuccess(response: ApiResponse<ResponseData<List<LanguageBean>>>?) {
                // The callback's type has the list parsed as languages.
                val listWrapper = response?.body()
                val languages = listWrapper?.result
                if (languages != null) {
                    // An empty list leaves the adapter's rows as they were.
                    if (languages.isNotEmpty()) {
                        for (item in languages) {
                            item.isDefault = item.shortCode == "en"
                            // Without a starting choice, isChecked stays as parsed.
                            if (selectedLanguage != null) {
                                if (selectedLanguage!!.id > 0) {
                                    item.isChecked = selectedLanguage?.id == item.id
                                } else {
                                    item.isChecked = item.isDefault
                                }
                            }
                            // When several items are checked, the last one becomes the choice.
                            if (item.isChecked) {
                                selectedLanguage = item
                            }
                        }
                        adapter?.setList(languages)
                    }
                } else {
                    adapter?.setList(null)
                }
            }
        })
    }

    private fun showEmptyView() {
        adapter?.setList(null)
        val rvErrorView = RvErrorView(this)
        adapter?.setEmptyView(rvErrorView)
        rvErrorView.setOnRetryClickListener(object : RvErrorView.OnRetryClickListener {
            override fun onRetryClick() {
                // Retry fetches again only when the network is available; otherwise a toast shows.
                if (NetworkUtils.isNetworkAvailable(this@LanguageActivity)) {
                    fetchLanguages()
                } else {
                    ToastUtils.showShort(R.string.no_net)
                }
            }
        })
    }

    companion object
}
