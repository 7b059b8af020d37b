package com.transsion.syvanix.ui.widget

import androidx.recyclerview.widget.RecyclerView

/** The view pool the ranking view's lists share, so their rows are reused across the lists. */
class RankingRecycledViewPool : RecyclerView.RecycledViewPool()
