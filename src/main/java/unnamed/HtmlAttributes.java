package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The attributes of one HTML tag.
 */
public class HtmlAttributes {

    private final Map<String, String> values = new HashMap<>();

    public HtmlAttributes(Map<String, String> values) {
        if (values != null) {
            this.values.putAll(values);
        }
    }

    /** The value of the named attribute, or null. */
    public String g(String name) {
        return values.get(name);
    }
}
