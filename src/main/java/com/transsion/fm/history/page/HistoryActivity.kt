/*
 * Translucent activity that hosts the history page and inflates its layout through view binding.
 */
package com.transsion.fm.history.page

import ui.history.binding.ActivityHistoryBinding
import com.transsion.base.BasePageActivity

class HistoryActivity : BasePageActivity<ActivityHistoryBinding>() {

    override fun getViewBinding() = ActivityHistoryBinding.inflate(layoutInflater)

    override fun isTranslucent() = true

}
