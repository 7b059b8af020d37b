package com.transsion.fm.me.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import app.util2.AppHelper

/** The me tab's "contact us" dialog: the contact card, closed by its own button. */
class ContactUsDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                AppHelper.ContactUsContent { dismissAllowingStateLoss() }
            }
        }
}
