package app.result;

/** Told the result an opened activity returned (an ActivityResult, or the picked value). */
public interface ActivityResultListener {
    void onResult(Object output);
}
