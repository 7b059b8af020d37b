/*
 * The view tree is built in onCreate, so a hint set before the dialog first shows is kept in a
 * field and applied then; after that, setHintText also updates the text field directly. The button
 * and the keyboard's send action both go through one send routine, which does nothing for blank
 * input.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * The bottom comment box: a text field and a send button. Sending hands the trimmed text to the
 * listener, clears the field and closes the box; empty text is not sent.
 */
public class CommentInputDialog extends Dialog {

    public interface OnTextSendListener {
        void onTextSend(String msg);
    }

    private final String sendText;
    private EditText input;
    private CharSequence hint;
    private OnTextSendListener listener;

    public CommentInputDialog(Context context, int themeResId, String sendText) {
        super(context, themeResId);
        this.sendText = sendText;
    }

    public void setOnTextSendListener(OnTextSendListener listener) {
        this.listener = listener;
    }

    /**
     * Works before and after onCreate: the stored hint covers the case where the text field does
     * not exist yet.
     */
    public void setHintText(String hintText) {
        hint = hintText;
        if (input != null) {
            input.setHint(hintText);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        int pad = DeviceUtils.dp2px(12);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        input = new EditText(context);
        input.setHint(hint);
        input.setMaxLines(4);
        input.setImeOptions(EditorInfo.IME_ACTION_SEND);
        // Zero width with weight 1 lets the field take all the width the send button leaves.
        root.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        Button send = new Button(context);
        send.setText(sendText);
        send.setOnClickListener(v -> send());
        root.addView(send, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The IME send action reaches this listener because of the imeOptions set above; any other
        // action returns false and gets the default handling.
        input.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                send();
                return true;
            }
            return false;
        });
        setContentView(root);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    private void send() {
        // Whitespace-only text trims to empty and is dropped, leaving the box open with its
        // contents.
        String text = input.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (listener != null) {
            listener.onTextSend(text);
        }
        // Clearing before dismiss means a dialog that is kept and shown again opens empty.
        input.setText("");
        dismiss();
    }
}
