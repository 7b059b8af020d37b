/*
 * Backs a RecyclerView in one of two modes fixed at construction. In mode 0 it shows FilterVal
 * entries as plain TextViews built in code and bolds the one whose id equals selectedValue. In
 * mode 1 it inflates login_item_country rows into SoundViewHolder and shows Country entries. The
 * public constructors pick the mode, and onCreateViewHolder and onBindViewHolder branch on that
 * same value, so each bind can cast the holder and item to the types its mode produced. Row clicks
 * go to listener objects built on each bind from the adapter or selectedValue and the row's item.
 */
package com.transsion.syvanix.ui.widget

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import callback.SelectionCallback
import com.transsion.ad.bidding.banner.ClickHandler
import com.transsion.fm.login.R
import com.transsion.fm.login.api.bean.Country
import com.transsion.fm.login.country.SelectCountryViewModel
import com.transsion.syvanix.model.FilterVal
import listener.ActionClickListener
import sound.list.holder.SoundViewHolder

// Mode 0 lists filter values, mode 1 lists countries.
class ChoiceListAdapter private constructor(
    val mode: Int,
    var items: List<Any>?,
    var selectedValue: Any?,
    var host: Any?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Mode 1 starts with no items, so getItemCount returns 0 until items is set. host must be a
     * Context before any row is created, because onCreateViewHolder casts it.
     */
    constructor() : this(1, null, null, null)
    /**
     * Mode 0: selectedValue is compared with each FilterVal id, and host keeps the
     * SelectionCallback the caller passes.
     */
    constructor(items: List<FilterVal>, selectedValue: String?, host: SelectionCallback) : this(
        0,
        items as List<Any>,
        selectedValue,
        host
    )

    override fun getItemCount(): Int = when (mode) {
        // Mode 0 needs a non-null list; the !! throws if items was set to null afterwards.
        0 -> items!!.size
        else -> items?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (mode) {
            0 -> {
                val textHolder = holder as TextViewHolder
                val filterVal = items!![position] as FilterVal
                val name = filterVal.name
                textHolder.textView.text = name
                val textView = textHolder.textView

                // Both branches set white (-1) text, so the selected row differs only by its bold
                // typeface. A null selectedValue matches no non-null id.
                if (filterVal.id == selectedValue as String?) {
                    textView.setTextColor(-1)
                    textView.typeface = Typeface.DEFAULT_BOLD
                } else {
                    textView.setTextColor(-1)
                    textView.typeface = Typeface.DEFAULT
                }

                // A new listener is built on every bind, so a recycled row never keeps the
                // previous item's FilterVal.
                textHolder.itemView.setOnClickListener(
                    ClickHandler(
                        26,
                        this,
                        filterVal
                    )
                )
            }
            else -> {
                val countryHolder = holder as SoundViewHolder
                val currentList = items
                // When items is null or shorter than position, the check leaves the row untouched
                // instead of throwing.
                if (currentList != null && position >= 0 && position < currentList.size) {
                    val country = currentList[position] as Country
                    countryHolder.itemView.setOnClickListener(
                        ActionClickListener(
                            3,
                            selectedValue,
                            country
                        )
                    )
                    // TextUtils.isEmpty is true for both null and "", so countries without an
                    // index hide the letter header.
                    if (TextUtils.isEmpty(country.index)) {
                        countryHolder.indexLayout.visibility = View.GONE
                    } else {
                        countryHolder.indexLayout.visibility = View.VISIBLE
                        countryHolder.titleView.text = country.index
                    }
                    countryHolder.subtitleView.text = country.country
                    countryHolder.countView.text = country.codeAndAdd
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (mode) {
            0 -> {
                val textView = TextView(parent.context)
                // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                textView.layoutParams = ViewGroup.LayoutParams(-1, -2)
                textView.setPadding(
                    com.blankj.utilcode.util.CommonUtils.c(16f),
                    0,
                    com.blankj.utilcode.util.CommonUtils.c(16f),
                    com.blankj.utilcode.util.CommonUtils.c(37f)
                )
                textView.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                textView.textSize = 16.0f
                textView.setTextColor(-1)
                return TextViewHolder(textView)
            }

            else -> {
                val view = LayoutInflater.from(host as Context)
                    .inflate(R.layout.login_item_country, parent, false)
                // Inflating with the parent and attachToRoot false normally gives parent-typed
                // params, so the AbsListView fallback applies only when none were set.
                if (view.layoutParams == null) {
                    view.layoutParams = AbsListView.LayoutParams(-1, -2)
                }
                val holder = SoundViewHolder(view)
                holder.indexLayout = view.findViewById(R.id.index_layout)
                holder.titleView = view.findViewById(R.id.index_tv)
                holder.subtitleView = view.findViewById(R.id.name)
                holder.countView = view.findViewById(R.id.code)
                return holder
            }
        }
    }
}
