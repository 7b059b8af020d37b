/*
 * Shows an operate item's title and a horizontal list of its appointment subjects, keeping only
 * those whose date is after the current time. The constructor inflates and binds the layout,
 * builds the adapter with the page name, sets a horizontal layout manager with spacing and loads
 * the filtered list. updateData later replaces the title and the items in the same way and also
 * hands the item to the adapter.
 */
package com.transsion.syvanix_pugc.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding2.AppointmentBinding as AppointmentOpBinding
import com.transsion.syvanix.R
import com.transsion.syvanix.ui.adapter.AppointmentAdapter
import com.transsion.syvanix_pugc.bean.AppointSubject
import com.transsion.syvanix_pugc.bean.OperateItem
import ui.click.SpacingItemDecoration
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SyvaNixOpAppointmentView constructor(
    pageName: String,
    item: OperateItem,
    position : Int,
    mergeMode: Boolean,
    context: Context,
    attributeSet: AttributeSet?,
    defStyle: Int
) : ConstraintLayout(context, attributeSet, defStyle) {

    constructor(pageName: String,item: OperateItem,position : Int, mergeMode: Boolean, context: Context) :
        this(pageName,item,position,mergeMode,context, null)

    constructor(pageName: String,item: OperateItem,position : Int, mergeMode: Boolean, context: Context, attributeSet: AttributeSet?) :
            this(pageName, item, position, mergeMode, context, attributeSet, 0)
    /**
     * Only the date is parsed, in the default time zone, so a subject dated today parses to
     * midnight, which is before now, and is dropped. Locale.ENGLISH keeps parsing the same
     * whatever the device locale.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
    private val binding: AppointmentOpBinding
    val adapter : AppointmentAdapter

    init {
        View.inflate(context, R.layout.pugc_short_tv_op_appointment, this)
        binding = AppointmentOpBinding.bind(this)
        binding.titleText.text = item.title
        adapter = AppointmentAdapter(pageName, 1)
        binding.recycler.apply {
            adapter = this@SyvaNixOpAppointmentView.adapter
            layoutManager = LinearLayoutManager(this@SyvaNixOpAppointmentView.context, LinearLayoutManager.HORIZONTAL, false)
            // This check keeps a second spacing decoration from being added if the list already
            // has one.
            if (itemDecorationCount == 0) {
                addItemDecoration(SpacingItemDecoration(12f, 2))
            }
        }
        // A null subject list is treated as empty.
        adapter.setItems(filterFutureSubjects(item.subjects ?: mutableListOf()))

    }

    // Keeps only the subjects whose appointment date lies after now.
    private fun filterFutureSubjects(subjects: List<AppointSubject>): MutableList<AppointSubject> {
        val now = Date()
        val list = mutableListOf<AppointSubject>()
        // A null date becomes "", which fails to parse. A subject whose date fails to parse is
        // skipped, and the loop goes on with the next.
        subjects.forEach { subject ->
            try {
                // parse reads only the leading date, so a value with more text after the date
                // still parses.
                val appointmentDate = dateFormat.parse(subject.appointmentDate ?: "")
                if (appointmentDate?.after(now) == true) {
                    list.add(subject)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return list
    }

    /**
     * Unlike the constructor, this also sets the adapter's operateItem before reloading the
     * filtered list.
     */
    fun updateData(item: OperateItem) {
        adapter.operateItem = item
        binding.titleText.text = item.title
        adapter.setItems(filterFutureSubjects(item.subjects ?: mutableListOf()))
    }

}
