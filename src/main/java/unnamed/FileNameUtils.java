package unnamed;

/** The title of a downloaded episode, read back from the file it was saved as. */
public final class FileNameUtils {

    private FileNameUtils() {
    }

    /** The file name without its extension ("Episode 1.mp3" gives "Episode 1"); null stays null. */
    public static String parseTitle(String fileName) {
        if (fileName == null) {
            return null;
        }
        int dot = fileName.lastIndexOf('.');
        return dot > 0 ? fileName.substring(0, dot) : fileName;
    }

    public static String getTitle(String fileName) {
        return parseTitle(fileName);
    }
}
