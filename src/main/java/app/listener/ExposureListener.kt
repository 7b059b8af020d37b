package app.listener

/** Marks an adapter whose rows report their exposure when they come into view. */
interface ExposureListener
