/*
 * Gives subclasses a shared title bar. Before the views are set up, it finds the back, select and
 * title views by id and makes the back button finish the activity.
 */
package com.daldalia.xradio.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldalia.xradio.R;

/**
 * 页面需要头部导航栏，标题栏都继承此activity
 */

public abstract class BaseTitleActivity extends MoreXRadioBaseActivity {
    public ImageView backButton;
    public ImageView selectButton;
    public TextView titleView;

    @Override
    public void prepareBeforeInitView() {
        // The views are looked up after the parent's preparation. A layout without title_bar_back
        // makes the setOnClickListener call below throw.
        super.prepareBeforeInitView();
        backButton = findViewById(R.id.title_bar_back);
        selectButton = findViewById(R.id.title_bar_select);
        titleView = findViewById(R.id.title_bar_title);
        backButton.setOnClickListener(v -> onBackClick(v));
    }

    private void onBackClick(View view) {
        finish();
    }
}
