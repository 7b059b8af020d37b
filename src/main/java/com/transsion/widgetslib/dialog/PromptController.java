/*
 * Collects the parts of a bottom-anchored prompt dialog before it is shown: it inflates the outer
 * container, records button texts and click messages, inflates a title on demand and wires a
 * RecyclerView to an adapter that points back here weakly. PromptDialog.onCreate later reads these
 * fields to arrange the views, so they must be set before the dialog is created. checkedItem is
 * shared with the list click handling in ItemClickWrapper.
 */
package com.transsion.widgetslib.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.TouchPositionListener;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import account3.SwitchableDelegate;
import com.google.android.exoplayer2.ui.PromptItemAdapter;
import com.transsion.widgetslib.R;
import com.transsion.widgetslib.view.damping.DampingLayout;
import com.transsion.widgetslib.view.damping.OSScrollbarLayout;
import com.transsion.widgetslib.widget.timepicker.OSDateTimePicker;
import ui.bounce.BounceEffect;
import viewutil.ListViewUtils;

import java.lang.ref.WeakReference;

public final class PromptController {
    public final PromptDialog dialog;
    public final Window window;
    public final ButtonHandler buttonHandler;
    public final FrameLayout container;
    public final RelativeLayout contentLayout;
    public final LinearLayout buttonLayout;
    public FrameLayout contentContainer;
    public ViewGroup parentView;
    public final Context context;
    public final LayoutInflater inflater;
    public LinearLayout titleView;
    public DampingLayout dampingLayout;
    public PromptItemAdapter listAdapter;
    public Button positiveButton;
    public Button negativeButton;
    public Button neutralButton;
    public CharSequence positiveText;
    public CharSequence negativeText;
    public CharSequence neutralText;
    public boolean hasPositive;
    public boolean hasNegative;
    public boolean hasNeutral;
    public Message positiveMessage;
    public Message negativeMessage;
    public Message neutralMessage;
    /**
     * -1 means no item is checked; ItemClickWrapper stores the clicked position here for
     * single-choice lists.
     */
    public int checkedItem = -1;
    /**
     * 0 or less disables the height limit used by PromptLayoutTask.
     */
    public int maxHeight;
    /**
     * When true, PromptDialog uses the narrower divider margin and the input-style window
     * background.
     */
    public boolean compactButtons = false;

    /**
     * One shared listener is set on every button PromptDialog.onCreate fills in.
     */
    public final ButtonClickListener buttonClickListener = new ButtonClickListener(this);

    public PromptController(Context context, PromptDialog dialog, Window window) {
        this.context = context;
        this.dialog = dialog;
        this.window = window;
        buttonHandler = new ButtonHandler(dialog);
        inflater = LayoutInflater.from(context);
        // Feature 1 is Window.FEATURE_NO_TITLE and gravity 80 is Gravity.BOTTOM; requestFeature
        // has to precede setContentView, which onCreate calls later.
        window.requestFeature(1);
        window.setGravity(80);
        container = (FrameLayout) inflater.inflate(R.layout.os_prompt_dialog_container, null);
        container.setOnTouchListener(new TouchPositionListener(4));
        contentLayout = container.findViewById(R.id.mContainer);
        buttonLayout = container.findViewById(R.id.btnLayout);
    }

    /**
     * Depth-first search, last child first, for a visible view that reports itself a text editor;
     * the root is tested regardless of its own visibility, and hidden subtrees are skipped.
     */
    public static boolean containsTextEditor(View view) {
        if (view.onCheckIsTextEditor()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            boolean result = false;
            while (childCount > 0) {
                --childCount;
                View child = viewGroup.getChildAt(childCount);
                if (child.getVisibility() == View.VISIBLE && containsTextEditor(child)) {
                    result = true;
                    break;
                }
            }
            return result;
        }
        return false;
    }

    /**
     * Same walk as containsTextEditor, except that a root OSDateTimePicker must itself be visible
     * to match.
     */
    public static boolean containsDateTimePicker(View view) {
        if (view.getVisibility() == View.VISIBLE && view instanceof OSDateTimePicker) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            boolean result = false;
            while (childCount > 0) {
                --childCount;
                View child = viewGroup.getChildAt(childCount);
                if (child.getVisibility() == View.VISIBLE && containsDateTimePicker(child)) {
                    result = true;
                    break;
                }
            }
            return result;
        }
        return false;
    }

    /**
     * The list layout is inflated without attaching it. The adapter's l field gets the item
     * listener and its m field a weak reference to this controller, which ItemClickWrapper reads;
     * listAdapter lets clicks refresh checked rows.
     */
    public final RecyclerView setupRecyclerList(PromptItemAdapter adapter, AdapterView.OnItemClickListener itemClickListener) {
        View view = inflater.inflate(R.layout.os_prompt_dialog_list, contentLayout, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.os_damp_list_view);
        // Orientation 1 is vertical, not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), 1, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter.l = itemClickListener;
        listAdapter = adapter;
        adapter.m = new WeakReference(this);
        recyclerView.setAdapter(adapter);
        BounceEffect bounceEffect = ListViewUtils.getBounceEffect(recyclerView);
        View parent = view.findViewById(R.id.os_damp_list_view_parent);
        // The scrollbar layout is linked to the list, and the bounce effect's translationListener
        // set, only when the parent is an OSScrollbarLayout and a bounce effect exists.
        if (parent instanceof OSScrollbarLayout && bounceEffect != null) {
            OSScrollbarLayout scrollbarLayout = (OSScrollbarLayout) parent;
            scrollbarLayout.setOverScrollView(recyclerView);
            bounceEffect.translationListener = new SwitchableDelegate(scrollbarLayout, 20);
        }
        return recyclerView;
    }

    /**
     * whichButton uses DialogInterface ids: -1 positive, -2 negative, -3 neutral, and any other id
     * throws IllegalArgumentException. Null or empty text returns first, so such a call never
     * throws and leaves the button unset. A later call for the same id replaces its text and
     * message.
     */
    public final void setButton(int whichButton, CharSequence charSequence, DialogInterface.OnClickListener onClickListener) {
        if (TextUtils.isEmpty(charSequence)) {
            return;
        }
        Message msg = null;
        // A null listener leaves the message null; the button is still shown but carries no
        // message.
        if (onClickListener != null) {
            msg = buttonHandler.obtainMessage(whichButton, onClickListener);
        }
        if (whichButton != -3) {
            if (whichButton != -2) {
                if (whichButton != -1) {
                    throw new IllegalArgumentException("Button does not exist");
                }
                positiveText = charSequence;
                positiveMessage = msg;
                hasPositive = true;
                return;
            }
            negativeText = charSequence;
            negativeMessage = msg;
            hasNegative = true;
        } else {
            neutralText = charSequence;
            neutralMessage = msg;
            hasNeutral = true;
        }
    }

    /**
     * Empty text is ignored; the title layout is inflated once, unattached, and reused, and
     * PromptDialog.onCreate adds it to the content layout.
     */
    public final void setTitleText(CharSequence charSequence) {
        if (!TextUtils.isEmpty(charSequence)) {
            if (titleView == null) {
                titleView = (LinearLayout) inflater.inflate(R.layout.os_prompt_dialog_title, contentLayout, false);
            }
            ((TextView) titleView.findViewById(R.id.text_title)).setText(charSequence);
        }
    }
}
