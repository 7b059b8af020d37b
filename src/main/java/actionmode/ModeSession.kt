package actionmode

/** A running contextual action mode (the bar that replaces the toolbar while items are selected). */
interface ModeSession
