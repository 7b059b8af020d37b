package listener

import android.view.ViewTreeObserver
import com.transsion.fm.radio.FMRadioFragment

/**
 * The radio page's one-shot pre-draw retry: kind 2 shows the no-antenna snackbar once the page's
 * root view is about to draw (the page registers it while the root is not laid out yet).
 */
class AdClickListener(private val fragment: FMRadioFragment, private val kind: Int) :
    ViewTreeObserver.OnPreDrawListener {

    override fun onPreDraw(): Boolean {
        if (kind == 2) {
            // Unregisters itself first, so the snackbar is tried once per registration.
            fragment.removePreDrawListener()
            fragment.showNoAntennaSnackbar()
        }
        return true
    }
}
