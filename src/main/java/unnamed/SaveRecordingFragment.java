package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.daldalia.xradio.R;

/**
 * Asks what to do with a finished FM recording: keep it under a name the user may edit (the
 * suggested new name first; an emptied field keeps the old name) or discard it. The answer goes
 * to the {@link Callback}; the dialog cannot be dismissed without one.
 */
public class SaveRecordingFragment extends DialogFragment {

    /** Gets the chosen name (without extension) and whether the recording is kept. */
    public interface Callback {
        void onSaveResult(String fileName, boolean isSave);
    }

    private String savePath;
    private String oldName;
    private String newName;
    private Callback callback;

    /** The name field, its trimmed text, whether the user has typed in it, and the Save button. */
    public EditText nameInput;
    public String fileName;
    public boolean nameEdited;
    public Button saveButton;

    /** Used by the system when it restores the dialog; such a dialog closes itself. */
    public SaveRecordingFragment() {
    }

    public SaveRecordingFragment(String savePath, String oldName, String newName, Callback callback) {
        this.savePath = savePath;
        this.oldName = oldName;
        this.newName = newName;
        this.callback = callback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
        if (callback == null) {
            // Restored after the process was recreated: the recording it was about is gone.
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        nameInput = new EditText(requireContext());
        nameInput.setSingleLine(true);
        nameInput.setText(newName);
        nameInput.setSelection(nameInput.getText().length());
        fileName = newName;
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setTitle(R.string.save_dialog_title)
                .setMessage(savePath)
                .setView(nameInput)
                .setPositiveButton(R.string.save, (d, w) -> {
                    String name = nameInput.getText().toString().trim();
                    deliver(TextUtils.isEmpty(name) ? oldName : name, true);
                })
                .setNegativeButton(R.string.cancel, (d, w) -> deliver(oldName, false))
                .create();
        // Once shown, a subclass's name watcher may keep Save disabled for an invalid name.
        dialog.setOnShowListener(d -> {
            saveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            TextWatcher watcher = createNameWatcher();
            if (watcher != null) {
                nameInput.addTextChangedListener(watcher);
            }
        });
        return dialog;
    }

    /** The watcher for the name field, or null for none. */
    @Nullable
    protected TextWatcher createNameWatcher() {
        return null;
    }

    private void deliver(String name, boolean isSave) {
        if (callback != null) {
            callback.onSaveResult(name, isSave);
        }
    }
}
