/*
 * Hosts the profile edit fragment in the fl_content container and adds a new instance only when
 * the fragment manager holds none there.
 */
package com.transsion.fm.me.edit

import android.os.Bundle
import androidx.fragment.app.commit
import androidx.viewbinding.ViewBinding
import com.transsion.base.BasePageActivity
import com.transsion.fm.me.R
import com.transsion.fm.me.feedback.FeedbackLogInitializer
import app.me.binding.ActivityProfileCenterEditBinding

class ProfileEditCenterActivity : BasePageActivity<ActivityProfileCenterEditBinding>() {

    lateinit var profileEditFragment: ProfileEditCenterFragment

    override fun getViewBinding(): ActivityProfileCenterEditBinding {
        FeedbackLogInitializer.initOnce()
        return ActivityProfileCenterEditBinding.inflate(layoutInflater)
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        // After the activity is recreated, the fragment manager restores the earlier fragment into
        // fl_content, and finding it here keeps profileEditFragment pointing at that live
        // instance.
        val existing = supportFragmentManager.findFragmentById(R.id.fl_content) as? ProfileEditCenterFragment
        profileEditFragment = existing ?: ProfileEditCenterFragment()
        // Adding only when nothing was found keeps two fragments from stacking in the same
        // container.
        if (existing == null) supportFragmentManager.commit {
            add(R.id.fl_content, profileEditFragment)
        }
    }

    override fun isChangeStatusBar(): Boolean = false

    override fun isTranslucent(): Boolean {
        return true
    }
}
