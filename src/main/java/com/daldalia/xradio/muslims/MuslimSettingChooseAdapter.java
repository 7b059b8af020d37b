/*
 * Lists setting options as radio rows and stores the one the user picks. Each bound row checks its
 * radio when its index equals mChoose. Tapping an unchecked row writes that index to the
 * repository for the adapter's category and requests the Muslim alarms again through
 * MuslimsAlarmUpdateHandler, posting an UpdateUIEvent on EventBus on success. The whole list is
 * then redrawn so only the new choice stays checked.
 */
package com.daldalia.xradio.muslims;

import android.view.View;
import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.daldalia.xradio.R;
import com.daldalia.xradio.muslims.alarm.MuslimsAlarmUpdateHandler;
import com.daldalia.xradio.muslims.alarm.UpdateUIEvent;
import com.daldalia.xradio.muslims.bean.MuslimChooseBean;
import com.daldalia.xradio.muslims.data.MuslimAlarmDataRepository;

import org.greenrobot.eventbus.EventBus;

public class MuslimSettingChooseAdapter extends BaseQuickAdapter<MuslimChooseBean, BaseViewHolder> {
    private final int mCategory;
    /**
     * Index of the selected option, compared against each item's getIndex, so both must use the
     * same numbering.
     */
    private int mChoose;

    public MuslimSettingChooseAdapter(int category, int choose) {
        super(R.layout.setting_choose_rv_item);
        mCategory = category;
        mChoose = choose;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, MuslimChooseBean item) {

        baseViewHolder.setText(R.id.setting_choose_rv_title, item.getTitle());
        RadioButton radioButton = (RadioButton) baseViewHolder.getView(R.id.setting_choose_rv_radio);
        radioButton.setChecked(mChoose == item.getIndex());
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RadioButton rb = (RadioButton) baseViewHolder.getView(R.id.setting_choose_rv_radio);
                // Tapping the row that is already checked does nothing, so the repository is not
                // written again.
                if (!rb.isChecked()) {
                    updateChoose(item.getIndex());
                    mChoose = item.getIndex();
                    // Every row is rebound because the previously checked row's radio is only
                    // cleared inside convert.
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * A category other than 3 or 4 neither saves the choice nor refreshes the alarms.
     */
    private void updateChoose(int index) {
        // category 3: calculation method, category 4: asr time method
        if (mCategory == 3) {
            MuslimAlarmDataRepository.getInstance().putCaluculatorMethod(index);
            MuslimsAlarmUpdateHandler.getMuslimsAlarms(getContext(), new MuslimsAlarmUpdateHandler.AsyncWorkCallback() {
                @Override
                public void onSuccess() {
                    EventBus.getDefault().post(new UpdateUIEvent(true));
                }

                // Failures are ignored: the stored choice stays saved and no UI event is posted.
                @Override
                public void onFail(int errorCode) {
                }
            });
        } else if (mCategory == 4) {
            MuslimAlarmDataRepository.getInstance().putAsrTimeMethod(index);
            MuslimsAlarmUpdateHandler.getMuslimsAlarms(getContext(), new MuslimsAlarmUpdateHandler.AsyncWorkCallback() {
                @Override
                public void onSuccess() {
                    EventBus.getDefault().post(new UpdateUIEvent(true));
                }

                @Override
                public void onFail(int errorCode) {
                }
            });

        }
    }
}
