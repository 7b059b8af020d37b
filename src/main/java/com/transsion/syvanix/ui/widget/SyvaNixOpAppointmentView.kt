/*
 * Shows a titled horizontal list of appointment subjects, keeping only those dated after the
 * current time. The constructor sets up the adapter, layout manager and spacing, then loads the
 * filtered list. updateData swaps in a new operate item and filters again.
 */
package com.transsion.syvanix.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding2.AppointmentBinding
import com.transsion.syvanix.R
import com.transsion.syvanix.bean.AppointSubject
import com.transsion.syvanix.bean.OperateItem
import com.transsion.syvanix.ui.adapter.AppointmentAdapter
import ui.click.SpacingItemDecoration
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SyvaNixOpAppointmentView @JvmOverloads constructor(pageName: String, item: OperateItem, position:Int, isShowOpName:Boolean, context: Context, attributeSet: AttributeSet? =null,defStyleAttr:Int = 0) :ConstraintLayout(context,attributeSet,defStyleAttr){
    private val binding:AppointmentBinding
    private val adapter: AppointmentAdapter?
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)

    init {
        inflate(context, R.layout.short_tv_op_appointment,this)
        binding = AppointmentBinding.bind(this)
        binding.title.text = item.title
        adapter = AppointmentAdapter(pageName, 0)
        binding.recyclerView.adapter =adapter
        binding.recyclerView.layoutManager =LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // Adds spacing only when the list has no decoration yet, so the gaps are never doubled.
        if(binding.recyclerView.itemDecorationCount==0){
            binding.recyclerView.addItemDecoration(SpacingItemDecoration())
        }
        val mutableList  = filterUpcomingSubjects(item.subjects ?: mutableListOf())
        adapter!!.setItems(mutableList)
        adapter!!.operateItem = item
    }

    // Keeps only the subjects whose appointment date lies after now.
    fun filterUpcomingSubjects(subjects: List<AppointSubject>): ArrayList<AppointSubject> {
        // Taken once per call, so every subject is compared against the same instant.
        val currentDate = Date()
        val upcomingSubjects = ArrayList<AppointSubject>()
        // The try sits inside the loop: a subject whose date doesn't parse is skipped, and the scan
        // goes on with the next.
        for (subject in subjects) {
            try {
                // A null date becomes "", which fails to parse and is skipped through the catch
                // below.
                val appointmentDate = dateFormat.parse(subject.appointmentDate ?: "")
                if (appointmentDate != null && appointmentDate.after(currentDate)) {
                    upcomingSubjects.add(subject)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return upcomingSubjects
    }

    /**
     * Filters again against the current time, so subjects whose date has passed since the last
     * load drop out.
     */
    fun updateData(item: OperateItem) {
        adapter?.operateItem = item
        binding.title.text =item.title
        val mutableList =filterUpcomingSubjects(item.subjects ?: mutableListOf())
        adapter?.setItems(mutableList)
        
    }
}
