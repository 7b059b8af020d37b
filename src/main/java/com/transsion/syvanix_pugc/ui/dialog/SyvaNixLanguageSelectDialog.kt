/*
 * Shows a bottom dialog listing languages to pick from. onCreate sets the theme, onCreateDialog
 * pins the window to the bottom at full width with 0.5 dim and no default background, and
 * onViewCreated wires the close icon and builds the list. A tap passes a DubsInfo that is not
 * already selected to onLanguageSelected, refreshes the list and dismisses. The adapter starts
 * with an empty list.
 */
package com.transsion.syvanix_pugc.ui.dialog

import com.transsion.syvanix.bean.DubsInfo
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import app.binding2.LanguageListDialogBinding
import appstate.AppViewModel
import com.transsion.ad.test.ad_config.TestAdMultiTypeAdapter
import com.transsion.syvanix.R
import com.transsion.syvanix.base.dialog.BaseViewBindingDialog
import com.transsion.syvanix_pugc.base.widget.NpaLinearLayoutManager
import com.transsion.syvanix_pugc.viewmodel.LanguageViewModel

class SyvaNixLanguageSelectDialog : BaseViewBindingDialog<LanguageListDialogBinding>() {
    private val languageViewModel by activityViewModels<LanguageViewModel>()
    private val appViewModel by activityViewModels<AppViewModel>()

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> LanguageListDialogBinding {
        return LanguageListDialogBinding::inflate
    }

    /**
     * Assigned in onViewCreated, so it is null until the view exists.
     */
    var adapter: TestAdMultiTypeAdapter? = null

    /** Called with the language the user picked, when it differs from the selected one. */
    var onLanguageSelected: ((DubsInfo) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before onCreateDialog builds the dialog, which is why it sits in
        // onCreate.
        setStyle(STYLE_NORMAL, R.style.SyvaNixBottomDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            window?.apply {
                setWindowAnimations(R.style.SyvaNixBottomDialogAnimation)
                setGravity(Gravity.BOTTOM)
                setDimAmount(0.5f)
                decorView.setPadding(0, 0, 0, 0)
                // A fresh LayoutParams is used when attributes is null; only the width is changed
                // here.
                val params = (attributes ?: WindowManager.LayoutParams()).apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                }
                setBackgroundDrawable(null) // ❌ 去掉默认 dialog 背景
                // Assigning attributes back is what applies the MATCH_PARENT width to the window.
                attributes = params
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // binding is nullable; if it is absent, the close icon gets no listener.
        binding?.closeIcon?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        // viewType 4 binds the pugc language rows; the holders come from the adapter, not a layout id.
        adapter = TestAdMultiTypeAdapter(0, 4, mutableListOf()).apply {
            setOnItemClickListener { _, _, position ->
                // A language other than the selected one goes to onLanguageSelected.
                val picked = data[position] as DubsInfo
                // Tapping the already selected language fires no callback but still refreshes and
                // closes.
                if (!picked.isSelected) onLanguageSelected?.invoke(picked)
                adapter?.notifyDataSetChanged()
                dismissAllowingStateLoss()
            }
        }
        binding?.recycler?.apply {
            layoutManager = NpaLinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // The qualified this is needed because inside apply a plain adapter would name the
            // RecyclerView's own property.
            adapter = this@SyvaNixLanguageSelectDialog.adapter
        }
    }
}
