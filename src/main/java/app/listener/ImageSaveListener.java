package app.listener;

/** Told that a sign-in changed the account settings (the value says what changed). */
public interface ImageSaveListener {
    void onSettingsChanged(String value);
}
