package swipe

/** A command to the player's swipe pager: scroll to a page (ScrollToCommand) or take a recommend result (RecommendResult). */
interface SwipeCommand
