package result

/** A one-off message the player's view model sends its screen (a toast, a failure notice ...). */
sealed class ResultEvent
