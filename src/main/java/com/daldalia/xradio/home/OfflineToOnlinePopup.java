/*
 * Bottom sheet offering to continue or exit, which exits by itself after a countdown. M() starts a
 * java.util.Timer that ticks every second on its own thread, beginning at once. Each tick posts to
 * messageHandler on the main looper, which either updates the exit label (what 1) or calls z() and
 * the ExitListener (what 2). The z() override clears queued messages and cancels the timer before
 * super.z().
 */
package com.daldalia.xradio.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.daldalia.xradio.R;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.AnalyticsManager;
import unnamed.ScreenUtils;

public class OfflineToOnlinePopup extends BottomPopupView implements View.OnClickListener{
    public TextView exitView;
    public TextView continueView;
    public Context context;
    public ExitListener exitListener;
    public Timer timer;
    public int countdown;
    /**
     * Runs on the main looper so Timer ticks can touch views; arg1 carries the seconds shown in
     * the exit label.
     */
    public Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 1){
                exitView.setText(context.getString(R.string.popup_off_exit,msg.arg1));
            }else if(msg.what == 2){
                z();
                if(exitListener != null){
                    exitListener.onExit();
                }
            }

        }
    };

    public OfflineToOnlinePopup(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void M() {
        super.M();
        exitView = findViewById(R.id.tv_exit);
        continueView = findViewById(R.id.tv_continue);
        exitView.setOnClickListener(this);
        continueView.setOnClickListener(this);
        countdown = 5;
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Starting at 5, ticks show 5, 4, 3 and 2; the fifth tick, about four seconds in,
                // finds 1 and posts the exit message instead of decrementing.
                if(countdown == 1){
                    messageHandler.sendEmptyMessage(2);
                }else{
                    messageHandler.obtainMessage(1, countdown, 0).sendToTarget();
                    countdown -- ;
                }
            }
        },0,1000);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.popup_off_to_online;
    }

    @Override
    public int getMaxHeight() {
        // Caps the sheet at 70% of screen height.
        return (int)(ScreenUtils.getScreenHeight(getContext())* 0.7f);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Continue only calls z(); Exit also calls the listener; each reports its own label to
        // analytics.
        switch (v.getId()) {
            case R.id.tv_continue:{
                z();
                AnalyticsManager.getInstance().reportOfflinePopupClick("continue");
                break;
            }
            case R.id.tv_exit: {
                z();
                if (this.exitListener != null) {
                    this.exitListener.onExit();
                }
                AnalyticsManager.getInstance().reportOfflinePopupClick("exit");
                break;
            }
            default:
                break;
        }
    }

    public void setmExitOfflineListener(ExitListener exitListener) {
        this.exitListener = exitListener;
    }

    @Override
    public void z() {
        // Drops queued label or exit messages and stops the timer so the countdown ends with the
        // popup.
        messageHandler.removeCallbacksAndMessages(null);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.z();
    }

    public interface ExitListener {
        void onExit();
    }
}
