package retaindialog

/** The two answers of the "stay for your reward?" dialog of a rewarded ad: close it, or resume watching. */
interface RetainDialogListener {
    fun onRewardedClose()

    fun onRewardedResume()
}
