package com.transsion.fm.radio.detail.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.center.view.UserCenterActivity;

import java.util.ArrayList;

import account.ui.ClearDataAdapter;
import app.ui.callbacks.UserCenterItemClickListener;

/**
 * The user center's "more" button: the activity's popup window lists the presenter's menu options
 * (the logout entry), and a tap on one goes to UserCenterItemClickListener, which logs out as the
 * build's logout policy says. kind is the caller's click kind (27).
 */
public final class DetailClickListener implements View.OnClickListener {
    public final UserCenterActivity activity;
    public final int kind;

    public DetailClickListener(UserCenterActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        ArrayList options = activity.presenter.buildMenuOptions();
        ClearDataAdapter adapter = new ClearDataAdapter(2);
        adapter.host = activity;
        adapter.items = options;
        View content = LayoutInflater.from(activity).inflate(R.layout.xn_option_list, null);
        ListView list = content.findViewById(R.id.optionListView);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new UserCenterItemClickListener(activity, options));
        activity.popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        activity.popupWindow.showAsDropDown(view);
    }
}
