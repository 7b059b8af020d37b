/*
 * Minimal play, pause, stop and mute-query contract for a player.
 */
package player;

public interface PlayerControl {

    void play();

    void pause();

    boolean isMute();

    void stop();
}
