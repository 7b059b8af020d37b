/*
 * Bottom sheet for choosing a Bible reading font size and background colour, each shown as a
 * horizontal single-row list of beans. The constructor takes the starting indices. M() finds the
 * views, paints the sheet for the starting colour and fills both lists, marking the bean at each
 * starting index. Tapping an unselected item moves the mark, redraws just the two changed rows,
 * updates the index and reports it to SettingListener; a colour change also repaints the sheet
 * through setBackground. Callers attach the listener with setPopupClickListener.
 */
package com.daldalia.xradio.home;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldalia.xradio.R;
import com.daldalia.xradio.home.adapter.BibleColorSettingAdapter;
import com.daldalia.xradio.home.adapter.BibleFontSettingAdapter;
import com.daldalia.xradio.home.bean.BibleColorSettingBean;
import com.daldalia.xradio.home.bean.BibleFontSettingBean;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.ArrayList;
import java.util.List;

import unnamed.DimenUtil;

public class BibleSettingPopup extends BottomPopupView {
    /**
     * Listed in display order. The last entry is the one setBackground treats as dark, and its
     * bean also shows the extra icon.
     */
    public static final int[] colors = new int[]{
            R.color.bible_color_01,
            R.color.bible_color_02,
            R.color.bible_color_03,
            R.color.bible_color_04
    };
    /**
     * Only the length is read: five font positions, 0 to 4.
     */
    public static final int[] fontSizes = new int[]{1, 2, 3, 4, 5};
    /**
     * Index into colors and colorBeans; set by the constructor and changed only by a colour tap.
     */
    public int selectedColorIndex;
    /**
     * Index into fontBeans; set by the constructor and changed only by a font tap.
     */
    public int selectedFontIndex;
    public List<BibleColorSettingBean> colorBeans = new ArrayList<>();
    public List<BibleFontSettingBean> fontBeans = new ArrayList<>();
    public RecyclerView fontRecyclerView;
    public RecyclerView colorRecyclerView;
    public View contentBg;
    public TextView fontTv;
    public TextView smallTv;
    public TextView standardTv;
    public TextView bigTv;
    public TextView colorTv;
    public View topView;

    public Context context;
    /**
     * Named like its own type; while null, changes still update the sheet but are not reported.
     */
    public SettingListener SettingListener;

    public BibleSettingPopup(Context context, int selectedColor, int selectedFont) {
        super(context);
        this.context = context;
        this.selectedColorIndex = selectedColor;
        this.selectedFontIndex = selectedFont;
    }

    /**
     * Views are looked up before setBackground, which writes to them, and the lists are built
     * after it.
     */
    @Override
    public void M() {
        super.M();
        contentBg = findViewById(R.id.ll_bible_bg);
        topView = findViewById(R.id.top_view);
        fontTv = findViewById(R.id.tv_font_title);
        smallTv = findViewById(R.id.tv_small);
        standardTv = findViewById(R.id.tv_standard);
        bigTv = findViewById(R.id.tv_large);
        colorTv = findViewById(R.id.tv_color_title);
        fontRecyclerView = findViewById(R.id.rv_bible_fonnt_size);
        colorRecyclerView = findViewById(R.id.rv_bible_color);
        setBackground();

        // A one-span grid turned horizontal lays all items in a single row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 1);
        gridLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        fontRecyclerView.setLayoutManager(gridLayoutManager);
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(context, 1);
        gridLayoutManager1.setOrientation(RecyclerView.HORIZONTAL);
        colorRecyclerView.setLayoutManager(gridLayoutManager1);

        for (int i = 0; i < fontSizes.length; i++) {
            BibleFontSettingBean bibleFontSettingBean = new BibleFontSettingBean();
            bibleFontSettingBean.setPos(i);
            if (i == selectedFontIndex) {
                bibleFontSettingBean.setSelected(true);
            }
            fontBeans.add(bibleFontSettingBean);
        }

        BibleFontSettingAdapter bibleSettingPopupAdapter = new BibleFontSettingAdapter();
        fontRecyclerView.setAdapter(bibleSettingPopupAdapter);
        bibleSettingPopupAdapter.setList(fontBeans);
        // Tapping the selected item does nothing. The old index is used as a list index, so the
        // starting selectedFontIndex has to lie in 0 to 4. Example: selected 1, tap 3 clears bean
        // 1, sets bean 3, redraws rows 1 and 3, stores 3 and calls onFontChanged(3).
        bibleSettingPopupAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (selectedFontIndex != position) {
                fontBeans.get(selectedFontIndex).setSelected(false);
                fontBeans.get(position).setSelected(true);
                bibleSettingPopupAdapter.notifyItemChanged(selectedFontIndex);
                bibleSettingPopupAdapter.notifyItemChanged(position);
                selectedFontIndex = position;
                if (SettingListener != null) {
                    SettingListener.onFontChanged(selectedFontIndex);
                }
            }
        });

        for (int i = 0; i < colors.length; i++) {
            BibleColorSettingBean bibleColorSettingBean = new BibleColorSettingBean();
            bibleColorSettingBean.setBgColor(colors[i]);
            // Only the last colour's bean gets setShowIv(true).
            if (i == colors.length - 1) {
                bibleColorSettingBean.setShowIv(true);
            }
            if (i == selectedColorIndex) {
                bibleColorSettingBean.setSelected(true);
            }
            colorBeans.add(bibleColorSettingBean);
        }
        BibleColorSettingAdapter bibleColorSettingAdapter = new BibleColorSettingAdapter();
        colorRecyclerView.setAdapter(bibleColorSettingAdapter);
        bibleColorSettingAdapter.setList(colorBeans);
        // Same flow as the font list, but setBackground runs before the listener is told, so the
        // sheet already shows the new colour.
        bibleColorSettingAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (selectedColorIndex != position) {
                colorBeans.get(selectedColorIndex).setSelected(false);
                colorBeans.get(position).setSelected(true);
                bibleColorSettingAdapter.notifyItemChanged(selectedColorIndex);
                bibleColorSettingAdapter.notifyItemChanged(position);
                selectedColorIndex = position;
                setBackground();
                if(SettingListener != null){
                    SettingListener.onColorChanged(selectedColorIndex);
                }
            }
        });
    }

    /**
     * Indices 0 to 2 give a light sheet. Index 3, or any other value, falls to default: it uses
     * colors[3] with the dark text colours and the night top drawable. E.g. 2 gives colors[2] with
     * day text; 7 gives the night look.
     */
    public final void setBackground() {

        Resources resources = getResources();
        boolean isDayBg = true;
        switch (selectedColorIndex) {
            case 0:
                contentBg.setBackgroundColor(resources.getColor(colors[0],null));
                break;
            case 1:
                contentBg.setBackgroundColor(resources.getColor(colors[1],null));
                break;
            case 2:
                contentBg.setBackgroundColor(resources.getColor(colors[2],null));
                break;
            default:
                contentBg.setBackgroundColor(resources.getColor(colors[3],null));
                isDayBg = false;
        }

        // Day colours unless isDayBg was cleared above.
        int contentColor = resources.getColor(R.color.bible_content_color_01, null);
        int textColor = resources.getColor(R.color.bible_text_color_01, null);
        if (!isDayBg) {
            contentColor =  resources.getColor(R.color.bible_content_color_02, null);
            textColor = resources.getColor(R.color.bible_text_color_02, null);
            topView.setBackgroundResource(R.drawable.bible_setting_popup_top_bg_night);
        }else{
            topView.setBackgroundResource(R.drawable.bible_setting_popup_top_bg_day);
        }

        // The two titles take textColor; the three size labels take contentColor.
        fontTv.setTextColor(textColor);
        colorTv.setTextColor(textColor);
        smallTv.setTextColor(contentColor);
        standardTv.setTextColor(contentColor);
        bigTv.setTextColor(contentColor);

    }

    @Override
    public int getImplLayoutId() {
        return R.layout.bible_content_setting_popup;
    }

    @Override
    public int getMaxHeight() {
        // Height cap of 320 dp, converted to pixels.
        return (int) DimenUtil.dpToPx(320.0F);
    }

    public void setPopupClickListener(SettingListener listener) {
        this.SettingListener = listener;
    }

    public interface SettingListener {
        void onFontChanged(int pos);

        void onColorChanged(int pos);
    }
}
