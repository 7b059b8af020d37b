package com.transsion.ad.bidding.video;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.transsion.ad.R;

import functions.Action;

/**
 * Asks whether to close a playing video ad: "close" runs closeCallback, "keep watching" dismisses
 * the dialog and runs keepPlayingCallback (see {@link CloseDialogClickListener}).
 */
public final class BiddingCloseAdDialog extends DialogFragment {
    public Action closeCallback;
    public Action keepPlayingCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_bidding_close_ad, container, false);
        root.findViewById(R.id.tvCloseAd).setOnClickListener(new CloseDialogClickListener(this, 0));
        root.findViewById(R.id.tvKeepPlaying).setOnClickListener(new CloseDialogClickListener(this, 1));
        return root;
    }

    public void show(FragmentActivity activity, String tag) {
        show(activity.getSupportFragmentManager(), tag);
    }
}
