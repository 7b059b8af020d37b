package navigationengine

/** Decides where the player goes on previous/next: within the page list, an album or the recommendations. */
interface NavigationEngine
