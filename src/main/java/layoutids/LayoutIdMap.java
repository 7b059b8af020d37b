package layoutids;

import java.util.HashMap;

/**
 * The category API module's binding layout ids by layout tag, read by its binding mapper. The
 * module binds no layouts, so the map is empty and every tag gives 0.
 */
public abstract class LayoutIdMap {
    public static final HashMap<String, Integer> layoutIds = new HashMap<>(0);
}
