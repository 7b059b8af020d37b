package listener

/** Marks a listener of the splash ad's countdown; the countdown view reports through the splash view's own events. */
interface CountdownListener
