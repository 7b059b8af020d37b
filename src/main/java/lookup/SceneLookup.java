package lookup;

import scene.AlbumLoadResult;

/** Finds the loaded splash scene of a scene id. */
public final class SceneLookup {
    private SceneLookup() {
    }

    /** The loaded scene, or null for a null or unknown id. */
    public static AlbumLoadResult find(String sceneId) {
        return sceneId == null ? null : AlbumLoadResult.lazyHolder.getValue().get(sceneId);
    }
}
