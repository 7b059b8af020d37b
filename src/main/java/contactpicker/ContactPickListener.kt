package contactpicker

/** Receives the contact a user picked: name, phone number and a note (e.g. the address). */
interface ContactPickListener {
    fun onContactPicked(name: String?, phone: String?, note: String?)
}
