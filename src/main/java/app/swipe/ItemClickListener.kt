package app.swipe

/** The swipe pager's commands under the name its command classes implement. */
typealias ItemClickListener = swipe.SwipeCommand
