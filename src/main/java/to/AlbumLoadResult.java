package to;

import java.util.HashMap;

/**
 * The layout ids of the home API module's binding layouts, by layout tag, that its binding mapper
 * looks up. The module binds no layouts, so the map is empty and every tag gives 0.
 */
public abstract class AlbumLoadResult {
    public static final HashMap layoutIdByTag = new HashMap(0);
}
