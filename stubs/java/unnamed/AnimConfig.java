// Stand-in for the VAP animation player's video description, under the name the app's code
// imports it by: the video's size and length as the player read them.
package unnamed;

public class AnimConfig {
    public int width;
    public int height;
    public int durationMs;
}
