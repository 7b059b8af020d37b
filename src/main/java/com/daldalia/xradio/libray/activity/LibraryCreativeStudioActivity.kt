/*
 * Offers two entries, a record list and an album list, and both require a login. When the user is
 * logged in, a tap opens the matching screen. Otherwise the tap starts AccountManager's login
 * flow, whose outcome goes out only as a LoginResultEvent on EventBus.
 */
package com.daldalia.xradio.libray.activity

import android.content.Intent
import android.view.View
import com.daldalia.xradio.R
import com.daldalia.xradio.account.FmUserInfo
import com.daldalia.xradio.activity.XRadioBaseActivity
import com.daldalia.xradio.ugc.activity.AlbumListActivity
import com.daldalia.xradio.ugc.activity.RecordListActivity
import kotlinx.android.synthetic.main.activity_library_creative_studio.*
import unnamed.AccountManager
import unnamed.LoginResultEvent
import unnamed.ToastUtils
import org.greenrobot.eventbus.EventBus

class LibraryCreativeStudioActivity : XRadioBaseActivity() {

    override fun getLayoutId() = R.layout.activity_library_creative_studio

    override fun initView() {
        iv_back.setOnClickListener { onBackClick(it) }
        cl_record.setOnClickListener { onRecordClick(it) }
        cl_podcast.setOnClickListener { onPodcastClick(it) }
    }

    override fun initData() {

    }

    private fun onBackClick(v: View?) {
        finish()
    }

    private fun onRecordClick(v: View?) {
        // After a login that starts here succeeds, this code does not open RecordListActivity, so
        // the user has to tap again.
        if (AccountManager.isLoggedIn()) {
            val intent = Intent(this, RecordListActivity::class.java)
            startActivity(intent)
        } else {
            requestLogin()
        }
    }

    private fun onPodcastClick(v: View?) {
        // Same login gate as onRecordClick; a successful login does not open AlbumListActivity.
        if (AccountManager.isLoggedIn()) {
            val intent = Intent(this, AlbumListActivity::class.java)
            startActivity(intent)
        } else {
            requestLogin()
        }
    }

    /**
     * Every outcome, including cancel, passes a LoginResultEvent to EventBus.getDefault().post. Only success
     * carries the user info, and failure also shows a network error toast.
     */
    private fun requestLogin() {
        AccountManager.login(this, object : AccountManager.LoginCallback {
            override fun onFailure(errorCode: Int, errorMessage: String) {
                ToastUtils.show(getString(R.string.net_error))
                EventBus.getDefault().post(LoginResultEvent(false, null))
            }

            override fun onSuccess(fmUserInfo: FmUserInfo) {
                EventBus.getDefault().post(LoginResultEvent(true, fmUserInfo))
            }

            override fun onCancel() {
                EventBus.getDefault().post(LoginResultEvent(false, null))
            }
        })
    }

}
