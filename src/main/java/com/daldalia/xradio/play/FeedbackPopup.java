/*
 * Shows an attached menu with location, setting and feedback entries, built in onCreate from the
 * layout named by getImplLayoutId. The flag given to the constructor decides whether the first two
 * entries are shown. The location and setting entries start an activity and then dismiss the
 * popup. The feedback entry hands off to the caller's callback and dismisses only when that
 * callback exists.
 */
package com.daldalia.xradio.play;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.daldalia.xradio.R;
import com.daldalia.xradio.area.AreaActivity;
import com.daldalia.xradio.area.AreaDataTool;
import com.daldalia.xradio.ugc.activity.RecordListActivity;
import com.lxj.xpopup.core.AttachPopupView;

import unnamed.AnalyticsManager;
import org.greenrobot.eventbus.EventBus;
import unnamed.RefreshEvent;

public class FeedbackPopup extends AttachPopupView {
    public Context context;
    public FeedbackCallback listener;
    /**
     * Read only in onCreate, where it sets the visibility of the location and setting entries.
     */
    public boolean showLocationOptions;

    public interface FeedbackCallback {
        void onFeedback();
    }

    public FeedbackPopup(Context context, boolean showLocation, FeedbackCallback listener) {
        super(context);
        this.context = context;
        this.showLocationOptions = showLocation;
        this.listener = listener;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        TextView tvLocation = findViewById(R.id.tv_location);
        TextView tvSetting = findViewById(R.id.tv_setting);
        TextView tvFeedback = findViewById(R.id.tv_feedback);
        if (showLocationOptions) {
            tvLocation.setVisibility(View.VISIBLE);
            tvSetting.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden entries take no space and the menu holds
            // just the feedback entry.
            tvLocation.setVisibility(View.GONE);
            tvSetting.setVisibility(View.GONE);
        }
        tvLocation.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AreaActivity.class);
                // Tells AreaActivity, through the extra "intent_area_can_back", that it is allowed
                // to navigate back.
                intent.putExtra("intent_area_can_back", true);
                context.startActivity(intent);
                // Records the area short code as it stands at click time, before the user picks a
                // new area in the started activity.
                AnalyticsManager.getInstance().recordAreaCode(AreaDataTool.Companion.getAreaShortCode());
                dismiss();
            }
        });

        tvSetting.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(RecordListActivity.newIntent());
                // Any subscribers on the default EventBus receive a RefreshEvent right after the
                // record list is started.
                EventBus.getDefault().post(new RefreshEvent());
                dismiss();
            }
        });

        tvFeedback.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener the click does nothing and the popup stays open.
                if (listener != null) {
                    listener.onFeedback();
                    dismiss();
                }
            }
        });
    }


    @Override
    public int getImplLayoutId() {
        return R.layout.feedback_menu_layout;
    }

}
