package apibinding;

import java.util.HashMap;

/**
 * The layout ids of the radio API module's binding layouts, by layout tag, that its binding mapper
 * looks up. The module binds no layouts, so the map is empty and every tag gives 0.
 */
public abstract class LayoutIdLookup {
    public static final HashMap keys = new HashMap(0);
}
