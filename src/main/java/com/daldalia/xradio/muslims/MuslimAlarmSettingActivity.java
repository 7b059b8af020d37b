/*
 * Settings screen with two rows, calculation method and Asr time method, each an included item
 * whose title text initView sets. initData wires the clicks: the back icon finishes the activity,
 * and each row opens SettingChooseActivity with a category number in the intent extras.
 */
package com.daldalia.xradio.muslims;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldalia.xradio.R;
import com.daldalia.xradio.activity.XRadioBaseActivity;
import com.daldalia.xradio.libray.activity.SettingChooseActivity;

public class MuslimAlarmSettingActivity extends XRadioBaseActivity {
    private View calculationMethod;
    private View asrTimeMethod;
    private ImageView mIvBack;

    @Override
    public int getLayoutId() {
        return R.layout.muslim_alarm_setting_activity;
    }

    @Override
    public void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_library_setting_back);
        calculationMethod = findViewById(R.id.calculation_method_id);
        asrTimeMethod = findViewById(R.id.asr_time_method_id);
        // Both rows use the same item layout, so each title is looked up inside its own row view
        // rather than from the activity root.
        TextView tv = (TextView) calculationMethod.findViewById(R.id.library_setting_item_title);
        tv.setText(R.string.calculation_method);

        tv = (TextView) asrTimeMethod.findViewById(R.id.library_setting_item_title);
        tv.setText(R.string.asr_time_method);
    }

    @Override
    public void initData() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // category 3: calculation method
        calculationMethod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToSettingChooseActivity(3);
            }
        });

        // category 4: asr time method
        asrTimeMethod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToSettingChooseActivity(4);
            }
        });
    }

    /**
     * The category values 3 and 4 used here are the same codes
     * MuslimSettingChooseAdapter.updateChoose branches on, so changing one side requires changing
     * the other.
     */
    private void jumpToSettingChooseActivity(final int category) {
        Intent intent = new Intent(MuslimAlarmSettingActivity.this, SettingChooseActivity.class);
        intent.putExtra("library_setting_category", category);
        startActivity(intent);
    }
}
