/*
 * Adapter for the nested list inside the radio-list card. Each row shows a title, a subtitle built
 * from genres and tags, and an image, and sends a browse report when bound. The region code is
 * resolved once, when the adapter is built, from the stored country JSON, and goes into every
 * browse and click report. reportClick builds the same parameter set as the browse report plus
 * module_name and sends it as a click event.
 */
package com.transsion.fm.home.operate.provider

import app.analytics4.AnalyticsReporter
import android.view.View
import android.widget.ImageView
import androidx.databinding.ContentHelpers
import apputils.AppUtils
import baseadapter.ItemAdapter
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.base.common.data.bean.Content
import com.transsion.base.common.data.bean.RegionBean
import com.transsion.base.common.data.bean.Subject
import com.transsion.base.deps.utils.addSubjectParams
import com.transsion.fm.home.R
import com.transsion.fm.home.operate.OperateTabFragment
import com.transsion.fm.home.operate.data.OperateItem
import app.operate.ops.MmkvHolder
import app.operate.ops.OperateOpsUtils
import media.ImageHelper
import app.image.ImageConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import operateparams.addOperateParams

class RadioListProvider(
    @JvmField val operateItem: OperateItem,
    val index: Int
) : ItemAdapter(R.layout.provider_item_radio_list, null) {
    /**
     * Fixed for the adapter's lifetime. It is an empty string when neither stored key holds data
     * or the parsed region has no countryCode.
     */
    val regionCode: String

    init {
        // online_fm_country_data wins; online_fm_normal_country is used only when the first is
        // null or empty.
        var regionStr = MmkvHolder.getMmkv().getString("online_fm_country_data", "")
        if (regionStr.isNullOrEmpty()) {
            regionStr = MmkvHolder.getMmkv().getString("online_fm_normal_country", "")
        }
        regionCode = if (regionStr.isNullOrEmpty()) {
            ""
        } else {
            val region = GsonUtils.fromJson(regionStr, RegionBean::class.java)
            region?.countryCode ?: ""
        }
    }

    /**
     * item must be a Content. Runs on each bind of a row, so both visibility states of the
     * subtitle are handled and a browse report goes out every time.
     */
    override fun convert(holder: BaseViewHolder, item: Any) {
        val data = item as Content
        val adapterPosition = holder.bindingAdapterPosition

        holder.setText(R.id.provider_radio_list_item_title, ContentHelpers.q(data))
        val des = ArrayList<String>()
        // Album data takes priority, so the sound's genres and tags are ignored when an album is
        // present. Genres come before tags; for example, genres [Pop] and tags [Live] give [Pop,
        // Live].
        if (data.album != null) {
            data.album?.genres?.forEach {
                des.add(it)
            }
            data.album?.tags?.forEach {
                des.add(it)
            }
        } else {
            data.sound?.genres?.forEach { des.add(it) }
            data.sound?.tags?.forEach { des.add(it) }
        }
        if (des.isNotEmpty()) {
            holder.setText(
                R.id.provider_radio_list_item_des,
                OperateOpsUtils.buildSubtitleText(context, des)
            )
            holder.setVisible(R.id.provider_radio_list_item_des, true)
        } else {
            // Gone rather than just empty, so a row without genres or tags collapses the subtitle
            // line.
            holder.setGone(R.id.provider_radio_list_item_des, true)
        }

        (holder.itemView.getTag(R.id.provider_radio_list_item_image) as? Job)?.cancel()
        // The Job cancelled above belongs to an earlier bind of this recycled view. Only an
        // explicit true from ContentHelpers.l takes the coroutine path.
        if (ContentHelpers.l(data) == true) {
            // Each bind gets a new scope on Dispatchers.Default, and the Job is saved in the tag
            // so the next bind of this view can cancel it.
            val job = CoroutineScope(Dispatchers.Default).launch {
                loadRadioListImage(
                    content = data,
                    adapter = this@RadioListProvider,
                    holder = holder
                )
            }
            holder.itemView.setTag(R.id.provider_radio_list_item_image, job)
        } else {
            ImageConfig.halfScreenWidth // 显式触发类加载
            val request = ImageHelper.createBlurHashHelper(context)
            request.url(ContentHelpers.n(data))
            request.width = SizeUtils.dp2px(68f)
            request.blurHash = ContentHelpers.m(data) ?: ""
            request.load(holder.getView<ImageView>(R.id.provider_radio_list_item_image))
        }

        // The row and its play button get separate listeners, told apart by the last argument,
        // each with the position captured at bind time.
        holder.itemView.setOnClickListener(RadioListClickListener(this, data, adapterPosition, 0))
        holder.getView<View>(R.id.provider_radio_list_item_play)
            .setOnClickListener(RadioListClickListener(this, data, adapterPosition, 1))

        val sound = data.sound
        val params = mutableMapOf<String, String?>()
        params["position"] = adapterPosition.toString()
        params["radio_list_region"] = regionCode
        operateItem.addOperateParams(params)
        // Subject parameters are added only for sound entries; album entries report just position,
        // region and operate parameters.
        sound?.addSubjectParams(params)
        AnalyticsReporter.lastPageName // 显式触发类加载
        OperateTabFragment.Companion // 显式触发类加载
        val path = AppUtils.buildHomePath(index)
        AnalyticsReporter.reportBrowse(path, params)
    }

    /**
     * position is sent as a string and modelName under module_name, which may be null. The other
     * keys match the browse report in convert, except that subject parameters come from the given
     * subject rather than the row's sound.
     */
    fun reportClick(position: Int, subject: Subject?, modelName: String?) {
        val params = mutableMapOf<String, String?>()
        params["position"] = "$position"
        params["module_name"] = modelName
        params["radio_list_region"] = regionCode
        operateItem.addOperateParams(params)
        subject?.addSubjectParams(params)
        AnalyticsReporter.lastPageName // 显式触发类加载
        OperateTabFragment.Companion // 显式触发类加载
        val path = AppUtils.buildHomePath(index)
        AnalyticsReporter.reportClick(path, params)
    }
}
