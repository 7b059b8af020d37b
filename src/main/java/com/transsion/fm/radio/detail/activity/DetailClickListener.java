package com.transsion.fm.radio.detail.activity;

import android.view.View;
import android.widget.PopupMenu;

import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.center.view.UserCenterActivity;

/**
 * The user center's "more" button: a menu with the one logout entry, which logs out as the build's
 * logout policy says (UserCenterActivity.applyLogoutPolicy). kind is the caller's click kind (27).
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
        PopupMenu menu = new PopupMenu(activity, view);
        menu.getMenu().add(R.string.xn_logout);
        menu.setOnMenuItemClickListener(item -> {
            UserCenterActivity.applyLogoutPolicy(activity);
            return true;
        });
        menu.show();
    }
}
