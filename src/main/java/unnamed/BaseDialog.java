/*
 * Builder keeps each setting in a field and create copies them into a new BaseDialog, applying
 * title, message, buttons and dismiss listener only when set. The content area holds at most one
 * thing, chosen in create: the single-choice list first, then a given view, then a layout to
 * inflate. The int overloads look up their text from the context at call time and pass it to the
 * CharSequence overloads.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

/**
 * The app's alert dialog: title, message, an optional custom view or single-choice list and up
 * to two buttons, put together by {@link Builder}. Screens also extend it for their own dialogs.
 */
public class BaseDialog extends AlertDialog {

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Collects the parts of a dialog; create() puts them into a new BaseDialog and show() also
     * shows it. Each create() makes a fresh dialog from what was set so far.
     */
    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private View view;
        private int viewLayoutId;
        private CharSequence positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener negativeListener;
        private CharSequence[] choiceItems;
        private DialogInterface.OnDismissListener dismissListener;
        /**
         * -1 means no row starts checked; create checks a row only when this is 0 or more.
         */
        private int checkedItem = -1;
        private DialogInterface.OnClickListener choiceListener;
        /**
         * Applied to every created dialog; dialogs stay cancelable unless setCancelable(false) was
         * called.
         */
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int titleId) {
            return setTitle(context.getText(titleId));
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(int messageId) {
            return setMessage(context.getText(messageId));
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            // Setting a view clears the layout id, and setting a layout clears the view, so the
            // later of the two calls wins.
            this.viewLayoutId = 0;
            return this;
        }

        public Builder setView(int layoutResId) {
            this.viewLayoutId = layoutResId;
            this.view = null;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(context.getText(textId), listener);
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        /** A plain (negative-side) button, e.g. cancel or a lone OK. */
        public Builder addButton(int textId, DialogInterface.OnClickListener listener) {
            // The builder holds a single negative button, so a second addButton or
            // setNegativeButton replaces the first.
            return setNegativeButton(textId, listener);
        }

        public Builder addPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            // Same as setPositiveButton, replacing any earlier positive button.
            return setPositiveButton(textId, listener);
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            return setNegativeButton(context.getText(textId), listener);
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setSingleChoiceItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
            // Passing null items turns the list off again, letting a set view or layout show
            // instead.
            this.choiceItems = items;
            this.checkedItem = checkedItem;
            this.choiceListener = listener;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public BaseDialog create() {
            // A fresh dialog each call, so one builder can make several dialogs from the settings
            // so far.
            final BaseDialog dialog = new BaseDialog(context);
            if (title != null) {
                dialog.setTitle(title);
            }
            if (message != null) {
                dialog.setMessage(message);
            }
            // The list wins over setView when both were given: a builder with items and a view
            // shows only the list.
            if (choiceItems != null) {
                ListView listView = new ListView(context);
                listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, choiceItems));
                // For example, 2 pre-checks the third row.
                if (checkedItem >= 0) {
                    listView.setItemChecked(checkedItem, true);
                }
                // Copied to a local so the click handler keeps the listener set when create ran,
                // even if the builder changes afterwards.
                final DialogInterface.OnClickListener listener = choiceListener;
                listView.setOnItemClickListener((parent, itemView, position, id) -> {
                    if (listener != null) {
                        // Passes the dialog and the row index; nothing here dismisses the dialog,
                        // so it stays open unless the listener closes it.
                        listener.onClick(dialog, position);
                    }
                });
                dialog.setView(listView);
            } else if (view != null) {
                dialog.setView(view);
            } else if (viewLayoutId != 0) {
                // Inflated with no parent, so the layout root's own layout parameters are not
                // applied.
                dialog.setView(LayoutInflater.from(context).inflate(viewLayoutId, null));
            }
            if (positiveText != null) {
                // A null listener still gives a working button, which AlertDialog dismisses the
                // dialog on.
                dialog.setButton(BUTTON_POSITIVE, positiveText, positiveListener);
            }
            if (negativeText != null) {
                dialog.setButton(BUTTON_NEGATIVE, negativeText, negativeListener);
            }
            dialog.setCancelable(cancelable);
            if (dismissListener != null) {
                dialog.setOnDismissListener(dismissListener);
            }
            return dialog;
        }

        public BaseDialog show() {
            BaseDialog dialog = create();
            // Returns the shown dialog so the caller can dismiss or update it later.
            dialog.show();
            return dialog;
        }
    }
}
