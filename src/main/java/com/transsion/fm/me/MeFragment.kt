/*
 * Shows the Me tab as a RecyclerView list fed by MeViewModel. initView creates the adapter, and
 * initData then routes every non-empty page list into it and registers for account events, which
 * onDestroy undoes. Each page resume and each logout or user change asks the view model to rebuild
 * the list. Account events also store the user id and status in the page's log parameters.
 */
package com.transsion.fm.me

import account.AccountChangeListener
import account.ConfigService
import app.provider.MeItemAdapter
import app.provider.MeItemProvider
import android.view.LayoutInflater
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.CommonUtils
import com.transsion.base.BasePageFragment
import com.transsion.base.common.data.bean.UserInfo
import com.transsion.fm.ad.preload.FmAdPreloadManager
import com.transsion.fm.home.subpage.online.ServiceFactory
import app.me.binding.FragmentMeBinding
import app.analytics4.LogViewConfig

class MeFragment : BasePageFragment<FragmentMeBinding, MeViewModel>(), AccountChangeListener {

    /**
     * Resolved on first access and read by LogoutDialogListener as well; when it is null, every
     * account call here is skipped.
     */
    val accountManager: Lazy<ConfigService?> = lazy {
        ServiceFactory.getConfigService()
    }

    var adapter: MeItemAdapter? = null

    override fun inflateBinding(inflater: LayoutInflater): FragmentMeBinding {
        return FragmentMeBinding.inflate(inflater)
    }

    override fun lazyLoad() {
    }

    override fun newLogViewConfig(): LogViewConfig {
        return LogViewConfig(
            "/me/tab",
            true
        )
    }

    override fun onPageResume() {
        super.onPageResume()
        // 刷新数据，触发此方法
        viewModel?.fetchProfile()

        FmAdPreloadManager.executeMePagePreloads(lifecycleScope)

    }

    override fun initData() {
        viewModel?.pageList?.observe(this) {
            // A null or empty list is ignored, so the adapter keeps the rows it last had.
            if (it.isNullOrEmpty()) {
                return@observe
            }
            adapter?.setList(it)
        }

        accountManager.value?.registerAccountListener(this)
    }

    override fun initView() {
        binding?.run {
            // Only the top padding is set, from CommonUtils.p(), and the existing bottom padding
            // is kept.
            meMainRecycler.setPadding(0, CommonUtils.p(), 0, meMainRecycler.paddingBottom)
            meMainRecycler.layoutManager = LinearLayoutManager(meMainRecycler.context)
            adapter = MeItemAdapter(mutableListOf()).apply {
                addItemProvider(MeItemProvider())
                addItemProvider(MeItemProvider(this@MeFragment))
            }
            meMainRecycler.adapter = adapter
        }
    }

    override fun updateUserInfo(user: UserInfo) {
        // Type 1 is the profile item at the top of the list
        adapter?.data?.forEachIndexed { _, baseNode ->
            if (baseNode.type == 1) {
                baseNode.data = user
            }
        }
    }

    /**
     * With a null user, the current account user is used; if that is null too, user_id is stored
     * as null and user_status as the text "null".
     */
    fun reportUserLogInfo(user: UserInfo?) {
        val info = user ?: accountManager.value?.getCurrentUser()
        logViewConfig?.params?.put(
            "user_id",
            info?.userId
        )
        logViewConfig?.params?.put(
            "user_status",
            info?.userType.toString()
        )
    }

    override fun onLogout() {
        viewModel?.fetchProfile()
        reportUserLogInfo(null)
    }

    override fun onUserChanged(user: UserInfo) {
        viewModel?.fetchProfile()
        reportUserLogInfo(user)
    }

    /**
     * Unregistering before super.onDestroy pairs with the registration in initData, so the service
     * stops calling back into this fragment.
     */
    override fun onDestroy() {
        accountManager.value?.unregisterAccountListener(this)
        super.onDestroy()
    }
}
