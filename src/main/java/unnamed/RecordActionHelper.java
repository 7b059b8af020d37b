/*
 * Renaming opens a dialog with an EditText holding the current title, with the cursor at its end.
 * Confirming trims the text, renames the file within its own folder and updates the record before
 * calling back. Deleting calls back both when the file is removed and when it was already gone.
 * When an operation fails, no callback runs.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.daldalia.xradio.R;
import com.daldalia.xradio.ugc.bean.RecordInfoBean;

import java.io.File;

/**
 * Renames or deletes a recording file the app may change directly: renaming asks for the new
 * name, keeps the file's extension and answers with the updated record; deleting removes the
 * file and answers when done.
 */
public class RecordActionHelper {

    /** What the user chose in a record's menu. */
    public interface ActionCallback {
        void onRename(RecordInfoBean recordItem);

        void onDelete();
    }

    public interface OnRenamed {
        void onRenamed(RecordInfoBean recordItem);
    }

    private final Activity activity;

    public RecordActionHelper(Activity activity) {
        this.activity = activity;
    }

    public void renameRecord(final RecordInfoBean record, final OnRenamed onRenamed) {
        final EditText input = new EditText(activity);
        input.setSingleLine(true);
        input.setHint(R.string.edit_recording_name_hint);
        input.setText(record.getTitle());
        input.setSelection(input.getText().length());
        new AlertDialog.Builder(activity)
                .setView(input)
                .setNegativeButton(R.string.common_cancel, null)
                .setPositiveButton(R.string.common_confirm, (dialog, which) -> {
                    String name = input.getText().toString().trim();
                    // An empty or unchanged name closes the dialog with no change and no message.
                    if (TextUtils.isEmpty(name) || name.equals(record.getTitle())) {
                        return;
                    }
                    File file = new File(record.getPath());
                    String fileName = file.getName();
                    // lastIndexOf keeps only the last extension: "show.final.m4a" renamed to
                    // "talk" becomes "talk.m4a", and a file without a dot gets no extension.
                    int dot = fileName.lastIndexOf('.');
                    String extension = dot >= 0 ? fileName.substring(dot) : "";
                    File renamed = new File(file.getParentFile(), name + extension);
                    // An existing file with the new name is never overwritten; a taken name or a
                    // failed rename shows a toast with the hint text and leaves the record
                    // unchanged.
                    if (!renamed.exists() && file.renameTo(renamed)) {
                        // The record is only changed after the rename on disk has succeeded.
                        record.setTitle(name);
                        record.setPath(renamed.getAbsolutePath());
                        onRenamed.onRenamed(record);
                    } else {
                        Toast.makeText(activity, R.string.edit_recording_name_hint, Toast.LENGTH_SHORT).show();
                    }
                })
                .show();
    }

    public void deleteRecord(RecordInfoBean record, Runnable onDeleted) {
        File file = new File(record.getPath());
        // A file that is already missing counts as deleted, so the callback still runs; if delete
        // fails, nothing is reported.
        if (!file.exists() || file.delete()) {
            onDeleted.run();
        }
    }
}
