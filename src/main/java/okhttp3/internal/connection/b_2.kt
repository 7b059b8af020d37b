package okhttp3.internal.connection

import baseadapter.ItemAdapter
import com.chad.library.adapter.base.module.BaseDraggableModule

/** The drag-and-swipe module of one adapter (off until enabled). */
class b_2(adapter: ItemAdapter) : BaseDraggableModule(adapter)
