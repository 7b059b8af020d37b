package clicks

import android.content.DialogInterface
import com.transsion.widgetslib.dialog.AlertDialogWrapper

/**
 * The Save button of an input dialog ([kind] 1, the recording's rename): hands the trimmed text of
 * the dialog's edit text to [onSave]; an empty text saves nothing.
 */
class DialogButtonListener(
    @JvmField val kind: Int,
    private val dialog: AlertDialogWrapper,
    private val onSave: (String) -> Unit,
) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        val text = dialog.editText?.text?.toString()?.trim().orEmpty()
        if (text.isNotEmpty()) {
            onSave(text)
        }
    }
}
