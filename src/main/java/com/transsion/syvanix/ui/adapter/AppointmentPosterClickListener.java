/*
 * Opens the detail page when an appointment poster is tapped, then records the click. It builds a
 * route, writes subject_type, id and without_intercept into the builder's extras bundle, and
 * starts navigation with the adapter's route context. It then calls the adapter's tracking method
 * that matches the subject's class.
 */
package com.transsion.syvanix.ui.adapter;

import android.os.BaseBundle;
import android.view.View;

import adapter.ItemAdapter;

import com.transsion.syvanix.bean.AppointSubject;
import com.transsion.syvanix.bean.SubjectType;

import java.io.Serializable;
import java.util.LinkedList;

/**
 * Variant 0 expects the syvanix AppointSubject and opens "/shorts/detail". Any other variant
 * expects the pugc AppointSubject and opens "/movie/detail".
 */
public final class AppointmentPosterClickListener implements View.OnClickListener {
    public final int variant;
    public final boolean fromList;
    public final ItemAdapter presenter;
    /**
     * Reported to the tracking call as the item's rank.
     */
    public final int position;
    /**
     * Typed as Serializable so that one listener can carry either AppointSubject class; onClick
     * casts it by variant, so a subject of the other class throws ClassCastException.
     */
    public final Serializable subject;

    public AppointmentPosterClickListener(ItemAdapter presenter, Serializable subject, int position, boolean fromList, int variant) {
        this.variant = variant;
        this.presenter = presenter;
        this.subject = subject;
        this.position = position;
        this.fromList = fromList;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Serializable serializable = this.subject;
        ItemAdapter itemAdapter = this.presenter;
        switch (this.variant) {
            case 0:
                // The presenter must be an AppointmentAdapter in both variants, or this cast
                // fails.
                AppointmentAdapter appointmentAdapter = (AppointmentAdapter) itemAdapter;
                appointmentAdapter.getClass();
                LinkedList parsers = com.therouter.RouterState.paramResolvers;
                com.therouter.router.RouteBuilder navigator = new com.therouter.router.RouteBuilder("/shorts/detail");
                AppointSubject appointSubject = (AppointSubject) serializable;
                Integer subjectType = appointSubject.getSubjectType();
                // A missing subject type falls back to the MOVIE value, so subject_type is always
                // set; e.g. a null type sends MOVIE's value instead of leaving the extra out.
                int type = subjectType != null ? subjectType.intValue() : SubjectType.MOVIE.getValue();
                // All three extras go into the builder's own bundle and are filled before
                // navigation is started below.
                BaseBundle extras = navigator.c;
                extras.putInt("subject_type", type);
                extras.putString("id", appointSubject.getSubjectId());
                extras.putBoolean("without_intercept", true);
                com.therouter.router.RouteBuilder.g(navigator, appointmentAdapter.getRouteContext(), 2);
                appointmentAdapter.trackClick(false, appointSubject, this.position, "click_appointment_poster", this.fromList);
                break;
            default:
                AppointmentAdapter appointmentAdapter2 = (AppointmentAdapter) itemAdapter;
                appointmentAdapter2.getClass();
                LinkedList parsers2 = com.therouter.RouterState.paramResolvers;
                com.therouter.router.RouteBuilder navigator2 = new com.therouter.router.RouteBuilder("/movie/detail");
                com.transsion.syvanix_pugc.bean.AppointSubject appointSubject2 = (com.transsion.syvanix_pugc.bean.AppointSubject) serializable;
                Integer subjectType2 = appointSubject2.getSubjectType();
                // This is the same fallback, but it uses the pugc SubjectType enum to match the
                // pugc subject class.
                int type2 = subjectType2 != null ? subjectType2.intValue() : com.transsion.syvanix_pugc.bean.SubjectType.MOVIE.getValue();
                BaseBundle extras2 = navigator2.c;
                extras2.putInt("subject_type", type2);
                extras2.putString("id", appointSubject2.getSubjectId());
                extras2.putBoolean("without_intercept", true);
                com.therouter.router.RouteBuilder.g(navigator2, appointmentAdapter2.getRouteContext(), 2);
                // Pugc subjects are tracked through trackClickPugc instead of trackClick, with
                // fromList still passed as the last argument.
                appointmentAdapter2.trackClickPugc(false, appointSubject2, this.position, "click_appointment_poster", this.fromList);
                break;
        }
    }
}
