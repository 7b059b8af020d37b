package unnamed;

/** Where the FM tuner's recordings are kept. */
public class FmRecorder {
    /** The folder of the local FM recordings on shared storage. */
    public static String getRadioRecordDir() {
        return DeviceUtils.getRecordRootPath() + "/FM Recording/local/";
    }
}
