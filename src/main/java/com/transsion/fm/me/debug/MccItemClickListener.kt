/*
 * Handles taps on an MCC list row by marking its entity checked, refreshing that row, and
 * selecting and saving its localMcc. It then unchecks and refreshes the row selected before. A
 * negative value in the activity's currentPosition means there is no earlier selection.
 */
package com.transsion.fm.me.debug

import android.view.View
import adapter.ItemAdapter
import listener.ItemChildClickListener

class MccItemClickListener(private val activity: MccActivity) : ItemChildClickListener {
    override fun onItemClick(helper: ItemAdapter, v: View, position: Int) {
        val entity = helper.data?.get(position) as? NationalInformationEntity
        if (entity != null) {
            entity.isChecked = true
        }
        activity.adapter?.notifyItemChanged(position)
        // If the row is not a NationalInformationEntity, selectMcc and saveSelected still run,
        // receiving null.
        activity.selectMcc(entity?.localMcc)
        MccActivity.saveSelected(entity)
        // Clear the previous selection unless the same item was clicked again
        if (activity.currentPosition >= 0 && activity.currentPosition != position) {
            val previousEntity = helper.data?.get(activity.currentPosition)
                    as? NationalInformationEntity
            if (previousEntity != null) {
                previousEntity.isChecked = false
            }
            activity.adapter?.notifyItemChanged(activity.currentPosition)
        }
        // This is stored last so that the check above compares against the earlier selection. For
        // example, tapping row 3 after row 1 unchecks row 1 and then stores 3.
        activity.currentPosition = position
    }
}
