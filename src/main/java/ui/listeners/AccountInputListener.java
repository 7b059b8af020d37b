package ui.listeners;

/** Told when the country code in front of an account field is tapped. */
public interface AccountInputListener {
    /** Opens the country picker for the field. */
    void openCountrySelect();

    /** The country code was tapped: by default the picker opens. */
    default void onCodeClick() {
        openCountrySelect();
    }
}
