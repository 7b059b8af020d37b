/*
 * Packs several unrelated roles into one class: the constructor sets kind, and each method casts
 * payload and extra to its role's types without checking kind, so calling a method meant for
 * another kind can throw ClassCastException. Kind 5 builds a prompt dialog: setters write into the
 * DialogParams in extra, and buildDialog, show or create copy them onto the PromptDialog in
 * payload. Kind 11 owns a main-looper Handler whose pending task cancelCallback removes. Kind 10
 * acts as a string pair in equals, hashCode and toString. Kind 0 is the getInstance singleton
 * holding the current stream and a playlist.
 */
package app.ui2;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;


import coil.request.CachePolicy;
import coil.request.NullRequestDataException;
import coil.size.Scale;

import com.google.android.exoplayer2.ui.PromptItemAdapter;
import com.google.common.collect.ImmutableList;
import com.transsion.fm.radio.bean.LiveStreamInfo;
import com.transsion.widgetslib.R;
import com.transsion.widgetslib.dialog.DialogParams;
import com.transsion.widgetslib.dialog.ItemClickWrapper;
import com.transsion.widgetslib.dialog.PromptController;
import com.transsion.widgetslib.dialog.PromptDialog;
import com.transsion.widgetslib.view.damping.DampingLayout;

import com.cloud.tornetra.sdk.TornetraUtils;

import dialogs.DialogUtils;

import app.events.Listener;

import collection.ArrayHelper;

import app.policy.KeyDismissListener;

import app.tasks2.DeferredTask;


import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Shared holder whose role is selected by {@link #kind}; {@link #payload} and {@link #extra}
 * hold the role-specific state.
 */
public final class MultiStateHolder {
    public Object extra;
    /**
     * Kind 0 singleton, created on first getInstance call; volatile so the double-checked locking
     * there publishes a fully set-up object.
     */
    public static volatile MultiStateHolder instance;
    public Object payload;
    public final int kind;

    /**
     * Sets only the kind; payload and extra stay null until assigned, as getInstance does for kind
     * 0.
     */
    public MultiStateHolder(int i) {
        this.kind = i;
    }

    /**
     * Kind 11: extra holds the pending DeferredTask and payload the Handler it was posted to;
     * extra is cleared afterwards, so a second call skips the removal.
     */
    public void cancelCallback() {
        DeferredTask deferredTask = (DeferredTask) extra;
        if (deferredTask != null) {
            ((Handler) payload).removeCallbacks(deferredTask);
        }
        extra = null;
    }

    /** Copies the list without null entries; playing streams are replaced by non-playing clones. */
    public static ArrayList resetPlayingStreams(List list) {
        ArrayList arrayList = new ArrayList();
        // A null or empty input gives a new empty list, never null; null entries are skipped.
        if (list != null && list.size() > 0) {
            for (LiveStreamInfo liveStreamInfo : (List<LiveStreamInfo>) list) {
                if (liveStreamInfo == null) {
                    continue;
                }
                // The flag is cleared on a clone, not on the caller's entry. Example: [A playing,
                // null, B] gives [clone of A with playing false, B].
                if (liveStreamInfo.isPlaying()) {
                    LiveStreamInfo liveStreamInfoClone = liveStreamInfo.clone();
                    liveStreamInfoClone.setPlaying(false);
                    arrayList.add(liveStreamInfoClone);
                    continue;
                }
                arrayList.add(liveStreamInfo);
            }
        }
        return arrayList;
    }

    /**
     * Kind 6: payload gets ImmutableList.copyOf of the list, while the int array is stored as the
     * same array object.
     */
    public MultiStateHolder(ImmutableList immutableList, int[] iArr) {
        this.kind = 6;
        payload = ImmutableList.copyOf(immutableList);
        extra = iArr;
    }

    /**
     * Drops both references whatever the kind; cancelCallback then does nothing, while buildDialog
     * would fail on the null payload.
     */
    public void release() {
        payload = null;
        extra = null;
    }

    /**
     * Kind 5: applies the DialogParams settings to the PromptDialog's controller and to the dialog
     * itself, then returns that same dialog without showing it.
     */
    public PromptDialog buildDialog() {
        PromptDialog promptDialog = (PromptDialog) payload;
        PromptController promptController = promptDialog.controller;
        DialogParams dialogParams = (DialogParams) extra;
        String str = dialogParams.tag;
        boolean zIsEmpty = TextUtils.isEmpty(str);
        RelativeLayout relativeLayout = promptController.contentLayout;
        LayoutInflater layoutInflater = promptController.inflater;
        // A non-empty tag shows as a separate top title line in the tertiary text color; the title
        // view is inflated only if none exists yet.
        if (!zIsEmpty) {
            if (promptController.titleView == null) {
                promptController.titleView = (LinearLayout) layoutInflater.inflate(R.layout.os_prompt_dialog_title, relativeLayout, false);
            }
            TextView textView = (TextView) promptController.titleView.findViewById(R.id.text_top_title);
            textView.setTextColor(androidx.core.content.ContextCompat.getColor(promptController.context, R.color.os_text_tertiary_color));
            textView.setVisibility(0);
            textView.setText(str);
        }
        promptController.setTitleText(dialogParams.title);
        CharSequence charSequence = dialogParams.message;
        // The message view is inflated afresh on each build, replacing any earlier dampingLayout.
        if (!TextUtils.isEmpty(charSequence)) {
            promptController.dampingLayout = (DampingLayout) layoutInflater.inflate(R.layout.os_prompt_dialog_message, relativeLayout, false);
            ((TextView) promptController.dampingLayout.findViewById(R.id.text_message)).setText(charSequence);
        }
        int i = dialogParams.viewLayoutResId;
        View view = dialogParams.customView;
        // A layout resource id wins over customView when both are set; with id 0 and no view, no
        // content container is made.
        if (i != 0 || view != null) {
            FrameLayout frameLayout = (FrameLayout) layoutInflater.inflate(R.layout.os_prompt_dialog_view, relativeLayout, false);
            promptController.contentContainer = frameLayout;
            if (i != 0) {
                frameLayout.addView(layoutInflater.inflate(i, frameLayout, false));
            } else {
                frameLayout.addView(view);
            }
            // An unlaid-out container reports height 0, so it is measured with spec 0
            // (UNSPECIFIED, size 0) to get its natural height for maxHeight.
            promptController.maxHeight = promptController.contentContainer.getMeasuredHeight();
            if (promptController.maxHeight == 0) {
                promptController.contentContainer.measure(0, 0);
                promptController.maxHeight = promptController.contentContainer.getMeasuredHeight();
            }
        }
        // -1, -2 and -3 are DialogInterface BUTTON_POSITIVE, BUTTON_NEGATIVE and BUTTON_NEUTRAL;
        // the neutral button is always given null text and listener.
        promptController.setButton(-1, dialogParams.positiveText, dialogParams.positiveListener);
        promptController.setButton(-2, dialogParams.negativeText, dialogParams.negativeListener);
        promptController.setButton(-3, null, null);
        // Items become a list built in mode 1 when checkable and mode 0 otherwise, the same mode
        // going to adapter and click wrapper; with null items no list is built.
        if (dialogParams.checkable) {
            CharSequence[] charSequenceArr = dialogParams.items;
            if (charSequenceArr != null) {
                DialogInterface.OnClickListener onClickListener = dialogParams.itemListener;
                List listAsList = Arrays.asList(charSequenceArr);
                promptController.parentView = promptController.setupRecyclerList(new PromptItemAdapter(listAsList, 1), new ItemClickWrapper(1, promptController, onClickListener));
            }
        } else {
            CharSequence[] charSequenceArr2 = dialogParams.items;
            if (charSequenceArr2 != null) {
                DialogInterface.OnClickListener onClickListener2 = dialogParams.itemListener;
                List listAsList2 = Arrays.asList(charSequenceArr2);
                promptController.parentView = promptController.setupRecyclerList(new PromptItemAdapter(listAsList2, 0), new ItemClickWrapper(0, promptController, onClickListener2));
            }
        }
        // checkedIndex is always stored on the controller, but the check mark and selection are
        // applied only when parentView is a ListView.
        if (dialogParams.checkable) {
            int i2 = dialogParams.checkedIndex;
            promptController.checkedItem = i2;
            ViewGroup view2 = promptController.parentView;
            if (view2 instanceof ListView) {
                ((ListView) view2).setItemChecked(i2, true);
                ((ListView) view2).setSelection(i2);
            }
        }
        promptController.compactButtons = dialogParams.forceCheck;
        promptDialog.setCancelable(dialogParams.cancelable);
        promptDialog.setCanceledOnTouchOutside(dialogParams.canceledOnTouchOutside);
        // Any earlier cancel listener is removed, and the dismiss listener is replaced even when
        // params hold null.
        promptDialog.setOnCancelListener(null);
        promptDialog.setOnDismissListener(dialogParams.dismissListener);
        KeyDismissListener keyDismissListener = dialogParams.keyListener;
        // A key listener is set only when present, so one set on the dialog earlier stays if
        // params have none.
        if (keyDismissListener != null) {
            promptDialog.setOnKeyListener(keyDismissListener);
        }
        // Runs last, after all listeners are attached, passing the same cancel flags again.
        DialogUtils.setupDialog(dialogParams.context, promptDialog, dialogParams.cancelable, dialogParams.canceledOnTouchOutside);
        return promptDialog;
    }

    /**
     * Kind 11: the Handler is bound to the main looper, so the task cancelCallback removes is one
     * queued for the main thread.
     */
    public MultiStateHolder() {
        this.kind = 11;
        this.payload = new Handler(Looper.getMainLooper());
    }

    /**
     * Kind 9: the layout params go in payload and the view in extra.
     */
    public MultiStateHolder(View view, FrameLayout.LayoutParams layoutParams) {
        this.kind = 9;
        this.payload = layoutParams;
        this.extra = view;
    }

    /**
     * Kind 0: true only when the playlist holds at least one non-null station and none is live; an
     * empty or null playlist gives false. Example: [A offline, B offline] gives true; adding a
     * live C gives false.
     */
    public boolean isAllOffline() {
        ArrayList arrayListResetPlayingStreams = resetPlayingStreams((CopyOnWriteArrayList) this.extra);
        if (arrayListResetPlayingStreams.isEmpty()) {
            return false;
        }
        for (int i = 0; i < arrayListResetPlayingStreams.size(); i++) {
            LiveStreamInfo liveStreamInfo = (LiveStreamInfo) arrayListResetPlayingStreams.get(i);
            if (liveStreamInfo == null) {
                return false;
            }
            if (liveStreamInfo.isLive()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Kind 5: the chosen theme id drives both the ContextThemeWrapper and the PromptDialog, and
     * DialogParams gets the themed context.
     */
    public MultiStateHolder(Context context, int i) {
        this.kind = 5;
        // Values below 0x01000000 are not resource ids, so the default alert style is used instead.
        int i2 = i >= 16777216 ? i : R.style.OS_Dialog_Alert_Base;
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(context, i2);
        this.extra = new DialogParams(contextThemeWrapper);
        if (i >= 16777216) {
            i2 = i;
        }
        this.payload = new PromptDialog(contextThemeWrapper, i2);
    }

    /**
     * Kind 5 setters only store text and listener in DialogParams; the dialog sees them when
     * buildDialog next runs.
     */
    public void setNegativeButton(CharSequence charSequence, DialogInterface.OnClickListener onClickListener) {
        DialogParams dialogParams = (DialogParams) this.extra;
        dialogParams.negativeText = charSequence;
        dialogParams.negativeListener = onClickListener;
    }

    public void setPositiveButton(CharSequence charSequence, DialogInterface.OnClickListener onClickListener) {
        DialogParams dialogParams = (DialogParams) this.extra;
        dialogParams.positiveText = charSequence;
        dialogParams.positiveListener = onClickListener;
    }

    /**
     * Generic constructor for any kind: extra is set and payload stays null.
     */
    public MultiStateHolder(Object obj, int i) {
        this.kind = i;
        this.extra = obj;
    }

    /**
     * Clears customView so buildDialog inflates this layout id; passing 0 leaves the dialog with
     * no custom content.
     */
    public void setCustomLayoutRes(int i) {
        DialogParams dialogParams = (DialogParams) this.extra;
        dialogParams.customView = null;
        dialogParams.viewLayoutResId = i;
    }

    /**
     * Each call rebuilds from the current params, inflating message and content views again,
     * before showing.
     */
    public PromptDialog show() {
        PromptDialog promptDialogBuildDialog = buildDialog();
        promptDialogBuildDialog.show();
        return promptDialogBuildDialog;
    }

    @Override
    public String toString() {
        // Only kind 10 has a value form, e.g. payload "a" and extra "b" give Pair{a b}; other
        // kinds use Object's identity form.
        switch (this.kind) {
            case 10:
                return "Pair{" + ((String) this.payload) + " " + ((String) this.extra) + "}";
            default:
                return super.toString();
        }
    }

    @Override
    public boolean equals(Object obj) {
        switch (this.kind) {
            case 10:
                boolean z = false;
                // Kind 10 is equal only to an androidx.core.util.Pair whose first and second match
                // payload and extra, with null matching null.
                if (obj instanceof androidx.core.util.Pair) {
                    androidx.core.util.Pair pair = (androidx.core.util.Pair) obj;
                    Object obj2 = pair.first;
                    String obj3 = (String) this.payload;
                    if (obj2 == obj3 || (obj2 != null && obj2.equals(obj3))) {
                        String obj5 = (String) this.extra;
                        Object obj4 = pair.second;
                        if (obj4 == obj5 || (obj4 != null && obj4.equals(obj5))) {
                            z = true;
                        }
                    }
                }
                return z;
            // Other kinds keep identity equality; a kind 10 holder compares equal to an androidx
            // Pair, not to another holder with the same strings.
            default:
                return super.equals(obj);
        }
    }

    @Override
    public int hashCode() {
        // XOR of the two string hashes, a null side counting as 0; payload null and extra null
        // give 0.
        switch (this.kind) {
            case 10:
                String obj = (String) this.payload;
                int iHashCode = obj == null ? 0 : obj.hashCode();
                String obj2 = (String) this.extra;
                return (obj2 != null ? obj2.hashCode() : 0) ^ iHashCode;
            default:
                return super.hashCode();
        }
    }

    /**
     * Does nothing for any kind.
     */
    public void reset() {
    }

    /** The playing station (kind 0). */
    public Object getCurrent() {
        return payload;
    }

    /** The kind's second value: the station playlist (kind 0) or the dialog's DialogParams (kind 5). */
    public Object getContent() {
        return extra;
    }

    /** Whether the kind 0 playlist holds any station. */
    public boolean hasPlaylist() {
        List list = (List) extra;
        return list != null && !list.isEmpty();
    }

    /** The playlist entries for the given stations, as resetPlayingStreams gives them. */
    public static ArrayList toPlayItems(List list) {
        return resetPlayingStreams(list);
    }

    /** Builds the kind 5 dialog from its params. */
    public PromptDialog create() {
        return buildDialog();
    }

    /**
     * Double-checked locking: the outer check skips the lock once created, the inner one stops two
     * threads from both building the singleton.
     */
    public static MultiStateHolder getInstance() {
        if (instance == null) {
            synchronized (MultiStateHolder.class) {
                if (instance == null) {
                    MultiStateHolder multiStateHolder = new MultiStateHolder(0);
                    // payload takes whatever setLiveExtra(false) returns on a new LiveStreamInfo,
                    // and the playlist starts as an empty CopyOnWriteArrayList, the type
                    // isAllOffline casts to.
                    multiStateHolder.payload = new LiveStreamInfo().setLiveExtra(false);
                    multiStateHolder.extra = new CopyOnWriteArrayList<>();
                    // The volatile field is assigned only after both fields are set, so other
                    // threads never see a half-filled singleton.
                    instance = multiStateHolder;
                }
            }
        }
        return instance;
    }
}
