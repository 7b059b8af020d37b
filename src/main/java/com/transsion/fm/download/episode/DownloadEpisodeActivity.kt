package com.transsion.fm.download.episode

import androidx.viewbinding.ViewBinding
import app.ui.binding.EpisodeManagerActivityBinding
import com.transsion.base.BasePageActivity

/**
 * Page activity whose view is inflated from EpisodeManagerActivityBinding and which reports itself
 * to its BasePageActivity base as translucent.
 */
class DownloadEpisodeActivity : BasePageActivity<EpisodeManagerActivityBinding>() {

    override fun getViewBinding(): EpisodeManagerActivityBinding {
        return EpisodeManagerActivityBinding.inflate(layoutInflater)
    }

    override fun isTranslucent(): Boolean {
        return true
    }
}
