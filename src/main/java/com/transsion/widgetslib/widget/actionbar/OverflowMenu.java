package com.transsion.widgetslib.widget.actionbar;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;

import ui.overflow.OverflowDismissListener;
import ui.overflow.OverflowItemClickListener;

/**
 * The action bar's overflow button: a tap opens a popup of the menu resource menuResId under it,
 * whose item clicks go to the owning activity (l) and fragment (k); the button shows as selected
 * (n) while the popup is open.
 */
public class OverflowMenu extends ImageView implements View.OnClickListener {
    public Fragment k;
    public Activity l;
    public boolean n;
    public PopupMenu popupMenu;
    public int menuResId;

    public OverflowMenu(Context context) {
        this(context, null);
    }

    public OverflowMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof Activity) {
            l = (Activity) context;
        }
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (popupMenu == null) {
            popupMenu = new PopupMenu(getContext(), this);
            popupMenu.setOnMenuItemClickListener(new OverflowItemClickListener(this));
            popupMenu.setOnDismissListener(new OverflowDismissListener(this));
            if (menuResId != 0) {
                popupMenu.inflate(menuResId);
            }
        }
        n = true;
        setSelected(true);
        popupMenu.show();
    }
}
