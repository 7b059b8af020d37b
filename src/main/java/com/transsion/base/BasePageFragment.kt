/*
 * Generic base fragment that builds its ViewBinding and ViewModel by reflection from the
 * subclass's type arguments: index 0 is the binding and index 1 is the ViewModel. When inflation
 * succeeds it calls initView and initData once the view exists, and it calls lazyLoad on the first
 * resume. Page-view analytics (onPageResume/onPagePause) run only while the fragment is both
 * resumed and visible; onHiddenChanged covers hide and show changes while resumed. operateHolder
 * is registered as a network listener in onViewCreated and unregistered in onDestroyView.
 */
package com.transsion.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import app.analytics4.LogConfigProvider
import app.analytics4.LogViewConfig
import analytics.AnalyticsHolder
import com.blankj.utilcode.util.NetworkUtils
import com.cloud.tornetra.sdk.SdkHelpers
import com.transsion.base.widgets.view.DefaultErrorView
import com.transsion.fm.home.operate.OperateTabCallback
import com.transsion.subtitle_download.utils.AppUtils
import valueutil.ValueUtils
import app.support.AppLogUtils
import java.lang.reflect.ParameterizedType

abstract class BasePageFragment<VB : ViewBinding, VM : ViewModel> : BaseFragment(), LogConfigProvider {
    var binding: VB? = null
    var viewModel: VM? = null
    var operateHolder: OperateTabCallback? = null

    private val lazyLogViewConfig: LogViewConfig? by lazy {
        newLogViewConfig()
    }
    override fun getLogViewConfig(): LogViewConfig? = lazyLogViewConfig

    open fun newLogViewConfig(): LogViewConfig? = null

    open fun inflateBinding(inflater: LayoutInflater): VB? {
        return try {
            // This works only when the concrete class's direct superclass is the parameterized
            // BasePageFragment<VB, VM>. Otherwise the cast or index fails, the exception is caught
            // and the method returns null.
            val superClass = javaClass.genericSuperclass
            @Suppress("UNCHECKED_CAST")
            val bindingClass = (superClass as ParameterizedType).actualTypeArguments[0] as Class<VB>
            // inflate is a static method, so it is invoked with a null receiver.
            bindingClass.getMethod("inflate", LayoutInflater::class.java)
                .invoke(null, inflater) as VB
        } catch (e: Exception) {
            // Returning null makes onCreateView return no view and onViewCreated skip initView and
            // initData.
            e.printStackTrace()
            null
        }
    }

    open fun createViewModel(): VM? {
        return try {
            val superClass = javaClass.genericSuperclass
            @Suppress("UNCHECKED_CAST")
            val vmClass = (superClass as ParameterizedType).actualTypeArguments[1] as Class<VM>
            // The provider uses this fragment's own store, so the ViewModel lives as long as the
            // fragment does.
            val provider = androidx.lifecycle.ViewModelProvider(
                viewModelStore,
                defaultViewModelProviderFactory,
                defaultViewModelCreationExtras
            )
            val modelClass = vmClass.kotlin
            val qualifiedName = modelClass.qualifiedName
                ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
            // The key combines a fixed prefix with the class's qualified name, giving one instance
            // per ViewModel class in this store. Local and anonymous classes have no qualified
            // name, so they throw above and end up as null.
            provider.get(
                "androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName",
                vmClass
            )
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    open fun onPageResume() {
        AppUtils.updateLogViewTimestamp(this)
        // logViewConfig resolves to getLogViewConfig(). Without a config, only the timestamp is
        // updated and no screen_view event is sent.
        logViewConfig?.let { lc ->
            val screenName = lc.screenName
            AppLogUtils.logError("page_pv", "now in $screenName", true)
            val screenClass = javaClass.simpleName
            AnalyticsHolder.getAnalytics().logEvent(
                "screen_view",
                ValueUtils.bundleOf("screen_name", screenName, "screen_class", screenClass)
            )
        }
    }

    open fun onPagePause() {
        AppUtils.maybeFlushLogViewConfig(this)
        logViewConfig?.let { lc -> SdkHelpers.B(StringBuilder("now out "), lc.screenName, "page_pv", true) }
    }

    /**
     * The listener is unregistered before operateHolder is cleared. Clearing binding drops the old
     * views while the fragment instance itself may live on.
     */
    override fun onDestroyView() {
        operateHolder?.let { NetworkUtils.unregisterNetworkStatusChangedListener(it) }
        operateHolder = null
        binding = null
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = inflateBinding(inflater)
        // The ViewModel is created even when binding inflation failed.
        viewModel = createViewModel()
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (binding != null) {
            initView()
            initData()
        }
        // Paired with the NetworkUtils.unregisterNetworkStatusChangedListener call in onDestroyView.
        operateHolder?.let { NetworkUtils.registerNetworkStatusChangedListener(it) }
    }

    /**
     * Set per instance and never reset, so lazyLoad runs only on the first resume. It runs even if
     * the fragment is hidden, and not again after the view is recreated.
     */
    var firstResume = true
    override fun onResume() {
        super.onResume()
        // A hidden fragment does not count as a visible page, so no page-view analytics run.
        if (!isHidden) {
            onPageResume()
        }
        if (firstResume) {
            firstResume = false
            lazyLoad()
        }
    }

    override fun onPause() {
        super.onPause()
        if (!isHidden) {
            onPagePause()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Only a resumed fragment changes page state here; otherwise onResume/onPause handle it.
        // For example, a resumed fragment that is hidden gets onPagePause, and onPageResume when
        // shown again.
        if (!isAdded) return
        if (isResumed) {
            if (hidden) {
                onPagePause()
            } else {
                onPageResume()
            }
        }
    }

    abstract fun initView()

    abstract fun initData()

    abstract fun lazyLoad()

    /**
     * requireContext throws if the fragment is not attached, so call this only while attached.
     */
    fun createErrorView(type: String, onRetryListener: View.OnClickListener?): DefaultErrorView {
        return DefaultErrorView(requireContext()).apply {
            setErrorType(type)
            setOnButtonClickListener(onRetryListener)
        }
    }
}
