package com.transsion.syvanix.ui.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.analytics4.AnalyticsReporter
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.syvanix.R
import com.transsion.syvanix.bean.AppointSubject
import toast.ToastHelper

/**
 * The strip of an appointment card: one cell per subject announced ahead of its release, with its
 * cover, title and a book/booked button. [variant] 0 is the short-drama card (its poster opens
 * "/shorts/detail"), any other the short-video card ("/movie/detail"). A subject counts as booked
 * while its seenStatus is [STATUS_BOOKED] (want to see); booking adds one to its wantToSeeCount.
 */
class AppointmentAdapter(
    private val pageName: String,
    private val variant: Int
) : adapter.ItemAdapter(R.layout.short_tv_op_appointment_item) {

    companion object {
        const val STATUS_BOOKED = 1
        const val STATUS_NONE = 0
    }

    /** The card the strip belongs to (the short-drama or the short-video OperateItem); its ids go into the reports. */
    var operateItem: Any? = null

    /** The context a poster tap navigates from. */
    fun getRouteContext(): Context = context

    fun setItems(list: List<AppointSubject>) {
        setList(list)
    }

    override fun convert(holder: BaseViewHolder, item: Any) {
        val subject = item as AppointSubject
        val position = holder.bindingAdapterPosition.coerceAtLeast(0)
        holder.getViewOrNull<TextView>(R.id.sub_operation_appointment_item_title)?.text = subject.title.orEmpty()
        holder.getViewOrNull<ImageView>(R.id.sub_operation_appointment_image)?.let { cover ->
            Glide.with(cover).load(subject.cover?.url).into(cover)
        }
        bindBookedState(holder, subject)
        val poster = holder.getViewOrNull<View>(R.id.sub_operation_appointment_image) ?: holder.itemView
        poster.setOnClickListener(AppointmentPosterClickListener(this, subject, position, true, variant))
        holder.getViewOrNull<View>(R.id.sub_operation_appointment_checked)?.setOnClickListener(
            // variant 0 of the button listener cancels, any other books.
            AppointmentButtonClickListener(position, this, holder, subject, position, true, 0)
        )
        holder.getViewOrNull<View>(R.id.sub_operation_appointment_unchecked)?.setOnClickListener(
            AppointmentButtonClickListener(position, this, holder, subject, position, true, 1)
        )
    }

    private fun isBooked(subject: AppointSubject) = subject.seenStatus == STATUS_BOOKED

    private fun bindBookedState(holder: BaseViewHolder, subject: AppointSubject) {
        val booked = isBooked(subject)
        holder.getViewOrNull<View>(R.id.sub_operation_appointment_checked)?.visibility =
            if (booked) View.VISIBLE else View.GONE
        holder.getViewOrNull<View>(R.id.sub_operation_appointment_unchecked)?.visibility =
            if (booked) View.GONE else View.VISIBLE
        holder.getViewOrNull<TextView>(R.id.sub_operation_appointment_booked)?.text =
            (subject.wantToSeeCount ?: 0L).toString()
    }

    /** Books ([add] true) or cancels the subject's appointment, redraws its cell and says so in a toast. */
    fun updateAppointmentState(holder: BaseViewHolder, subject: AppointSubject, add: Boolean) {
        if (isBooked(subject) == add) {
            return
        }
        subject.seenStatus = if (add) STATUS_BOOKED else STATUS_NONE
        val count = subject.wantToSeeCount ?: 0L
        subject.wantToSeeCount = if (add) count + 1 else (count - 1).coerceAtLeast(0L)
        bindBookedState(holder, subject)
        ToastHelper.instance.showToast(
            "",
            if (add) R.string.short_tv_appointment_add_success else R.string.short_tv_appointment_delete_success,
            0, 0, 0, 0
        )
    }

    /** Reports a show ([isExposure]) or a click of [eventType] on the short-drama card. */
    fun trackClick(isExposure: Boolean, subject: AppointSubject, position: Int, eventType: String, fromList: Boolean) {
        val opId = (operateItem as? com.transsion.syvanix.bean.OperateItem)?.opId
        report(isExposure, subject, position, eventType, fromList, opId)
    }

    /** [trackClick] for the short-video card, whose operate item is the short-video module's own. */
    fun trackClickPugc(isExposure: Boolean, subject: AppointSubject, position: Int, eventType: String, fromList: Boolean) {
        val opId = (operateItem as? com.transsion.syvanix_pugc.bean.OperateItem)?.opId
        report(isExposure, subject, position, eventType, fromList, opId)
    }

    private fun report(isExposure: Boolean, subject: AppointSubject, position: Int, eventType: String, fromList: Boolean, opId: String?) {
        val params = HashMap<String, String?>()
        params["event_type"] = eventType
        params["subjectId"] = subject.subjectId
        params["position"] = position.toString()
        params["opId"] = opId
        params["from_list"] = fromList.toString()
        if (isExposure) {
            AnalyticsReporter.reportShow(pageName, params)
        } else {
            AnalyticsReporter.reportClick(pageName, params)
        }
    }
}
