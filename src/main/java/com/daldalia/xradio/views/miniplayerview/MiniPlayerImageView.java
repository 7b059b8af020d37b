/*
 * Shows station artwork in a rounded image with an optional looping loading overlay and an
 * optional continuous spin. Each load method stores the shape flag and display type, then Glide
 * delivers the drawable to a target built by createLoadTarget. That target turns the drawable into
 * a bitmap and applies shape and border through setBitmap. It then either starts the rotation
 * animator (display type 2 and not rectangular) or redraws once, and finally shows or hides the
 * loading overlay. Animator frames flow through updateRotation into refreshImage, and on detach
 * the current angle is saved in baseRotation so a later spin continues from it.
 */
package com.daldalia.xradio.views.miniplayerview;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import com.daldalia.xradio.R;
import com.daldalia.xradio.utils.ImageLoader;

import unnamed.ImageLoadTarget;
import unnamed.DeviceUtils;
import unnamed.FrameAnimationDrawable;
import unnamed.ColorCompat;
import com.bumptech.glide.request.transition.Transition;

public class MiniPlayerImageView extends FrameLayout {
    public RoundedImageView roundedImage;
    public ImageView loadingView;
    public ImageView loadingMask;
    /**
     * Built once in initView and played inside loadingView; stopped on detach if it is still
     * running.
     */
    public FrameAnimationDrawable loadingDrawable;

    /**
     * The bitmap refreshImage draws; replaced on each successful load, or by the placeholder when
     * loadUrl gets an empty url.
     */
    public Bitmap bitmap;
    public boolean rectangular;

    /**
     * Current spin angle, kept in 0..359 by updateRotation; refreshImage applies it only for a
     * round image with display type 2.
     */
    public int rotation;
    /**
     * Offset added to every animator value, so a restarted spin begins at the angle saved on the
     * last detach instead of at 0.
     */
    public int baseRotation;

    /**
     * Read by refreshImage to choose live or fixed rotation and by updateLoadingState to choose
     * whether the loading overlay shows.
     */
    public int displayType;

    public MiniPlayerImageView(@NonNull Context context) {
        this(context, null);
    }

    public MiniPlayerImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MiniPlayerImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The layout is inflated into this view itself, so the three child lookups succeed right
     * after; the loading view starts hidden until updateLoadingState shows it.
     */
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_mini_player_image, this, true);
        roundedImage = findViewById(R.id.image);
        loadingView = findViewById(R.id.image_loading);
        loadingMask = findViewById(R.id.image_loading_mask);
        loadingDrawable = new FrameAnimationDrawable(getContext(), R.drawable.loading_miniplayer);
        loadingDrawable.setLoopMode(1);
        loadingView.setImageDrawable(loadingDrawable);
        loadingView.setVisibility(GONE);
    }

    public final ImageLoadTarget<Drawable> createLoadTarget(int displayType) {
        return new ImageLoadTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // If the drawable cannot be turned into a bitmap, the callback returns early and
                // the previous image, rotation and overlay stay as they were.
                Bitmap bm = ImageLoader.drawableToBitmap(resource);
                if (bm == null) {
                    return;
                }
                // setBitmap stores the bitmap and fixes the shape first, so the redraw or the
                // animator frames that follow draw the new image with the right corners.
                setBitmap(bm);
                // Example: type 2 with a round image spins; type 2 with a rectangular image, or
                // any other type, is drawn once at a fixed angle.
                if (displayType == 2) {
                    if (rectangular) {
                        refreshImage();
                    } else {
                        startRotation();
                    }
                } else {
                    refreshImage();
                }
                updateLoadingState();
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
            }
        };
    }

    /**
     * Shape and type are stored before the asynchronous Glide request starts, so setBitmap and
     * refreshImage see them when the result arrives.
     */
    public void loadResource(@DrawableRes int resource, boolean isRect, int displayType) {
        rectangular = isRect;
        this.displayType = displayType;
        Glide.with(this)
                .load(resource)
                .into(createLoadTarget(displayType));
    }

    /**
     * A null or empty url returns at once and changes nothing, not even the stored shape or type;
     * a non-empty url is loaded with the theme placeholder as the error image.
     */
    public void loadUrlChecked(String url, boolean isRect, int displayType) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        rectangular = isRect;
        this.displayType = displayType;
        int placeHolder = (DeviceUtils.isDarkMode(getContext()) ? R.drawable.img_miniplayer_fm_dark : R.drawable.img_miniplayer_fm_light);
        if (TextUtils.isEmpty(url)) {
            bitmap = ImageLoader.loadBitmap(placeHolder);
            int borderColor = DeviceUtils.isDarkMode(getContext()) ? R.color.c_2E2E2E : R.color.c_F6F6F6;
            roundedImage.setBorderColor(ColorCompat.getColor(getContext(), borderColor));
            roundedImage.setOval(true);
            refreshImage();
        } else {
            Glide.with(this)
                    .load(url)
                    .error(placeHolder)
                    .into(createLoadTarget(displayType));
        }
    }

    @SuppressLint("CheckResult")
    public void loadResourceNoCheck(@DrawableRes int resource, boolean isRect, int displayType) {
        rectangular = isRect;
        this.displayType = displayType;
        Glide.with(this)
                .load(resource)
                .into(createLoadTarget(displayType));
    }

    /**
     * Unlike loadUrlChecked, a null or empty url is handled here by drawing the theme placeholder
     * as a bordered oval at once, without Glide and without touching the loading overlay.
     */
    public void loadUrl(String url, boolean isRect, int displayType) {
        rectangular = isRect;
        this.displayType = displayType;
        int placeHolder = (DeviceUtils.isDarkMode(getContext()) ? R.drawable.img_miniplayer_fm_dark : R.drawable.img_miniplayer_fm_light);
        if (TextUtils.isEmpty(url)) {
            bitmap = ImageLoader.loadBitmap(placeHolder);
            int borderColor = DeviceUtils.isDarkMode(getContext()) ? R.color.c_2E2E2E : R.color.c_F6F6F6;
            roundedImage.setBorderColor(ColorCompat.getColor(getContext(), borderColor));
            roundedImage.setOval(true);
            refreshImage();
        } else {
            Glide.with(this)
                    .load(url)
                    .error(placeHolder)
                    .into(createLoadTarget(displayType));
        }
    }

    /**
     * Created lazily by setupAnimator and reused across later start and cancel cycles.
     */
    public ValueAnimator rotateAnimator;

    /**
     * One full turn takes 5000 ms at constant speed and restarts forever; listeners are cleared
     * before adding so repeated calls never stack duplicate frame handlers.
     */
    public final void setupAnimator() {
        if (rotateAnimator == null) {
            rotateAnimator = ValueAnimator.ofInt(360);
            rotateAnimator.setDuration(5000);
            rotateAnimator.setInterpolator(new LinearInterpolator());
            rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
            rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        }
        rotateAnimator.removeAllUpdateListeners();
        rotateAnimator.addUpdateListener(this::updateRotation);
    }

    /**
     * After cancel the update listener is dropped; startRotation adds it again through
     * setupAnimator.
     */
    public void cancelAnimator() {
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            rotateAnimator.removeAllUpdateListeners();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelAnimator();
        // Remember the angle so the rotation continues from here next time
        baseRotation = rotation;
        if (loadingDrawable != null && loadingDrawable.isRunning()) {
            loadingDrawable.stop();
        }
    }

    /**
     * Example: with baseRotation 300 and an animated value of 100, rotation becomes 400 % 360 =
     * 40.
     */
    private void updateRotation(ValueAnimator animator) {
        rotation = ((int) animator.getAnimatedValue() + baseRotation) % 360;
        refreshImage();
    }

    /**
     * A started animator is resumed; a fresh or cancelled one is started again, and its frames are
     * offset by baseRotation.
     */
    public void startRotation() {
        setupAnimator();
        if (rotateAnimator != null) {
            if (rotateAnimator.isStarted()) {
                rotateAnimator.resume();
            } else {
                rotateAnimator.start();
            }
        }
    }

    /**
     * Border colour follows dark mode; a rectangular image gets 7 dp corners and the rectangular
     * mask, a round one the oval shape and the round mask, so the loading mask always matches the
     * image outline.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        int borderColor = DeviceUtils.isDarkMode(getContext()) ? R.color.c_2E2E2E : R.color.c_F6F6F6;
        roundedImage.setBorderColor(ColorCompat.getColor(getContext(), borderColor));
        if (rectangular) {
            roundedImage.setOval(false);
            roundedImage.setCornerRadius(DeviceUtils.dp2px(7));
            loadingMask.setBackgroundResource(R.drawable.bg_mini_player_image_rect);
        } else {
            roundedImage.setOval(true);
            loadingMask.setBackgroundResource(R.drawable.bg_mini_player_image_round);
        }
    }

    /**
     * A rectangular image is always upright; a round one follows the live angle for type 2 and
     * otherwise stays at the angle saved at the last detach.
     */
    public final void refreshImage() {
        roundedImage.setImageBitmap(bitmap);
        if (!rectangular) {
            if (displayType == 2) {
                roundedImage.setRotation(rotation);
            } else {
                roundedImage.setRotation(baseRotation);
            }
        } else {
            roundedImage.setRotation(0);
        }
    }

    /**
     * Only display types 3 and 6 show and run the loading animation with its mask; every other
     * type stops it and hides both.
     */
    public void updateLoadingState() {
        if (displayType != 3 && displayType != 6) {
            loadingDrawable.stop();
            loadingView.setVisibility(GONE);
            loadingMask.setVisibility(GONE);
        } else {
            loadingView.setVisibility(VISIBLE);
            loadingDrawable.start();
            loadingMask.setVisibility(VISIBLE);
        }
    }

    /**
     * Static accessors that let outside code read the shape flag and trigger a redraw.
     */
    public static boolean isRectangular(MiniPlayerImageView v) {
        return v.rectangular;
    }

    public static void refreshImage(MiniPlayerImageView v) {
        v.refreshImage();
    }

}
