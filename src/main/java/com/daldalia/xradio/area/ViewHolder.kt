/*
 * Looks up the row's title, radio button and wrapper views by id once per holder so rebinds reuse
 * them; the inflated layout must contain all three ids.
 */
package com.daldalia.xradio.area

import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.daldalia.xradio.R

class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
    val titleView: TextView = view.findViewById<TextView>(R.id.title)
    val selectedView: RadioButton = view.findViewById<RadioButton>(R.id.selected)
    val itemWrapView: View = view.findViewById<View>(R.id.item_view)
}
