package com.transsion.syvanix_pugc.ui.widget

import androidx.recyclerview.widget.RecyclerView
import app.binding2.AppointmentBinding
import com.transsion.syvanix.base.widget.TnTextView

/** The appointment card's title, under the name [SyvaNixOpAppointmentView] reads it by. */
internal val AppointmentBinding.titleText: TnTextView
    get() = title

/** The appointment card's subject strip. */
internal val AppointmentBinding.recycler: RecyclerView
    get() = recyclerView
