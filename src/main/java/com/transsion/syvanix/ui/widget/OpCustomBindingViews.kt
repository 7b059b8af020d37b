package com.transsion.syvanix.ui.widget

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding2.OpCustomBinding

/** The custom card's title, under the name [SyvaNixOpCustomView] reads it by. */
internal val OpCustomBinding.titleText: TextView
    get() = subOperationVariableTitle

/** The custom card's entry strip. */
internal val OpCustomBinding.recycler: RecyclerView
    get() = subOperationVariableRecycle
