/*
 * Handles the search action from the MCC input field by passing the field's text to locationMcc
 * and then hiding the soft keyboard.
 */
package com.transsion.fm.me.debug

import android.content.Context
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

class MccEditorActionListener(private val activity: MccActivity) :
    TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            val inputValue: String = v?.text.toString()
            activity.locationMcc(inputValue)
            val manager: InputMethodManager =
                activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            manager.hideSoftInputFromWindow(v?.windowToken, 0)
        }
        // Returns true for every action id, so the event counts as consumed even when it is not a
        // search.
        return true
    }
}
