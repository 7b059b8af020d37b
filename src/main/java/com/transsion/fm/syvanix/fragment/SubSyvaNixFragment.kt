package com.transsion.fm.syvanix.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.BarUtils
import com.transsion.fm.syvanix.R
import com.transsion.syvanix.ui.fragment.MovieFragment
import syvanix.binding.SyvaNixSubBinding

/**
 * The short-drama tab that SyvaNixEntry.createTabFragment makes: its header background, as high as
 * the status bar, over the drama list (MovieFragment, which then leaves out its own header background).
 */
class SubSyvaNixFragment : Fragment() {

    var binding: SyvaNixSubBinding? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        SyvaNixSubBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.headerBackground?.layoutParams?.height = BarUtils.getStatusBarHeight()
        if (childFragmentManager.findFragmentById(R.id.sub_shor_tv_container) == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.sub_shor_tv_container, MovieFragment().apply { arguments = bundleOf("hide_header_bg" to true) })
                .commit()
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    companion object {
        /** The code of each tab id, the first one given for it. */
        @JvmField
        val tabCodes = HashMap<Int, String>()
    }
}
