/*
 * Binds the single header row of an album detail screen from an AlbumDetailBean: the category tag,
 * title, cover, HTML description, author, subscribe button, background and play count. convert
 * fills the cached holder views and hands the description to loadDescription, which parses it on
 * an IO thread and sets it on the main thread, with the chain tied to the activity lifecycle.
 * updateSubscribeState styles the subscribe button, builds its count label and can show a toast,
 * then calls showGuidePopup. showGuidePopup runs at most once per install, gated by a
 * shared-preference flag, and only while unsubscribed: it bounces the button and then shows a
 * tooltip that closes itself. The activity field supplies intents, Glide requests, lifecycle
 * binding and the popup's window.
 */
package com.daldalia.xradio.shows.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.daldalia.xradio.R;
import com.daldalia.xradio.activity.XRadioBaseActivity;
import com.daldalia.xradio.home.activity.CategorySingleActivity;
import com.daldalia.xradio.home.bean.AlbumCategoryBean;
import com.daldalia.xradio.home.bean.AlbumDetailBean;
import com.daldalia.xradio.libray.activity.LibraryUserInfoActivity;
import com.daldalia.xradio.utils.HtmlSpannerUtil;
import com.daldalia.xradio.utils.ImageLoader;
import com.daldalia.xradio.utils.flowlayout.TagFlowLayout;

import java.math.BigDecimal;
import java.util.List;

import unnamed.AnalyticsManager;
import unnamed.RxSingle;
import unnamed.RxEmitter;
import unnamed.DimensionUtils;
import unnamed.DeviceUtils;
import unnamed.IoScheduler;
import unnamed.MainThreadScheduler;
import unnamed.ScreenshotUtil;
import unnamed.SpUtil;
import unnamed.ToastUtils;

/**
 * Each AlbumDetailBean in the data list is bound to one show_detail_top_view row through a
 * ShowDetailViewHolder.
 */
public class ShowDetailTopAdapter extends BaseQuickAdapter<AlbumDetailBean, ShowDetailTopAdapter.ShowDetailViewHolder> {

    /**
     * Used as the launch context for intents, as the Glide context for the author avatar, as the
     * lifecycle source for description parsing and as the host of the guide popup.
     */
    public XRadioBaseActivity activity;
    /**
     * Sent unchanged as the "is_myself" extra by openUserInfo; it is false unless a caller sets
     * it.
     */
    public boolean myself = false;
    public static final String LINE_SEPARATOR = System.getProperty("line.separator");

    /**
     * Registering the subscribe button id routes its clicks to the adapter's child-click listener,
     * so subscribe handling lives in the screen and not here.
     */
    public ShowDetailTopAdapter(XRadioBaseActivity activity) {
        super(R.layout.show_detail_top_view);
        addChildClickViewIds(R.id.subcribe_album);
        this.activity = activity;
    }

    @Override
    public void convert(ShowDetailViewHolder holder, AlbumDetailBean item) {
        Context context = getContext();
        List<AlbumCategoryBean> categoryList = item.getCategoryList();
        // Only the first category is shown; a null or empty list hides the tag so a recycled row
        // shows no stale category.
        if (categoryList != null && categoryList.size() > 0) {
            ShowDetailViewHolder.getAlbumTagView(holder).setVisibility(View.VISIBLE);
            AlbumCategoryBean bean = categoryList.get(0);
            ShowDetailViewHolder.getAlbumTagView(holder).setText(bean.getCategoryName());
            // The lambda captures this bind's bean, and each rebind replaces the listener, so a
            // click always opens the category currently shown.
            ShowDetailViewHolder.getAlbumTagView(holder).setOnClickListener(v -> {
                openCategory(bean, v);
            });
        } else {
            ShowDetailViewHolder.getAlbumTagView(holder).setVisibility(View.GONE);
        }

        ShowDetailViewHolder.getTitleView(holder).setText(item.getAlbumTitle());
        // Three cover cases: a live bitmap with no URL is drawn directly with 8dp rounded corners;
        // a live bitmap with a URL is used, rounded, as Glide's placeholder while the URL loads,
        // so the cover does not flash blank; otherwise a dark- or light-mode placeholder is shown.
        // The isRecycled check keeps a recycled bitmap from being drawn.
        if (item.getAlbumBitmap() != null && !item.getAlbumBitmap().isRecycled()) {
            if (TextUtils.isEmpty(item.getAlbumUrl())) {
                ShowDetailViewHolder.getBigIconView(holder).setImageBitmap(ImageLoader.getRoundedBitmap(item.getAlbumBitmap(), DimensionUtils.dp2px(8)));
            } else {
                com.bumptech.glide.Glide.with(context).load(item.getAlbumUrl()).placeholder(new BitmapDrawable(getContext().getResources(), ImageLoader.getRoundedBitmap(item.getAlbumBitmap(), DimensionUtils.dp2px(8)))).apply(ImageLoader.getImageOptions()).into(ShowDetailViewHolder.getBigIconView(holder));
            }
        } else {
            com.bumptech.glide.Glide.with(context).load(item.getAlbumUrl()).apply(ImageLoader.getImageOptions()).placeholder(DeviceUtils.isDarkMode(getContext()) ? R.drawable.place_holder_home_dark : R.drawable.place_holder_home).into(ShowDetailViewHolder.getBigIconView(holder));
        }

        loadDescription(ShowDetailViewHolder.getDetailInfoView(holder), item.getAlbumDescription());
        // Account-backed albums show a circle-cropped avatar and the account nickname; all others
        // hide the avatar and fall back to the plain author string.
        if (item.isAccountFlag() && item.getUserCenterRes() != null) {
            ShowDetailViewHolder.getAuthorIconView(holder).setVisibility(View.VISIBLE);
            com.bumptech.glide.Glide.with(activity).asBitmap().circleCrop().load(item.getUserCenterRes().getAvatar()).placeholder(DeviceUtils.isDarkMode(activity) ? R.drawable.ic_img_portrait_default_darkmode : R.drawable.ic_img_portrait_default_lightmode).into(ShowDetailViewHolder.getAuthorIconView(holder));
            ShowDetailViewHolder.getAuthorView(holder).setText(item.getUserCenterRes().getNickname());
        } else {
            ShowDetailViewHolder.getAuthorIconView(holder).setVisibility(View.GONE);
            ShowDetailViewHolder.getAuthorView(holder).setText(item.getAuthor());
        }
        // The listener is set on every bind but does nothing unless the album is account-backed;
        // openUserInfo also requires user center data.
        ShowDetailViewHolder.getUserInfoLayout(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isAccountFlag())
                    openUserInfo(item);
            }
        });

        // Placeholder items skip the subscribe update entirely, so the button is not styled,
        // counted or guided until real data arrives.
        if (!item.isInitPlaceHolder()) {
            updateSubscribeState(holder, item.isSubscribeFlag(), item.isShowToast(), context, item.getSubscribeNum());
        }

        // The background is rebuilt from the item's bgColor on every bind, so rows never keep an
        // earlier album's colour.
        Drawable drawable = ScreenshotUtil.createBackground(item.getBgColor(), 0.5f, 1.0f);
        holder.itemView.setBackground(drawable);

        // A play count of zero or less hides the whole count row instead of showing "0".
        long playCount = item.getPlayCount();
        if (playCount > 0) {
            ShowDetailViewHolder.getPlayCountLayout(holder).setVisibility(View.VISIBLE);
            ShowDetailViewHolder.getPlayCountView(holder).setText(DeviceUtils.formatCount(playCount));
        } else {
            ShowDetailViewHolder.getPlayCountLayout(holder).setVisibility(View.GONE);
        }
    }

    /**
     * CheckResult is suppressed because the subscription handle is not kept; lifecycle binding is
     * what ends the chain.
     */
    @SuppressLint("CheckResult")
    public final void loadDescription(final TextView showDetailInfoView, final String description) {
        //load html info
        RxSingle.<Spannable>create(emitter -> parseHtml(description, emitter)).compose(activity.bindToLifecycle()).subscribeOn(IoScheduler.io()).observeOn(MainThreadScheduler.mainThread()).subscribe(spanned -> {
            // Runs on the main thread because of observeOn, so touching the TextView here is
            // allowed.
            setTextWithLinks(showDetailInfoView, spanned);
        });
    }

    /**
     * Runs on the IO scheduler; the HtmlSpanner is built per call with the activity as its
     * context.
     */
    private void parseHtml(String description, RxEmitter emitter) throws Exception {
        emitter.onSuccess(HtmlSpannerUtil.createHtmlSpanner(activity).fromHtml(description));
    }

    /**
     * Without LinkMovementMethod, link spans in the parsed description would render but not
     * respond to taps.
     */
    public static void setTextWithLinks(final TextView showDetailInfoView, Spannable spanned) throws Exception {
        showDetailInfoView.setText(spanned);
        showDetailInfoView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Does nothing when user center data is null; otherwise opens the user info screen with the
     * account's open id and the myself flag.
     */
    public final void openUserInfo(AlbumDetailBean item) {
        if (item.getUserCenterRes() != null) {
            String openId = item.getUserCenterRes().getOpenId();
            Intent intent = new Intent(activity, LibraryUserInfoActivity.class);
            intent.putExtra("is_myself", myself);
            intent.putExtra("open_id", openId);
            activity.startActivity(intent);
        }
    }

    /**
     * album guide
     *
     * @param subscribeAlbum
     * @param isSubscribe
     */
    public final void showGuidePopup(View subscribeAlbum, boolean isSubscribe) {
        // The flag defaults to true, so only the first call ever takes this branch. It is cleared
        // and the time stored before the subscription check, so a first visit while already
        // subscribed uses up the guide without showing it.
        if (SpUtil.getBoolean(activity, "first_look_album_detail", "first_look_album_detail", true)) {
            SpUtil.putBoolean(activity, "first_look_album_detail", "first_look_album_detail", false);
            SpUtil.putLong(activity, "first_look_album_detail_time", "first_look_album_detail_time", System.currentTimeMillis());
            if (!isSubscribe) {
                //sub button jump animation
                AnimatorSet animatorSet = new AnimatorSet();
                // Keyframes 1 → 1.1 → 0.95 → 1.05 → 0.98 → 1 give a damped bounce over 1000 ms,
                // played on both axes together.
                ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(subscribeAlbum, "scaleX", 1f, 1.1f, 0.95f, 1.05f, 0.98f, 1f);
                ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(subscribeAlbum, "scaleY", 1f, 1.1f, 0.95f, 1.05f, 0.98f, 1f);
                scaleXAnim.setDuration(1000);
                scaleYAnim.setDuration(1000);
                animatorSet.setInterpolator(new AccelerateInterpolator());
                animatorSet.playTogether(scaleXAnim, scaleYAnim);
                animatorSet.start();
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // The popup waits for the bounce to end and is skipped if the activity is
                        // finishing or destroyed, since a popup cannot be attached to a dead
                        // window.
                        if (!activity.isDestroyed() && !activity.isFinishing()) {
                            View contentView = LayoutInflater.from(activity).inflate(R.layout.pop_up_layout, null);
                            TextView textView = contentView.findViewById(R.id.tv_popup);
                            textView.setText(getContext().getString(R.string.guide_subscribe));
                            // Measuring with UNSPECIFIED gives the content's natural width before
                            // it is shown, which the centering offset below needs.
                            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                            PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            // 设置点击弹窗外隐藏自身
                            popupWindow.setOutsideTouchable(true);
                            // A non-null background, together with outside-touchable and
                            // focusable, lets a touch outside the popup dismiss it.
                            popupWindow.setBackgroundDrawable(new BitmapDrawable());
                            popupWindow.setFocusable(true);
                            // Centers the popup under the button, then shifts it 16px left and
                            // 10px down; e.g. a 200px button and 120px popup give (200−120)/2 =
                            // 40, so x = 24.
                            int offsetX = (subscribeAlbum.getMeasuredWidth() - contentView.getMeasuredWidth()) / 2;
                            popupWindow.showAsDropDown(subscribeAlbum, offsetX - 16, 10);

                            // Auto-dismisses after 4 seconds unless the activity is already gone.
                            contentView.postDelayed(() -> {
                                if (!activity.isDestroyed() && !activity.isFinishing()) {
                                    popupWindow.dismiss();
                                }
                            }, 4000L);
                        }
                    }
                });
            }
        }
    }

    /**
     * 更新订阅状态
     *
     * @param holder
     * @param isSubscribe
     * @param showToast
     * @param context
     * @param subscribeNum
     */
    public void updateSubscribeState(ShowDetailViewHolder holder, boolean isSubscribe, boolean showToast, Context context, int subscribeNum) {
        // The button is forced visible here because placeholder binds never reach this method.
        ShowDetailViewHolder.getSubscribeAlbumView(holder).setVisibility(View.VISIBLE);
        ShowDetailViewHolder.getSubscribeAlbumView(holder).setBackgroundResource(isSubscribe ? R.drawable.followed : R.drawable.follow);
        ShowDetailViewHolder.getSubscribeIconView(holder).setImageResource(isSubscribe ? R.drawable.subscirbed : R.drawable.ic_follow_add);
        // Subscribed labels: under 100 shows only the followed text; 100–999 shows the raw count
        // (e.g. 999 → "999"); 1000 and above shows thousands with one decimal and a "k".
        if (isSubscribe) {
            //订阅数大于1000显示数字k
            if (subscribeNum < 100) {
                ShowDetailViewHolder.getSubscribeContentView(holder).setText(R.string.tv_followed);
            } else if (subscribeNum >= 1000) {
                // Divides by 1000, rounding HALF_UP to one decimal: 1250 → 1.25 → "1.3k", 1049 →
                // "1.0k", 1000 → "1.0k".
                String subscribe = new BigDecimal(subscribeNum).divide(new BigDecimal(1000), 1, BigDecimal.ROUND_HALF_UP).toString();
                ShowDetailViewHolder.getSubscribeContentView(holder).setText(String.format(context.getString(R.string.tv_followed_num), subscribe + "k"));
            } else {
                ShowDetailViewHolder.getSubscribeContentView(holder).setText(String.format(context.getString(R.string.tv_followed_num), subscribeNum + ""));
            }
        } else {
            ShowDetailViewHolder.getSubscribeContentView(holder).setText(R.string.tv_follow);
        }
        // The toast appears only when the item's showToast flag is set, so other binds update the
        // button silently.
        if (showToast) {
            ToastUtils.show(isSubscribe ? R.string.subscription_success : R.string.subscription_cancelled);
        }
        // Called on every state update; the preference check inside showGuidePopup keeps the guide
        // to a single attempt.
        showGuidePopup(ShowDetailViewHolder.getSubscribeAlbumView(holder), isSubscribe);
    }

    /**
     * Opens the single-category screen with its title and id, then reports the category name to
     * analytics.
     */
    private void openCategory(AlbumCategoryBean bean, View view) {
        Intent intent = new Intent(activity, CategorySingleActivity.class);
        intent.putExtra("CATEGORY_TITLE", bean.getCategoryName());
        intent.putExtra("categoryId", bean.getCategoryId());
        activity.startActivity(intent);

        AnalyticsManager.getInstance().reportCategoryClick(bean.getCategoryName());
    }

    /**
     * Looks up every view once at creation; the static getters return these cached fields so
     * convert avoids repeated findViewById calls.
     */
    public class ShowDetailViewHolder extends BaseViewHolder {
        public View subscribeAlbumView;
        public TextView titleView;
        public TextView authorView;
        public ImageView bigIconView;
        public TextView subscribeContentView;
        public ImageView subscribeIconView;
        public TagFlowLayout categoryFlow;
        public TextView detailInfoView;
        public TextView playCountView;
        public LinearLayout playCountLayout;
        public TextView albumTagView;
        public ImageView authorIconView;
        public LinearLayout userInfoLayout;

        /**
         * Each id must exist in show_detail_top_view; a missing id leaves its field null and the
         * first bind that uses it fails.
         */
        public ShowDetailViewHolder(View itemView) {
            super(itemView);
            subscribeAlbumView = itemView.findViewById(R.id.subcribe_album);
            titleView = itemView.findViewById(R.id.tv_album_title);
            authorView = itemView.findViewById(R.id.tv_album_author);
            bigIconView = itemView.findViewById(R.id.img_album_big_icon);
            subscribeContentView = itemView.findViewById(R.id.subscribe_content);
            subscribeIconView = itemView.findViewById(R.id.subscribe_icon);
            categoryFlow = itemView.findViewById(R.id.category_flow);
            detailInfoView = itemView.findViewById(R.id.show_detail_info);
            playCountView = itemView.findViewById(R.id.tv_play_count);
            playCountLayout = itemView.findViewById(R.id.ll_play_count);
            albumTagView = itemView.findViewById(R.id.tv_album_tag);
            authorIconView = itemView.findViewById(R.id.iv_author);
            userInfoLayout = itemView.findViewById(R.id.ll_user_info);
        }

        public static TextView getAlbumTagView(ShowDetailViewHolder holder) {
            return holder.albumTagView;
        }

        public static TextView getTitleView(ShowDetailViewHolder holder) {
            return holder.titleView;
        }

        public static View getSubscribeAlbumView(ShowDetailViewHolder holder) {
            return holder.subscribeAlbumView;
        }

        public static ImageView getSubscribeIconView(ShowDetailViewHolder holder) {
            return holder.subscribeIconView;
        }

        public static TextView getSubscribeContentView(ShowDetailViewHolder holder) {
            return holder.subscribeContentView;
        }

        public static ImageView getBigIconView(ShowDetailViewHolder holder) {
            return holder.bigIconView;
        }

        public static TextView getDetailInfoView(ShowDetailViewHolder holder) {
            return holder.detailInfoView;
        }

        public static ImageView getAuthorIconView(ShowDetailViewHolder holder) {
            return holder.authorIconView;
        }

        public static TextView getAuthorView(ShowDetailViewHolder holder) {
            return holder.authorView;
        }

        public static LinearLayout getUserInfoLayout(ShowDetailViewHolder holder) {
            return holder.userInfoLayout;
        }

        public static LinearLayout getPlayCountLayout(ShowDetailViewHolder holder) {
            return holder.playCountLayout;
        }

        public static TextView getPlayCountView(ShowDetailViewHolder holder) {
            return holder.playCountView;
        }
    }
}
