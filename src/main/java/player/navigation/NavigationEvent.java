/*
 * Empty abstract base type for navigation events, with no fields or behaviour of its own.
 */
package player.navigation;

public abstract class NavigationEvent {
}
