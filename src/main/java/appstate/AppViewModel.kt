package appstate

import androidx.lifecycle.ViewModel

/**
 * The activity-wide view model the short-video dialogs attach to; it holds no state of its own
 * yet, so it lives as long as the activity that hosts them.
 */
class AppViewModel : ViewModel()
