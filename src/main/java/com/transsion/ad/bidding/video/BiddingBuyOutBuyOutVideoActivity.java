/*
 * Full-screen video ad for a winning bid, built on the base activity's hooks. inflateLayout reads
 * the plan and its first material from ecpmObject and binds the layout. The view getters hand the
 * base class its containers and close button, and getCountdownSeconds gives the video length.
 * bindClickListeners fills two sets of avatar, title, description and button views from the same
 * data and wires the click targets. Given the seconds left, updateCountdown enables closing in the
 * last 10 seconds, shows the member view on the first tick, and at zero hides it and broadcasts
 * the reward intent carrying ecpmObject.
 */
package com.transsion.ad.bidding.video;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import dispatch.ActionDispatcher;

import broadcast.BroadcastHelper;

import app.compat.DebouncedClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.android.material.imageview.ShapeableImageView;
import com.transsion.ad.R;
import com.transsion.ad.bidding.base.AbsBiddingActivity;
import com.transsion.ad.bidding.base.BiddingIntermediateMaterialBean;
import com.transsion.ad.bidding.base.BiddingTaskRunnable;
import com.transsion.ad.monopoly.model.AdMaterialList;
import com.transsion.ad.monopoly.model.AdPlans;
import com.transsion.ad.monopoly.model.MbAdVideo;

import common.UnitValue;

import app.ad.binding.BiddingBuyOutVideoBinding;

import app.compat.Result;
import kotlin.ResultKt;

import java.util.List;

public final class BiddingBuyOutBuyOutVideoActivity extends AbsBiddingActivity {
    public static final int DEFAULT_VALUE;
    /** Becomes true in the last 10 seconds of the countdown; only then can the ad be closed. */
    public boolean canClose;
    /**
     * Null until inflateLayout runs. Every use below checks it, so the getters return null and the
     * setters do nothing before then.
     */
    public BiddingBuyOutVideoBinding binding;
    /** The winning plan and its first material, which the screen shows. */
    public AdPlans adPlans;
    /**
     * Null when the plan is missing or lists no material. The texts are then set to null, which a
     * TextView shows as empty, and the countdown is 0.
     */
    public AdMaterialList adMaterial;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Hands the base class ivAdClose, whose own click listener finishes the activity at once.
     */
    @Override
    public final View getCloseButton() {
        BiddingBuyOutVideoBinding biddingBuyOutVideoBinding = this.binding;
        if (biddingBuyOutVideoBinding != null) {
            return biddingBuyOutVideoBinding.ivAdClose;
        }
        return null;
    }

    @Override
    public final View getIconView() {
        return findViewById(R.id.adIcon);
    }

    @Override
    public final FrameLayout getAdContainer() {
        BiddingBuyOutVideoBinding biddingBuyOutVideoBinding = this.binding;
        if (biddingBuyOutVideoBinding != null) {
            return biddingBuyOutVideoBinding.container;
        }
        return null;
    }

    @Override
    public final FrameLayout getMediaContainer() {
        // The media goes into flVolumeContainer, a different view from the container that
        // getAdContainer returns.
        BiddingBuyOutVideoBinding biddingBuyOutVideoBinding = this.binding;
        if (biddingBuyOutVideoBinding != null) {
            return biddingBuyOutVideoBinding.flVolumeContainer;
        }
        return null;
    }

    /**
     * Sets binding, and the plan and its first material from the winning bid. Until this has run,
     * the view getters return null.
     */
    @Override
    public final View inflateLayout() {
        // The cast requires ecpmObject to be a BiddingIntermediateMaterialBean; anything else
        // throws ClassCastException.
        AdPlans plans = ((BiddingIntermediateMaterialBean) this.ecpmObject).getPlans();
        this.adPlans = plans;
        List<AdMaterialList> materials = plans != null ? plans.getAdMaterialList() : null;
        // The list is checked for emptiness before get(0), so an empty list yields null rather
        // than an IndexOutOfBoundsException.
        this.adMaterial = materials != null && !materials.isEmpty() ? materials.get(0) : null;
        BiddingBuyOutVideoBinding inflate = BiddingBuyOutVideoBinding.inflate(getLayoutInflater());
        this.binding = inflate;
        if (inflate != null) {
            return inflate.rootView;
        }
        return null;
    }

    /** The countdown runs for the material video's length (in seconds); without a video, 0. */
    @Override
    public final int getCountdownSeconds() {
        MbAdVideo video = this.adMaterial != null ? this.adMaterial.getVideo() : null;
        Integer duration = video != null ? video.getDuration() : null;
        return duration != null ? duration : 0;
    }

    @Override
    public final void bindClickListeners() {
        UnitValue unitValue = UnitValue.INSTANCE;
        String noText = null;
        // Each try block guards one set of views. A throw in the first set is caught, so the
        // second set and the listeners below are still bound. The Result built in either branch is
        // not kept.
        try {
            BiddingBuyOutVideoBinding biddingBuyOutVideoBinding = this.binding;
            if (biddingBuyOutVideoBinding != null) {
                ShapeableImageView shapeableImageView = biddingBuyOutVideoBinding.tvAdAvatar;
                AdPlans adPlans = this.adPlans;
                // A non-empty local avatar path wins; otherwise the advertiser avatar value is
                // loaded instead.
                if (TextUtils.isEmpty(adPlans != null ? adPlans.getAdvertiserAvatarPath() : null)) {
                    RequestManager with = Glide.with(this);
                    AdPlans adPlans2 = this.adPlans;
                    with.load(adPlans2 != null ? adPlans2.getAdvertiserAvatar() : null).into(shapeableImageView);
                } else {
                    RequestManager with2 = Glide.with(this);
                    AdPlans adPlans3 = this.adPlans;
                    with2.load(adPlans3 != null ? adPlans3.getAdvertiserAvatarPath() : null).into(shapeableImageView);
                }
            }
            BiddingBuyOutVideoBinding biddingBuyOutVideoBinding2 = this.binding;
            if (biddingBuyOutVideoBinding2 != null) {
                TextView adTitle = biddingBuyOutVideoBinding2.tvAdTitle;
                AdMaterialList adMaterialList = this.adMaterial;
                adTitle.setText(adMaterialList != null ? adMaterialList.getTitle() : null);
            }
            BiddingBuyOutVideoBinding biddingBuyOutVideoBinding3 = this.binding;
            if (biddingBuyOutVideoBinding3 != null) {
                TextView adDesc = biddingBuyOutVideoBinding3.tvAdDesc;
                AdMaterialList adMaterialList2 = this.adMaterial;
                adDesc.setText(adMaterialList2 != null ? adMaterialList2.getDescription() : null);
            }
            BiddingBuyOutVideoBinding biddingBuyOutVideoBinding4 = this.binding;
            if (biddingBuyOutVideoBinding4 != null) {
                TextView adButton = biddingBuyOutVideoBinding4.tvAdBtn;
                AdMaterialList adMaterialList3 = this.adMaterial;
                adButton.setText(adMaterialList3 != null ? adMaterialList3.getButtonText() : null);
            }
            Result.constructor_impl(unitValue);
        } catch (Throwable throwable) {
            Result.constructor_impl(ResultKt.createFailure(throwable));
        }
        // Fills the second set (tvAvatar, tvTitle, tvDesc, tvBtn) with the same plan and material
        // data as the first set, using the same avatar rule.
        try {
            BiddingBuyOutVideoBinding biddingBuyOutVideoBinding5 = this.binding;
            if (biddingBuyOutVideoBinding5 != null) {
                ShapeableImageView shapeableImageView2 = biddingBuyOutVideoBinding5.tvAvatar;
                AdPlans adPlans4 = this.adPlans;
                if (TextUtils.isEmpty(adPlans4 != null ? adPlans4.getAdvertiserAvatarPath() : null)) {
                    RequestManager with3 = Glide.with(this);
                    AdPlans adPlans5 = this.adPlans;
                    with3.load(adPlans5 != null ? adPlans5.getAdvertiserAvatar() : null).into(shapeableImageView2);
                } else {
                    RequestManager with4 = Glide.with(this);
                    AdPlans adPlans6 = this.adPlans;
                    with4.load(adPlans6 != null ? adPlans6.getAdvertiserAvatarPath() : null).into(shapeableImageView2);
                }
            }
            BiddingBuyOutVideoBinding biddingBuyOutVideoBinding6 = this.binding;
            if (biddingBuyOutVideoBinding6 != null) {
                TextView title = biddingBuyOutVideoBinding6.tvTitle;
                AdMaterialList adMaterialList4 = this.adMaterial;
                title.setText(adMaterialList4 != null ? adMaterialList4.getTitle() : null);
            }
            BiddingBuyOutVideoBinding biddingBuyOutVideoBinding7 = this.binding;
            if (biddingBuyOutVideoBinding7 != null) {
                TextView desc = biddingBuyOutVideoBinding7.tvDesc;
                AdMaterialList adMaterialList5 = this.adMaterial;
                desc.setText(adMaterialList5 != null ? adMaterialList5.getDescription() : null);
            }
            BiddingBuyOutVideoBinding biddingBuyOutVideoBinding8 = this.binding;
            if (biddingBuyOutVideoBinding8 != null) {
                TextView button = biddingBuyOutVideoBinding8.tvBtn;
                AdMaterialList adMaterialList6 = this.adMaterial;
                button.setText(adMaterialList6 != null ? adMaterialList6.getButtonText() : noText);
            }
            Result.constructor_impl(unitValue);
        } catch (Throwable throwable2) {
            Result.constructor_impl(ResultKt.createFailure(throwable2));
        }
        View constraintLayout = (ConstraintLayout) findViewById(R.id.clAdEndLayout);
        if (constraintLayout != null) {
            // Clicks on the end layout are debounced before they reach ActionDispatcher with
            // action 3.
            constraintLayout.setOnClickListener(new DebouncedClickListener(new ActionDispatcher(this, 3)));
        }
        BiddingBuyOutVideoBinding biddingBuyOutVideoBinding9 = this.binding;
        if (biddingBuyOutVideoBinding9 != null) {
            // ivClose (action 0) opens the close dialog only once canClose is set. ivAdClose
            // (action 1) finishes at once, and llMember's action 2 does nothing.
            biddingBuyOutVideoBinding9.ivClose.setOnClickListener(new BuyOutVideoClickListener(this, 0));
        }
        BiddingBuyOutVideoBinding biddingBuyOutVideoBinding10 = this.binding;
        if (biddingBuyOutVideoBinding10 != null) {
            biddingBuyOutVideoBinding10.ivAdClose.setOnClickListener(new BuyOutVideoClickListener(this, 1));
        }
        BiddingBuyOutVideoBinding biddingBuyOutVideoBinding11 = this.binding;
        if (biddingBuyOutVideoBinding11 != null) {
            biddingBuyOutVideoBinding11.llMember.setOnClickListener(new BuyOutVideoClickListener(this, 2));
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        View rootLayout;
        super.onCreate(bundle);
        BiddingBuyOutVideoBinding binding = this.binding;
        // If binding is still null after super.onCreate, no task is posted.
        if (binding == null || (rootLayout = binding.rootView) == null) {
            return;
        }
        // Posting to the root view runs the task later on the main thread, after onCreate has
        // returned.
        rootLayout.post(new BiddingTaskRunnable(2, rootLayout, this));
    }

    @Override
    public final void updateCountdown(int seconds) {
        // Example with a 30-second video: at 30 the icon is ad_video_03 and llMember becomes
        // visible. At 10, canClose turns true and the icon becomes ad_video_01. canClose is never
        // reset here, so it stays true down to 0.
        if (seconds <= 10) {
            this.canClose = true;
            BiddingBuyOutVideoBinding biddingBuyOutVideoBinding5 = this.binding;
            if (biddingBuyOutVideoBinding5 != null) {
                biddingBuyOutVideoBinding5.ivClose.setImageResource(R.mipmap.ad_video_01);
            }
        } else {
            BiddingBuyOutVideoBinding biddingBuyOutVideoBinding6 = this.binding;
            if (biddingBuyOutVideoBinding6 != null) {
                biddingBuyOutVideoBinding6.ivClose.setImageResource(R.mipmap.ad_video_03);
            }
        }
        // Equality with the full length marks the first tick. A countdown of 0 (no video) runs
        // both this branch and the zero branch in one call, leaving llMember gone.
        if (seconds == getCountdownSeconds()) {
            BiddingBuyOutVideoBinding biddingBuyOutVideoBinding4 = this.binding;
            if (biddingBuyOutVideoBinding4 != null) {
                biddingBuyOutVideoBinding4.llMember.setVisibility(0);
            }
        }
        // For example, 7 seconds left shows as "7s".
        String message = seconds + "s";
        BiddingBuyOutVideoBinding biddingBuyOutVideoBinding7 = this.binding;
        if (biddingBuyOutVideoBinding7 != null) {
            biddingBuyOutVideoBinding7.tvCd.setText(message);
        }
        // At 0 the reward is broadcast. The intent's action is the launching intent's
        // action_rewarded extra, and ecpmObject travels as the ad_max_ecpm_object extra.
        if (seconds == 0) {
            BiddingBuyOutVideoBinding biddingBuyOutVideoBinding8 = this.binding;
            if (biddingBuyOutVideoBinding8 != null) {
                biddingBuyOutVideoBinding8.llMember.setVisibility(8);
            }
            Intent intent = new Intent(getIntent().getStringExtra("action_rewarded"));
            intent.putExtra("ad_max_ecpm_object", this.ecpmObject);
            BroadcastHelper.of(this).send(intent);
        }
    }

    @Override
    public final void showControls() {
        BiddingBuyOutVideoBinding biddingBuyOutVideoBinding = this.binding;
        if (biddingBuyOutVideoBinding != null) {
            // Reveals the end layout, whose clicks go through the debounced dispatcher set in
            // bindClickListeners.
            View endLayout = biddingBuyOutVideoBinding.clAdEndLayout;
            if (endLayout != null) {
                endLayout.setVisibility(0);
            }
        }
    }

    @Override
    public final String getLogTag() {
        return "ad_v";
    }
}
