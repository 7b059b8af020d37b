package q8

import com.chad.library.adapter.base.module.LoadMoreModule

/** Marks an adapter that has a load-more footer (BaseQuickAdapter then builds its load-more module). */
interface c_2 : LoadMoreModule
