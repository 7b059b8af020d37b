package imagebinding;

import java.util.HashMap;

/**
 * The layout ids of a module's binding layouts, by layout tag, that its data binding mapper looks
 * up. The module binds no layouts of its own, so the map is empty and every tag gives 0.
 */
public abstract class ViewIdMap {
    public static final HashMap<String, Integer> ids = new HashMap<>(0);
}
