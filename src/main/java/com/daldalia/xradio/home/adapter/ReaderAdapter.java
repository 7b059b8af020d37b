/*
 * Renders IslamContentItemBean items as reader rows. Each row has an English text and an optional
 * Arabic text that share the item's font size and colour. ReaderViewHolder looks up both TextViews
 * once, so convert can use them directly.
 */
package com.daldalia.xradio.home.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.daldalia.xradio.R;
import com.transsion.bean.IslamContentItemBean;

import unnamed.VerseTextBinder;

public class ReaderAdapter extends BaseQuickAdapter<IslamContentItemBean, ReaderAdapter.ReaderViewHolder> {

    public ReaderAdapter() {
        super(R.layout.item_reader);
    }

    @Override
    public void convert(@NonNull ReaderViewHolder helper, IslamContentItemBean verseDescriptionBean) {
        int fontSize = verseDescriptionBean.getFontSize();
        int fontColor = verseDescriptionBean.getFontColor();
        helper.enText.setTextSize(fontSize);
        helper.enText.setTextColor(fontColor);
        // A null Arabic description hides the Arabic view. Otherwise the view is made visible
        // again, because a recycled row may have been hidden.
        if (verseDescriptionBean.getArVerseDescription() == null) {
            helper.arText.setVisibility(View.GONE);
        } else {
            helper.arText.setVisibility(View.VISIBLE);
            helper.arText.setTextSize(fontSize);
            helper.arText.setTextColor(fontColor);
            helper.arText.setText(verseDescriptionBean.getArVerseDescription());
        }
        // Integer addition runs before string concatenation, so position 0 gives "1 " and position
        // 4 gives "5 ".
        String verseNum = helper.getAdapterPosition() + 1 + " ";
        // The number is passed with a size six below the item's font size, so 18 becomes 12.
        VerseTextBinder.setVerseText(helper.enText, verseDescriptionBean.getEnVerseDescription(),
            verseNum, verseDescriptionBean.getFontSize() - 6, fontColor);
    }

    public static class ReaderViewHolder extends BaseViewHolder {
        public TextView enText, arText;

        public ReaderViewHolder(View view) {
            super(view);
            enText = view.findViewById(R.id.en_item_reader);
            arText = view.findViewById(R.id.ar_item_reader);
        }
    }
}
