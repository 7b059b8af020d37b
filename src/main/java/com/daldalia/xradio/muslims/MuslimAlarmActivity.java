/*
 * Hosts a MuslimAlarmFragment: the layout supplies a container, and initView places a new fragment
 * in it, passing the launching intent's extras along as the fragment's arguments.
 */
package com.daldalia.xradio.muslims;

import com.daldalia.xradio.R;
import com.daldalia.xradio.activity.XRadioBaseActivity;

public class MuslimAlarmActivity extends XRadioBaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.muslim_alarm_articles;
    }

    @Override
    public void initView() {
        // Only a layout that has a fragment_container view gets the fragment; otherwise the screen
        // is left without one.
        if (findViewById(R.id.fragment_container) != null) {
            MuslimAlarmFragment muslimAlarmFragment = new MuslimAlarmFragment();
            muslimAlarmFragment.setArguments(getIntent().getExtras());
            muslimAlarmFragment.setUserVisibleHint(true);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, muslimAlarmFragment)
                    .commit();
        }
    }

    @Override
    public void initData() {

    }
}
