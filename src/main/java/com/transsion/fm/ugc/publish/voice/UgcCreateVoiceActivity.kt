/*
 * Hosts UgcCreateVoiceFragment in a translucent screen, placing it into R.id.container only when
 * the activity is first created.
 */
package com.transsion.fm.ugc.publish.voice

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import publish.binding.UgcCreateVoiceBinding
import com.therouter.TheRouter
import com.transsion.base.BasePageActivity
import com.transsion.fm.ugc.publish.R

class UgcCreateVoiceActivity : BasePageActivity<UgcCreateVoiceBinding>() {
	override fun initView(savedInstanceState: Bundle?) {
		TheRouter.inject(this)
		// After recreation the fragment manager restores the existing fragment itself, so
		// replacing again here would create a second fragment.
		if (savedInstanceState == null) {
			val transaction = supportFragmentManager.beginTransaction()
			transaction.replace(R.id.container, UgcCreateVoiceFragment(), null)
			transaction.commit()
		}
	}

	override fun getViewBinding(): UgcCreateVoiceBinding =
		UgcCreateVoiceBinding.inflate(layoutInflater)

	override fun isTranslucent() = true
}
