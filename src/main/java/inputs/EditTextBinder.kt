package inputs

import android.widget.EditText
import androidx.work.impl.model.KindAction
import com.transsion.fm.radio.bean.RecordInfoBean
import com.transsion.fm.radio.utils.FileNameWatcher
import com.transsion.widgetslib.dialog.AlertDialogWrapper
import kotlin.jvm.internal.Ref

/**
 * Binds the rename dialog's edit text: it is kept in [ref] (focused and selected once the dialog
 * shows), starts with the recording's title, and is checked as it changes by a FileNameWatcher
 * against the recording's folder.
 */
class EditTextBinder(
    private val ref: Ref.ObjectRef<EditText>,
    private val owner: KindAction,
    private val dialog: AlertDialogWrapper,
    private val record: RecordInfoBean
) : AlertDialogWrapper.InputBinder {

    override fun bind(editText: EditText) {
        ref.element = editText
        editText.setText(record.title)
        editText.addTextChangedListener(FileNameWatcher(owner, dialog, editText, Ref.ObjectRef(), record.path))
    }
}
