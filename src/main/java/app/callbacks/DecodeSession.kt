package app.callbacks

/** The options of one subtitle decode call (which part of the stream, how cues are wanted). */
interface DecodeSession
