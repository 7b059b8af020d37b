/*
 * Bottom sheet that lets the user pick a region from a two-column grid. bindViews seeds the
 * adapter's selection from the JSON stored under online_fm_country_data. It then loads the list
 * through an activity-scoped RegionChooseViewModule whose regionsState feeds the adapter. A click
 * only updates regionAdapter.selectedRegion, runs callback and dismisses; callback takes no
 * argument, so a listener reads the choice from regionAdapter.
 */
package com.transsion.fm.home.region

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.GsonUtils
import com.transsion.base.common.data.bean.RegionBean
import com.transsion.base.widgets.bottomSheet.BaseBottomSheetDialog
import com.transsion.fm.home.R
import databinding.RegionChooseBinding
import app.operate.ops.MmkvHolder

class RegionChooseDialog : BaseBottomSheetDialog(R.layout.dialog_region_choose) {

    var binding: RegionChooseBinding? = null
    var regionAdapter: RegionAdapter? = null
    var callback: (() -> Unit)? = null

    override fun bindViews(view: View) {
        binding = RegionChooseBinding.bind(view!!)
        binding?.ivClose?.setOnClickListener {
            this.dismiss()
        }
        regionAdapter = RegionAdapter(
            R.layout.item_region_layout, ArrayList()
        )
        val regionBean = GsonUtils.fromJson(
            MmkvHolder.getStore().getString("online_fm_country_data", ""),
            RegionBean::class.java
        ) as RegionBean?
        regionAdapter?.selectedRegion = regionBean
        regionAdapter?.setOnItemClickListener { _, _, position ->
            regionAdapter?.selectedRegion = regionAdapter?.getItem(position) as? RegionBean
            callback?.invoke()
            this@RegionChooseDialog.dismiss()
        }
        binding?.rvRegion?.let { rv ->
            rv.layoutManager = GridLayoutManager(rv.context, 2)
            rv.adapter = regionAdapter
        }
        (context as? AppCompatActivity)?.let {
            val vm = ViewModelProvider(it)[RegionChooseViewModule::class.java]
            vm.regionsState.observe(viewLifecycleOwner) { region ->
                regionAdapter?.setList(region?.regions)
            }

            vm.getList()
        }

    }

}
