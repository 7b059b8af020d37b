/*
 * Shows the download manager page as an activity that reports itself translucent to its base page
 * and inflates its layout through the generated binding.
 */
package com.transsion.fm.download.page

import com.transsion.base.BasePageActivity
import app.ui.binding.DownloadManagerActivityBinding

class DownloadManagerActivity : BasePageActivity<DownloadManagerActivityBinding>() {

    override fun getViewBinding(): DownloadManagerActivityBinding =
        DownloadManagerActivityBinding.inflate(layoutInflater)

    override fun isTranslucent(): Boolean = true
}
