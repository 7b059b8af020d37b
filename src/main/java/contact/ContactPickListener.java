package contact;

/** Told the contact the user picked: its name, phone number and e-mail (null when it has none). */
public interface ContactPickListener {
    void onPicked(String name, String number, String email);
}
