/*
 * Dispatches the country picker's observed values on a fixed type. Type 0 builds or refreshes the
 * country list and type 1 sets the side index. Type 2 returns a picked country as the activity
 * result. Any other type scrolls the list to a position. Every case reads or writes state on the
 * one LoginSelectCountryActivity it was built with, mainly its adapter and view binding, and every
 * case returns Unit.
 */
package com.transsion.fm.login.country;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.login.binding.LoginSelCountryBinding;

import com.transsion.fm.login.api.bean.Country;
import com.transsion.syvanix.ui.widget.ChoiceListAdapter;

import kotlin.Unit;

import events.Event;

import java.util.List;

import kotlin.jvm.functions.Function1;

/** Handles the activity's observed values; the type selects which one. */
public final class CountryActionHandler implements Function1 {
    /**
     * Fixed at construction; 0, 1 and 2 pick their own cases, and any other value picks the scroll
     * case.
     */
    public final int type;
    public final LoginSelectCountryActivity activity;

    public CountryActionHandler(LoginSelectCountryActivity loginSelectCountryActivity, int i) {
        this.type = i;
        this.activity = loginSelectCountryActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unitValue = Unit.INSTANCE;
        LoginSelectCountryActivity loginSelectCountryActivity = this.activity;
        switch (this.type) {
            case 0:
                List list = (List) obj;
                if (list != null) {
                    ChoiceListAdapter choiceListAdapter = loginSelectCountryActivity.countryAdapter;
                    // The adapter is built only for the first non-null list. Later lists reuse it,
                    // replace its items and redraw every row with notifyDataSetChanged.
                    if (choiceListAdapter == null) {
                        Context applicationContext = loginSelectCountryActivity.getApplicationContext();
                        ActivityClickListener activityClickListener = loginSelectCountryActivity.itemClickListener;
                        ChoiceListAdapter choiceListAdapter2 = new ChoiceListAdapter();
                        choiceListAdapter2.setItems(list);
                        choiceListAdapter2.setHost(applicationContext);
                        choiceListAdapter2.setSelectedValue(activityClickListener);
                        loginSelectCountryActivity.countryAdapter = choiceListAdapter2;
                        RecyclerView recyclerView = ((LoginSelCountryBinding) loginSelectCountryActivity.getBinding()).recyclerView;
                        loginSelectCountryActivity.getApplicationContext();
                        // Orientation 1 is vertical and the layout is not reversed. The manager is
                        // set before the adapter is attached below.
                        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), 1, false));
                        ((LoginSelCountryBinding) loginSelectCountryActivity.getBinding()).recyclerView.setAdapter(loginSelectCountryActivity.countryAdapter);
                    } else {
                        choiceListAdapter.setItems(list);
                        choiceListAdapter.notifyDataSetChanged();
                    }
                } else {
                    // A null list leaves the current adapter and rows as they are.
                    int i = LoginSelectCountryActivity.stableMarker;
                }
                return unitValue;
            case 1:
                List list2 = (List) obj;
                int i1 = LoginSelectCountryActivity.stableMarker;
                // A null index list leaves the side bar unchanged.
                if (list2 != null) {
                    ((LoginSelCountryBinding) loginSelectCountryActivity.getBinding()).sideBar.setIndexs(list2);
                }
                return unitValue;
            case 2:
                Event event = (Event) obj;
                int i2 = LoginSelectCountryActivity.stableMarker;
                loginSelectCountryActivity.getClass();
                if (event != null) {
                    // An event's content is delivered only once
                    Object content;
                    // Because reading marks the event handled, a second delivery of the same Event
                    // yields null and cannot finish the activity twice.
                    if (event.hasBeenHandled) {
                        content = null;
                    } else {
                        event.hasBeenHandled = true;
                        content = event.content;
                    }
                    Country country = (Country) content;
                    if (country != null) {
                        Intent intent = new Intent();
                        intent.putExtra("countryCode", country);
                        // -1 is Activity.RESULT_OK; the chosen Country goes back under the
                        // "countryCode" extra before the picker closes.
                        loginSelectCountryActivity.setResult(-1, intent);
                        loginSelectCountryActivity.finish();
                    }
                }
                return unitValue;
            default:
                Integer num = (Integer) obj;
                int i3 = LoginSelectCountryActivity.stableMarker;
                if (num != null) {
                    int intValue = num.intValue();
                    ((LoginSelCountryBinding) loginSelectCountryActivity.getBinding()).recyclerView.scrollToPosition(intValue);
                    RecyclerView.LayoutManager layoutManager = ((LoginSelCountryBinding) loginSelectCountryActivity.getBinding()).recyclerView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(intValue, 0);
                    }
                } else {
                    loginSelectCountryActivity.getClass();
                }
                return unitValue;
        }
    }
}
