package unnamed;

/** Result of decoding a code from a picked picture. */
public interface DecodeCallback {
    void onSuccess(ScanResult result);

    void onFail();
}
