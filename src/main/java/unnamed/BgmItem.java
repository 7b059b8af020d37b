package unnamed;

/**
 * A background-music track the user imported for clipping: its name and the file it was copied
 * to. Stored as JSON in the download BGM config file.
 */
public class BgmItem {
    public String name;
    public String path;

    public BgmItem() {
    }

    public BgmItem(String name, String path) {
        this.name = name;
        this.path = path;
    }
}
