package apibinding;

import java.util.HashMap;

/**
 * The layout ids of an API module's binding layouts, by layout tag, that its binding mapper looks
 * up. These modules bind no layouts, so the map is empty and every tag gives 0.
 */
public abstract class LayoutIdLookup {
    public static final HashMap<String, Integer> keys = new HashMap<>(0);
}
