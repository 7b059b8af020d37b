/*
 * Handles taps on an appointment button in a list row by dropping repeat taps on the same position
 * within two seconds. An accepted tap has the AppointmentAdapter update the row's appointment
 * state and then record a click event. The debounce state lives in two static fields of
 * MiscHelpers, so every listener instance shares it, and a tap on a different position always
 * passes and restarts the window.
 */
package com.transsion.syvanix.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.transsion.syvanix.bean.AppointSubject;

public final class AppointmentButtonClickListener implements View.OnClickListener {
    /**
     * Selects the action: 0 cancels an appointment (state false, event click_appointment_cancel);
     * any other value adds one (state true, event click_appointment_add).
     */
    public final int variant;
    /**
     * Forwarded unchanged as the last argument of trackClick.
     */
    public final boolean animate;
    public final BaseViewHolder holder;
    /**
     * Used as the debounce identity, so two listeners with the same position share one window.
     */
    public final int position;
    /**
     * Passed to trackClick as the item's rank in the event.
     */
    public final int rank;
    public final AppointmentAdapter presenter;
    public final AppointSubject subject;

    public AppointmentButtonClickListener(int position, AppointmentAdapter appointmentAdapter, BaseViewHolder baseViewHolder, AppointSubject appointSubject, int rank, boolean animate, int variant) {
        this.variant = variant;
        this.position = position;
        this.presenter = appointmentAdapter;
        this.holder = baseViewHolder;
        this.subject = appointSubject;
        this.rank = rank;
        this.animate = animate;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                // Ignore repeated clicks on the same item within two seconds
                int lastClickedId = androidx.work.impl.model.MiscHelpers.d;
                int clickedId = this.position;
                if (lastClickedId != clickedId) {
                    androidx.work.impl.model.MiscHelpers.d = clickedId;
                    androidx.work.impl.model.MiscHelpers.c = System.currentTimeMillis();
                } else {
                    // Example: an accepted tap on position 3 at t=1000 ms and another at 2500
                    // gives 1500 <= 2000, so the second is ignored; a tap at 3100 gives 2100,
                    // passes and resets the timestamp. Ignored taps leave the timestamp alone, so
                    // the window counts from the last accepted tap.
                    if (System.currentTimeMillis() - androidx.work.impl.model.MiscHelpers.c <= 2000) {
                        break;
                    } else {
                        androidx.work.impl.model.MiscHelpers.d = clickedId;
                        androidx.work.impl.model.MiscHelpers.c = System.currentTimeMillis();
                    }
                }
                AppointmentAdapter appointmentAdapter = this.presenter;
                BaseViewHolder baseViewHolder = this.holder;
                AppointSubject appointSubject = this.subject;
                // The row state is updated before the event is tracked; the first trackClick
                // argument is false in both variants.
                appointmentAdapter.updateAppointmentState(baseViewHolder, appointSubject, false);
                appointmentAdapter.trackClick(false, appointSubject, this.rank, "click_appointment_cancel", this.animate);
                break;
            default:
                // Ignore repeated clicks on the same item within two seconds
                int lastClickedId2 = androidx.work.impl.model.MiscHelpers.d;
                int clickedId2 = this.position;
                if (lastClickedId2 != clickedId2) {
                    androidx.work.impl.model.MiscHelpers.d = clickedId2;
                    androidx.work.impl.model.MiscHelpers.c = System.currentTimeMillis();
                } else {
                    if (System.currentTimeMillis() - androidx.work.impl.model.MiscHelpers.c <= 2000) {
                        break;
                    } else {
                        androidx.work.impl.model.MiscHelpers.d = clickedId2;
                        androidx.work.impl.model.MiscHelpers.c = System.currentTimeMillis();
                    }
                }
                AppointmentAdapter appointmentAdapter2 = this.presenter;
                BaseViewHolder baseViewHolder2 = this.holder;
                AppointSubject appointSubject2 = this.subject;
                appointmentAdapter2.updateAppointmentState(baseViewHolder2, appointSubject2, true);
                appointmentAdapter2.trackClick(false, appointSubject2, this.rank, "click_appointment_add", this.animate);
                break;
        }
    }
}
