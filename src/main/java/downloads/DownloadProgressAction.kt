package downloads

import com.transsion.fm.album.detail.dialog.SoundDownloadDialog

/**
 * An action of the sound download dialog's progress bar, chosen by [kind]. Kind 3 is the bar's
 * stop button: like the stop action of the bar the dialog shows itself, it reports the "stop"
 * click.
 */
class DownloadProgressAction(
    val dialog: SoundDownloadDialog,
    val kind: Int,
) : () -> Unit {

    override fun invoke() {
        if (kind == 3) {
            dialog.trackDownloadClick("stop")
        }
    }
}
