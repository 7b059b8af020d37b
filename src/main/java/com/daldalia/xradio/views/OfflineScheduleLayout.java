/*
 * A home-screen section with a schedule title, subtitle, an expand button, and a collapsible
 * indicator and pager. The whole section is shown only while a headset is connected. This is
 * checked once in onFinishInflate and then tracked through HeadsetManager plug events while
 * attached. The more button toggles the indicator and pager together and swaps its own icon.
 */
package com.daldalia.xradio.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldalia.xradio.R;
import com.transsion.widgets.RtlViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

import unnamed.DeviceUtils;
import unnamed.HeadsetManager;
import unnamed.HeadsetPlugListener;
import unnamed.LogUtils2;

public class OfflineScheduleLayout extends LinearLayout implements View.OnClickListener {

    public View scheduleView;
    public TextView titleView;
    public TextView subtitleView;
    public ImageView moreView;
    public MagicIndicator indicator;
    public RtlViewPager viewPager;
    /**
     * Changes only the outer schedule view, so the expanded or collapsed state of the pager
     * survives unplugging.
     */
    public HeadsetPlugListener headsetListener = new HeadsetPlugListener() {
        @Override
        public void onHeadsetPlug(boolean isPlugged) {
            LogUtils2.debug("OfflineScheduleLayout", "onHeadSetPlug : " + isPlugged);
            if (isPlugged) {
                scheduleView.setVisibility(VISIBLE);
            } else {
                scheduleView.setVisibility(GONE);
            }
        }
    };

    public OfflineScheduleLayout(Context context) {
        this(context, null);
    }

    public OfflineScheduleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OfflineScheduleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated with attachToRoot false, wired up, then added as this layout's single child.
        scheduleView = LayoutInflater.from(context).inflate(R.layout.offline_home_schedule, this, false);
        titleView = scheduleView.findViewById(R.id.offline_home_schedule_title);
        subtitleView = scheduleView.findViewById(R.id.offline_home_schedule_subtitle);
        moreView = scheduleView.findViewById(R.id.offline_home_schedule_more);
        indicator = scheduleView.findViewById(R.id.offline_home_schedule_indicator);
        viewPager = scheduleView.findViewById(R.id.offline_home_schedule_vp);
        // The section starts collapsed, with the indicator and pager both GONE.
        setViewsVisibility(View.GONE);
        moreView.setOnClickListener(this);
        addView(scheduleView);
    }

    private void setViewsVisibility(int visibility) {
        viewPager.setVisibility(visibility);
        indicator.setVisibility(visibility);
    }

    public MagicIndicator getIndicator() {
        return indicator;
    }

    public RtlViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        HeadsetManager.getInstance().register(headsetListener);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.offline_home_schedule_more) {
            // The pager's visibility stands for both views, since setViewsVisibility always
            // changes them together.
            if (viewPager.getVisibility() == View.GONE) {
                setViewsVisibility(View.VISIBLE);
                moreView.setImageResource(R.drawable.ic_onair_up);
            } else {
                setViewsVisibility(View.GONE);
                moreView.setImageResource(R.drawable.ic_onair_more);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        HeadsetManager.getInstance().unregister(headsetListener);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Runs only when the layout is inflated from XML; when it is built in code, the schedule
        // view keeps its inflated visibility until the first plug event.
        if (DeviceUtils.isHeadsetConnected()) {
            scheduleView.setVisibility(VISIBLE);
        } else {
            scheduleView.setVisibility(GONE);
        }
    }

    public void setShowName(String showName) {
        titleView.setText(showName);
    }

    public void setShowTime(String punctualTime) {
        subtitleView.setText(punctualTime);
    }
}
