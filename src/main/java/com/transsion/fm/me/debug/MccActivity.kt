package com.transsion.fm.me.debug

import android.os.Bundle
import android.widget.CheckedTextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import adapter.ItemAdapter
import app.kvstore.VShowStore
import app.me.binding.ActivityMccBinding
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.ad.db.mcc.LocalMcc
import com.transsion.ad.strategy.NationalInformationUtils
import com.transsion.base.BasePageActivity
import com.transsion.fm.me.R
import kotlinx.coroutines.launch

/**
 * The lab's MCC picker: lists every country's MCC record and stores the picked MCC as "sp_code",
 * the code the ad country filter prefers to the operator's. Reset clears it; the search field
 * scrolls to a country by MCC, ISO code or name, and its text can be stored as a custom MCC.
 */
class MccActivity : BasePageActivity<ActivityMccBinding>() {

    @JvmField var adapter: ItemAdapter? = null

    /** The checked row, or -1 while none is. */
    @JvmField var currentPosition = -1

    override fun getViewBinding(): ActivityMccBinding = ActivityMccBinding.inflate(layoutInflater)

    override fun initView(savedInstanceState: Bundle?) {
        val list = MccAdapter()
        adapter = list
        binding.rv.layoutManager = LinearLayoutManager(this)
        binding.rv.adapter = list
        list.setOnItemClickListener(MccItemClickListener(this))
        binding.et.setOnEditorActionListener(MccEditorActionListener(this))
        binding.btnReset.setOnClickListener {
            saveSelected(null)
            uncheckCurrent()
            binding.et.setText("")
        }
        binding.btnCustomInformation.setOnClickListener {
            val code = binding.et.text?.toString()?.trim().orEmpty()
            // An empty field stores nothing.
            if (code.isNotEmpty()) {
                VShowStore.vshowStore.encode(KEY_SP_CODE, code)
                uncheckCurrent()
            }
        }
        lifecycleScope.launch {
            val saved = VShowStore.vshowStore.decodeString(KEY_SP_CODE, "")
            val all: List<LocalMcc> = NationalInformationUtils.getAllNationalInformationList()
            val entities = all.map { NationalInformationEntity(it, !saved.isNullOrEmpty() && it.mcc == saved) }
            currentPosition = entities.indexOfFirst { it.isChecked }
            list.setList(entities)
        }
    }

    /** Shows the picked MCC in the search field; null clears it. */
    fun selectMcc(localMcc: LocalMcc?) {
        binding.et.setText(localMcc?.mcc ?: "")
    }

    /** Scrolls to the first row whose MCC, ISO code or country name matches [input] (case ignored). */
    fun locationMcc(input: String) {
        val key = input.trim()
        if (key.isEmpty()) return
        val rows = adapter?.data ?: return
        val index = rows.indexOfFirst {
            val mcc = (it as? NationalInformationEntity)?.localMcc ?: return@indexOfFirst false
            mcc.mcc.equals(key, true) || mcc.iso.equals(key, true) || mcc.Country.equals(key, true)
        }
        if (index >= 0) {
            (binding.rv.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(index, 0)
        }
    }

    private fun uncheckCurrent() {
        val rows = adapter?.data
        val previous = currentPosition
        if (rows != null && previous >= 0 && previous < rows.size) {
            (rows[previous] as? NationalInformationEntity)?.isChecked = false
            adapter?.notifyItemChanged(previous)
        }
        currentPosition = -1
    }

    private class MccAdapter : ItemAdapter(R.layout.item_national_information_layout) {
        override fun convert(holder: BaseViewHolder, item: Any) {
            val entity = item as NationalInformationEntity
            val row = holder.getView<CheckedTextView>(android.R.id.text1)
            val mcc = entity.localMcc
            row.text = "${mcc.Country ?: ""}  ${mcc.mcc}  ${mcc.iso}"
            row.isChecked = entity.isChecked
        }
    }

    companion object {
        private const val KEY_SP_CODE = "sp_code"

        /** Stores the row's MCC as the ad filter's code; null removes it. */
        @JvmStatic
        fun saveSelected(entity: NationalInformationEntity?) {
            val mcc = entity?.localMcc?.mcc
            if (mcc.isNullOrEmpty()) {
                VShowStore.vshowStore.removeValueForKey(KEY_SP_CODE)
            } else {
                VShowStore.vshowStore.encode(KEY_SP_CODE, mcc)
            }
        }
    }
}
