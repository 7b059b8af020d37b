/*
 * Drives a timed progress bar for a banner: binding the item whose value is 2 starts a timer on
 * that row's bar, and every other row's bar is reset to zero. Each tick advances the bar by 5
 * percent on the main thread. After the twentieth tick the bar clears, the timer is disposed and
 * the listener receives the finished position. Only one timer runs at a time, because start stops
 * the previous one first, and the adapter holds the bar and the position it is animating.
 */
package com.daldalia.xradio.adapter;

import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.daldalia.xradio.R;

import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

public class ProgressBannerAdapter extends BaseQuickAdapter<Integer, ProgressBannerAdapter.ProgressViewHolder> {

    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    public ProgressListener listener;

    public int progressPercent = 0;

    public int index = 0;


    public Disposable progressTimer;

    public ProgressBar progressBar;


    public int position;

    public interface ProgressListener {
        void onProgress(int position);
    }

    public ProgressBannerAdapter() {
        super(R.layout.item_banner_progress);
    }


    private void onTick(Long aLong) throws Exception {
        index++;
        // index counts ticks from 1 to 20, so the percent is index * 5; at tick 10 the bar shows
        // 50.
        progressPercent = index * 100 / 20;
        progressBar.setProgress(progressPercent);

        if (index >= 20) {
            progressBar.setProgress(0);
            this.stop();
            if (listener != null) {
                listener.onProgress(this.position);
            }
        }
    }


    /**
     * Resets the tick count and percent as well as disposing the timer, unlike cancel, which only
     * disposes.
     */
    public void stop() {
        progressPercent = 0;
        index = 0;
        if (progressTimer != null && !progressTimer.isDisposed()) {
            progressTimer.dispose();
            Log.e("ProgressBannerAdapter", "====banner轮播取消======");
        }
    }

    @Override
    public void convert(ProgressViewHolder holder, Integer item) {
        if (item == 2) {
            // getItemPosition finds the position from the item value.
            start(holder.progressBar, getItemPosition(item));
        } else {
            holder.progressBar.setProgress(0);
        }
    }

    public void start(ProgressBar pb, int position) {
        this.stop();
        this.progressBar = pb;
        this.position = position;
        startTimer();
    }

    public void cancel() {
        if (progressTimer != null && !progressTimer.isDisposed()) {
            progressTimer.dispose();
        }
    }


    public static class ProgressViewHolder extends BaseViewHolder {

        public ProgressBar progressBar;

        public ProgressViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.pb_progressbanner);
        }
    }

    public void startTimer() {
        // 20 ticks of 200 ms fill the bar once
        progressTimer = Observable.interval(0L, 200L, TimeUnit.MILLISECONDS)
                .take(20L)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> onTick(aLong));
    }

}
