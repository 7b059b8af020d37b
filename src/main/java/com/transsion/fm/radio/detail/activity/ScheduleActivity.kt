/*
 * Shows a ScheduleFragment in R.id.container. TheRouter fills the four routed fields, which are
 * copied into the fragment's arguments with any null turned into an empty string, and the back
 * button closes the activity.
 */
package com.transsion.fm.radio.detail.activity

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.viewbinding.ViewBinding
import com.therouter.TheRouter
import com.therouter.router.Autowired
import com.transsion.base.BasePageActivity
import com.transsion.fm.radio.detail.R
import com.transsion.fm.radio.detail.fragment.ScheduleFragment
import databinding.ScheduleBinding

class ScheduleActivity : BasePageActivity<ScheduleBinding>() {

    @JvmField
    @Autowired
    var fromSource: String? = null
    @JvmField
    @Autowired
    var ops: String? = null

    @JvmField
    @Autowired(name = "subject_id")
    var subjectId: String? = null
    @JvmField
    @Autowired(name = "radio_id")
    var radioId: String? = null

    override fun getViewBinding(): ScheduleBinding = ScheduleBinding.inflate(layoutInflater)

    override fun initView(savedInstanceState: Bundle?) {
        // Must run before the fields are read below; otherwise they stay null and every argument
        // becomes an empty string.
        TheRouter.inject(this)
        // Adds only on first creation, because after recreation the fragment manager restores the
        // existing fragment and adding again would create a duplicate.
        if (savedInstanceState == null) {
            val transaction = supportFragmentManager.beginTransaction()
            val fragment = ScheduleFragment()
            val args = bundleOf(
                "subject_id" to (subjectId ?: ""),
                "radio_id" to (radioId ?: "")
            )
            args.putString("ops", ops ?: "")
            // The fragment receives this value under the key "from", not under the field's name.
            args.putString("from", fromSource ?: "")
            fragment.arguments = args
            transaction.add(R.id.container, fragment, null)
            transaction.commit()
        }
        binding.backButton.setOnClickListener {
            finish()
        }
    }

    override fun isTranslucent(): Boolean {
        return true
    }

    override fun isAndroidVMarginNavigation(): Boolean {
        return true
    }
}
