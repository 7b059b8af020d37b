/*
 * Empty abstract subtype of NavigationEvent that adds no members.
 */
package player.navigation;

public abstract class PlaybackNavigationEvent extends NavigationEvent {
}
