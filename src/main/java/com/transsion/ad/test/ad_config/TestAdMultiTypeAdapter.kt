/*
 * Binds rows for several debug lists with one adapter class: pretty-printed JSON config, plain
 * button labels, country and MCC entries, two kinds of language rows, video rows and download
 * tabs. The constructor's viewType, not the per-position view type, picks both the holder created
 * in onCreateItemViewHolder and the branch used in convert, so each instance holds items of a
 * single kind. Types 3 and 4 inflate ItemLanguageSelectBinding and wrap it in a BindingHolder,
 * which their convert branches then cast back. All other types leave holder creation to the base
 * adapter, which is given layoutResId. On every bind, each item's selection state is read and
 * mapped to visibility, background or text style.
 */
package com.transsion.ad.test.ad_config

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.transsion.ad.R
import com.transsion.fm.me.debug.NationalInformationEntity
import com.transsion.syvanix.base.adapter.BindingHolder
import com.transsion.syvanix.bean.DubsInfo
import com.transsion.syvanix.utils.SyvaNixVideoCtrBean
import com.transsion.fm.album.detail.bean.SoundDownloadTabBean
import compat.ColorResolver
import app.binding2.ItemLanguageSelectBinding
import quickadapter.ItemAdapter

// One adapter for several debug lists; viewType fixes how every item of this instance is bound.
class TestAdMultiTypeAdapter(
    layoutResId: Int,
    val viewType: Int,
    data: List<Any?>
) :
    ItemAdapter<Any?>(layoutResId, data) {

    /**
     * Each branch casts item to the one type its list holds. An item of any other type throws
     * ClassCastException, so an instance must be given only matching data.
     */
    override fun convert(holder: BaseViewHolder, item: Any?) {
        when (viewType) {
            0 -> {
                // This cast is nullable, so a null item binds an empty string instead of failing.
                // A non-null object is rendered as indented multi-line JSON by a fresh
                // pretty-printing Gson.
                val value = item as JsonObject?
                val content = value?.let {
                    GsonBuilder().setPrettyPrinting().create().toJson(it)
                } ?: ""
                holder.setText(R.id.tvConfig, content)
            }

            1 -> {
                // This cast is non-null, so a null entry in a type 1 list throws here.
                val value = item as String
                holder.setText(R.id.btn, value)
            }

            2 -> {
                val info = item as NationalInformationEntity
                val llRoot = holder.getView<LinearLayout>(com.transsion.fm.me.R.id.llRoot)
                // Both branches set the background because holders are recycled. For example, a
                // checked row gets black_30, and an unchecked row that reuses that view is set
                // back to black_10.
                if (info.isChecked) {
                    llRoot.setBackgroundResource(com.transsion.baseui.resource.R.color.black_30)
                } else {
                    llRoot.setBackgroundResource(com.transsion.baseui.resource.R.color.black_10)
                }
                // Each localMcc field is shown after a fixed label such as "Country : " or "Mcc :
                // ".
                holder.setText(com.transsion.fm.me.R.id.tvCountry, "Country : " + info.localMcc.country)
                holder.setText(com.transsion.fm.me.R.id.tvMcc, "Mcc : " + info.localMcc.mcc)
                holder.setText(com.transsion.fm.me.R.id.tvIso, "Iso : " + info.localMcc.iso)
                holder.setText(com.transsion.fm.me.R.id.tvCountryCode, "CountryCode : " + info.localMcc.countryCode)
            }

            3 -> {
                // The cast holds because onCreateItemViewHolder builds a BindingHolder for type 3;
                // the !! relies on that holder carrying its binding.
                val bindingHolder = holder as BindingHolder<ItemLanguageSelectBinding>
                val binding = bindingHolder.binding!!
                val data = item as DubsInfo

                binding.container.isSelected = data.isSelected
                val flagRes = data.lanName ?: ""
                binding.tvName.text = flagRes
                binding.tvNameSelected.text = data.lanName ?: ""
                // Both text views hold the same name and exactly one is shown: a selected row
                // shows tvNameSelected and hides tvName, and an unselected row does the reverse.
                binding.tvName.visibility = if (data.isSelected) View.GONE else View.VISIBLE
                binding.tvNameSelected.visibility = if (data.isSelected) View.VISIBLE else View.GONE
            }

            4 -> {
                // Type 4 is the syvanix_pugc language row; its DubsInfo is the short-drama one, and
                // it shares the type 3 row layout.
                val bindingHolder = holder as BindingHolder<ItemLanguageSelectBinding>
                val binding = bindingHolder.binding!!
                // The name is fully qualified because this DubsInfo shares its simple name with
                // the imported syvanix DubsInfo.
                val data = item as com.transsion.syvanix_pugc.bean.DubsInfo

                binding.container.isSelected = data.isSelected
                val flagRes = data.lanName ?: ""
                binding.tvName.text = flagRes
                binding.tvNameSelected.text = data.lanName ?: ""
                binding.tvName.visibility = if (data.isSelected) View.GONE else View.VISIBLE
                binding.tvNameSelected.visibility = if (data.isSelected) View.VISIBLE else View.GONE
            }

            5 -> {
                val data = item as SyvaNixVideoCtrBean
                val isSelected = data.isSelect
                // Type 5 marks the whole itemView as selected rather than a container view, then
                // toggles the two name views the same way the language rows do.
                holder.itemView.isSelected = isSelected
                holder.getView<View>(com.transsion.syvanix.R.id.tvName).visibility = if (isSelected) View.GONE else View.VISIBLE
                holder.getView<View>(com.transsion.syvanix.R.id.tvNameSelected).visibility = if (isSelected) View.VISIBLE else View.GONE
                // A null name is bound as an empty string in both views.
                holder.setText(com.transsion.syvanix.R.id.tvName,data.name?:"")
                holder.setText(com.transsion.syvanix.R.id.tvNameSelected,data.name?:"")
            }

            else -> {
                // Any viewType outside 0 to 5, including negative values, lands here and expects
                // SoundDownloadTabBean items.
                val data = item as SoundDownloadTabBean
                holder.setText(com.transsion.fm.album.detail.R.id.tv_download_tab_name, data.name)
                // Color, text appearance and background are set in both branches so a recycled row
                // never keeps the other state; a selected tab uses text_05, bold text and the
                // selected background.
                if (data.isSelected) {
                    holder.setTextColor(com.transsion.fm.album.detail.R.id.tv_download_tab_name, ColorResolver.getColor(context, com.transsion.baseui.resource.R.color.text_05))
                    holder.getView<TextView>(com.transsion.fm.album.detail.R.id.tv_download_tab_name).setTextAppearance(com.transsion.baseui.resource.R.style.style_bold_text)
                    holder.setBackgroundResource(com.transsion.fm.album.detail.R.id.ll_download_tab, com.transsion.fm.album.detail.R.drawable.bg_download_tab_selected)
                } else {
                    holder.setTextColor(com.transsion.fm.album.detail.R.id.tv_download_tab_name, ColorResolver.getColor(context, com.transsion.baseui.resource.R.color.text_02))
                    holder.getView<TextView>(com.transsion.fm.album.detail.R.id.tv_download_tab_name).setTextAppearance(com.transsion.baseui.resource.R.style.style_regular_text)
                    holder.setBackgroundResource(com.transsion.fm.album.detail.R.id.ll_download_tab, com.transsion.fm.album.detail.R.drawable.bg_download_tab_unselected)
                }
            }
        }
    }

    /**
     * For types 3 and 4, a payload update only fetches the binding, sets no view and does not
     * reach the base class; all other types delegate to super.
     */
    override fun convertPayloads(holder: BaseViewHolder, item: Any?, payloads: List<Any>) {
        when (viewType) {
            3 -> {
                val bindingHolder = holder as BindingHolder<ItemLanguageSelectBinding>
                val binding = bindingHolder.binding!!
            }

            4 -> {
                val bindingHolder = holder as BindingHolder<ItemLanguageSelectBinding>
                val binding = bindingHolder.binding!!
            }

            else -> super.convertPayloads(holder, item, payloads)
        }
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // this.viewType is the constructor value. This method's own viewType parameter shadows it
        // and is only passed on to the base class.
        return when (this.viewType) {
            3 -> {
                val binding = ItemLanguageSelectBinding.inflate(LayoutInflater.from(context), parent, false)
                BindingHolder(binding)
            }

            4 -> {
                val binding = ItemLanguageSelectBinding.inflate(LayoutInflater.from(context), parent, false)
                BindingHolder(binding)
            }
            else -> super.onCreateItemViewHolder(parent, viewType)
        }
    }
}
