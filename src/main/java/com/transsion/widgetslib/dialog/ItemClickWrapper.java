/*
 * Routes a list item click to a dialog listener in one of three ways chosen by mode. Mode 0
 * reports the position and dismisses the PromptController's dialog; mode 1 reports it and, for one
 * choice mode, moves the checked row in the adapter; other modes call the DialogParams item
 * listener. holder and listener change meaning with the mode.
 */
package com.transsion.widgetslib.dialog;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import com.google.android.exoplayer2.ui.PromptItemAdapter;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class ItemClickWrapper implements AdapterView.OnItemClickListener {
    public final int  mode;
    public final Object holder;
    public final Object listener;

    public ItemClickWrapper(int mode, Object holder, Object listener) {
        this.mode     = mode;
        this.holder   = holder;
        this.listener = listener;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        switch (this.mode) {
            case 0:
                // With no listener the click is ignored and the dialog stays open.
                DialogInterface.OnClickListener onClickListener = (DialogInterface.OnClickListener) this.listener;
                if (onClickListener != null) {
                    PromptController promptController = (PromptController) this.holder;
                    onClickListener.onClick(promptController.dialog, position);
                    promptController.dialog.dismiss();
                }
                break;
            case 1:
                // Mode 1 never dismisses, and the listener runs before checkedItem changes, so
                // during the call it still holds the previous choice.
                PromptController promptController2             = (PromptController) this.holder;
                DialogInterface.OnClickListener onClickListener2 = (DialogInterface.OnClickListener) this.listener;
                if (onClickListener2 != null) {
                    onClickListener2.onClick(promptController2.dialog, position);
                }
                PromptItemAdapter adapter      = promptController2.listAdapter;
                if (adapter != null) {
                    // m is the weak reference to the controller stored in setupRecyclerList; the
                    // update is skipped once that controller is gone or for a negative position.
                    Reference controllerRef = (WeakReference) adapter.m;
                    if (controllerRef != null && controllerRef.get() != null && position >= 0) {
                        int itemCount = adapter.getItemCount();
                        int choiceMode = adapter.j;
                        // For choice mode 1 the old checked row is redrawn, then the new position
                        // is stored and redrawn; moving from row 2 to row 5 refreshes rows 2 and
                        // 5.
                        if (choiceMode == 1) {
                            Object current             = ((WeakReference) adapter.m).get();
                            int idx = ((PromptController) current).checkedItem;
                            // A -1 or out-of-range old index is not redrawn, and a position at or
                            // past itemCount leaves checkedItem unchanged.
                            if (idx >= 0 && idx < itemCount) {
                                adapter.notifyItemChanged(idx);
                            }
                            if (position < itemCount) {
                                PromptController selected    = ((PromptController) ((WeakReference) adapter.m).get());
                                selected.checkedItem = position;
                                adapter.notifyItemChanged(selected.checkedItem);
                            }
                        } else if (choiceMode == 2) {
                            ((PromptController) ((WeakReference) adapter.m).get()).getClass();
                        }
                    }
                }
                break;
            default:
                // Any other mode calls params.itemListener with the controller's dialog. It then
                // dismisses the dialog unless params.checkable is true.
                DialogParams params = (DialogParams) this.holder;
                // Here holder is the DialogParams and listener the PromptController, so
                // itemListener must be non-null for these modes.
                params.itemListener.onClick(((PromptController) this.listener).dialog, position);
                boolean keepOpen = params.checkable;
                if (!keepOpen) {
                    ((PromptController) this.listener).dialog.dismiss();
                }
        }
    }
}
