package module

/** Marks a list adapter whose rows are reported as seen (exposed) when they scroll into view. */
interface ExposureListener
