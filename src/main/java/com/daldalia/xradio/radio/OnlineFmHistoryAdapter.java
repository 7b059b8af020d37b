/*
 * Binds a history list with two row kinds: type 1 rows show a date header, and type 2 rows show a
 * cover image, title, a tag line and a lite marker. The two title colors are resolved on first use
 * and cached in fields, and the playing item's title gets the highlight color. Taps on the status
 * view are reported as child clicks. Items of any other type are left unbound by convert.
 */
package com.daldalia.xradio.radio;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.daldalia.xradio.R;
import com.daldalia.xradio.utils.ImageLoader;
import com.transsion.bean.LiveStreamInfo;
import com.transsion.bean.OnlineFmTagInfo;

import unnamed.DeviceUtils;

public class OnlineFmHistoryAdapter extends BaseMultiItemQuickAdapter<LiveStreamInfo, BaseViewHolder> implements LoadMoreModule {

    /**
     * -1 means the color is not yet resolved. A resource color whose int value is -1 (opaque
     * white) would therefore be looked up again on every bind.
     */
    public int mainTitleColor = -1;
    public int highlightColor = -1;

    public OnlineFmHistoryAdapter() {
        addChildClickViewIds(R.id.status_live_home);
        // These type values must match the ones checked in convert; each type picks its own row
        // layout.
        addItemType(1, R.layout.online_fm_history_rv_item_title);
        addItemType(2, R.layout.online_fm_history_rv_item);
    }

    @Override
    public void convert(BaseViewHolder helper, LiveStreamInfo item) {
        int type = item.getMultiItemType();
        if (type == 1) {
            helper.setText(R.id.textView, item.getDateStr());
        } else if (type == 2) {
            if (mainTitleColor == -1) {
                mainTitleColor = getContext().getResources().getColor(R.color.main_title);
            }
            if (highlightColor == -1) {
                highlightColor = getContext().getResources().getColor(R.color.c_FFFF8900);
            }
            com.bumptech.glide.Glide.with(getContext())
                    .load(item.getResourceImgUrl())
                    .apply(ImageLoader.defaultOptions())
                    .placeholder(DeviceUtils.isDarkMode(getContext()) ? R.drawable.place_holder_home_dark : R.drawable.place_holder_home)
                    .into((ImageView) helper.getView(R.id.cover_live_home));
            helper.setText(R.id.title_live_home, item.getTitle());
            SpannableStringBuilder tagSpan = new SpannableStringBuilder();
            if (item.getTags() != null && item.getTags().size() > 0) {
                // At most four tags are used. For example, tags A to E give "A · B · C · D ": each
                // separator is a space, a two-character span drawn as the circle drawable, and a
                // space, and a trailing space closes the line.
                for (int i = 0; i < item.getTags().size() && i < 4; i++) {
                    OnlineFmTagInfo s = item.getTags().get(i);
                    if (i != 0) {
                        tagSpan.append(" ");
                        SpannableString svgText = new SpannableString("  ");
                        Drawable svgDrawable = getContext().getDrawable(R.drawable.circle_bg);
                        // The bounds keep the drawable's intrinsic size but move it 5 pixels down,
                        // which lowers the dot against the text.
                        svgDrawable.setBounds(0, 5, svgDrawable.getIntrinsicWidth(), svgDrawable.getIntrinsicHeight() + 5);
                        ImageSpan imageSpan = new ImageSpan(svgDrawable, ImageSpan.ALIGN_CENTER);
                        svgText.setSpan(imageSpan, 0, svgText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        tagSpan.append(svgText);
                        tagSpan.append(" ");
                    }
                    tagSpan.append(s.getTitle());
                }
                tagSpan.append(" ");
            }
            // The lite icon is visible only for items with a non-empty HLS URL. Both branches set
            // it, so recycled rows never keep a stale state.
            if(!TextUtils.isEmpty(item.getHlsUrl())){
                helper.setGone(R.id.iv_lite, false);
            }else {
                helper.setGone(R.id.iv_lite, true);
            }
            helper.setText(R.id.text_live_home, tagSpan);
            // The color is set on every bind so that a recycled row does not keep the highlight
            // from a previously playing item.
            helper.setTextColor(R.id.title_live_home, item.isPlaying() ? highlightColor : mainTitleColor);
        }
    }
}
