/*
 * Extends player.Player with one accessor that returns a raw HashMap.
 */
package app.playback;

import java.util.HashMap;

public interface ParamProvider extends player.Player {
    HashMap getParams();
}
