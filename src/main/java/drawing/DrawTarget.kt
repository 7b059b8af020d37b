package drawing

/** What a drawing step draws on: the animation and work helpers hand it to their draw callbacks. */
interface DrawTarget
