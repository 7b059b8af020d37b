package unnamed

import androidx.lifecycle.ViewModel

/**
 * Base of the library screens' view models.
 */
open class BaseViewModel : ViewModel()
