/*
 * Shows a text as a list of verses with a chosen background theme and font size, and follows the
 * player so the text changes when another item starts. The user_type extra picks the source: 1
 * splits the stream's description into one verse per line on an io thread, and 2 uses the stream's
 * own verse list. Theme and font indices come from shared preferences, change through a settings
 * popup, and are saved again on destroy. Each change is applied by writing the colour or size into
 * every verse bean off the main thread and then refreshing the adapter.
 */
package com.daldalia.xradio.home.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldalia.xradio.R;
import com.daldalia.xradio.activity.BaseTitleActivity;
import com.daldalia.xradio.home.BibleSettingPopup;
import com.daldalia.xradio.home.adapter.ReaderAdapter;
import com.daldalia.xradio.play.PlayManager;
import com.transsion.bean.IslamContentItemBean;
import com.transsion.bean.LiveStreamInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnalyticsManager;
import unnamed.DeviceUtils;
import unnamed.MainSchedulers;
import unnamed.PopupBuilder;
import unnamed.RxObservable;
import unnamed.RxSchedulers;
import unnamed.SpUtil;

public class ReaderActivity extends BaseTitleActivity implements View.OnClickListener {
    public RecyclerView readerList;
    public ReaderAdapter readerAdapter;
    public View contentBackground;
    /**
     * themeIndex picks one of four palettes, and fontSizeIndex maps to a point size in
     * refreshFontSize. fontColor and fontSize hold the resolved values that loadStyledVerses and
     * applyFontStyle write into new verses.
     */
    public int themeIndex = 0, fontColor, fontSize, fontSizeIndex;
    public List<IslamContentItemBean> verses;
    /**
     * 1 means verses come from the description text and 2 means a ready verse list; any other
     * value shows no text.
     */
    public int userType;
    public int albumItemId;
    public int addType;
    public String albumTitle;
    public BibleSettingPopup settingPopup;

    @SuppressLint("CheckResult")
    @Override
    public void initData() {
        // Without a READER_CONTENT extra, nothing is loaded and the list stays empty.
        if (getIntent() == null || getIntent().getSerializableExtra("READER_CONTENT") == null) {
            return;
        }
        Intent intent = getIntent();
        userType = intent.getIntExtra("user_type", 0);
        LiveStreamInfo streamInfo = (LiveStreamInfo) intent.getSerializableExtra("READER_CONTENT");
        albumItemId = streamInfo.getAlbumItemId();
        addType = streamInfo.getAddType();
        albumTitle = streamInfo.getTitle();
        titleView.setText(albumTitle);
        if (userType == 1) {
            // The 0 only starts the chain so the split runs on an io thread; the adapter is filled
            // back on the main thread.
            RxObservable.just(0)
                    .compose(bindToLifecycle())
                    .map(integer -> initVerses(streamInfo, integer))
                    .subscribeOn(RxSchedulers.io())
                    .observeOn(MainSchedulers.mainThread())
                    .subscribe(this::setReaderList);
        } else if (userType == 2) {
            verses = streamInfo.getVerses();
            showReaderList();
        }
    }

    /**
     * A null description returns an empty list and leaves verses untouched. Otherwise verses is
     * reused and filled with one bean per line: "a\nb" gives two beans, and "a\n" gives one,
     * because split drops trailing empty strings.
     */
    private List initVerses(LiveStreamInfo streamInfo, Integer integer) throws Exception {
        String content = streamInfo.getDescription();
        if (content == null)
            return new ArrayList<>();
        if (verses == null)
            verses = new ArrayList<>();
        else verses.clear();
        String[] splits = content.split("\n");
        for (int i = 0; i < splits.length; i++) {
            IslamContentItemBean itemBean = new IslamContentItemBean();
            itemBean.setEnVerseDescription(splits[i]);
            verses.add(itemBean);
        }
        return verses;
    }

    /**
     * The emitted list is ignored; showReaderList reads the verses field.
     */
    private void setReaderList(List list) throws Exception {
        showReaderList();
    }

    /**
     * Sets the list, then restyles it; each restyle refreshes the adapter again once its
     * background step finishes.
     */
    public final void showReaderList() {
        readerAdapter.setList(verses);
        refreshFontSize();
        refreshTheme();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reader;
    }

    @Override
    public void initView() {
        selectButton.setVisibility(View.VISIBLE);
        selectButton.setOnClickListener(this);
        readerList = findViewById(R.id.rv_reader);
        readerList.setLayoutManager(new LinearLayoutManager(this));
        readerAdapter = new ReaderAdapter();
        readerList.setAdapter(readerAdapter);
        contentBackground = findViewById(R.id.bg_reader_content);
        //初始化字体，以及背景
        themeIndex = SpUtil.getInt(getApplicationContext(), "BIBLE_CONTENT_DETAIL", "BIBLE_SETTING_COLOR", -1);
        fontSizeIndex = SpUtil.getInt(getApplicationContext(), "BIBLE_CONTENT_DETAIL", "BIBLE_SETTING_FONT", 2);
        //如果没有selectIndex,就拿系统currentMod
        if (themeIndex == -1) {
            // With no saved choice, night mode starts on the dark theme 3 and day mode on theme 0.
            if (DeviceUtils.isNightMode(getApplicationContext())) {
                themeIndex = 3;
            } else themeIndex = 0;
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void onClick(final View v) {
        if (v.getId() == R.id.title_bar_select) {
            // Any popup already shown is dismissed first, so only one settings popup exists. The
            // new one opens on the current theme and font choices.
            if ((settingPopup != null) && settingPopup.isShown()) {
                settingPopup.dismiss();
            }
            settingPopup = (BibleSettingPopup) new PopupBuilder.Builder(this)
                    .setDismissOnTouchOutside(false)
                    .setDismissOnBackPressed(true).asCustom(new BibleSettingPopup(this, themeIndex, fontSizeIndex));
            settingPopup.show();
            settingPopup.setPopupClickListener(new BibleSettingPopup.SettingListener() {
                @Override
                public void onColorChanged(int index) {
                    // Choosing the index already in use neither refreshes nor reports.
                    if (index != themeIndex) {
                        themeIndex = index;
                        refreshTheme();
                        // 埋点
                        AnalyticsManager.getInstance().reportBibleColor(themeIndex);
                    }
                }

                @Override
                public void onFontChanged(int index) {
                    if (index != fontSizeIndex) {
                        fontSizeIndex = index;
                        refreshFontSize();
                        // 埋点
                        AnalyticsManager.getInstance().reportBibleFont(fontSizeIndex);
                    }
                }
            });
        }
    }

    //改变字体大小
    @SuppressLint("CheckResult")
    public final void refreshFontSize() {
        // Index 2 shares its branch with default, so any index outside 0–4 gives 17; for example,
        // index 4 gives 22.
        switch (fontSizeIndex) {
            case 0:
                fontSize = 12;
                break;
            case 1:
                fontSize = 15;
                break;
            case 2:
            default:
                fontSize = 17;
                break;
            case 3:
                fontSize = 19;
                break;
            case 4:
                fontSize = 22;
                break;
        }
        // The size is written into every verse on an io thread, and the adapter is refreshed on
        // the main thread.
        RxObservable.just(fontSize).compose(bindToLifecycle()).map(this::applyFontSize).subscribeOn(RxSchedulers.io()).observeOn(MainSchedulers.mainThread()).subscribe(this::notifySizeChanged);
    }

    private void notifySizeChanged(List list) throws Exception {
        readerAdapter.notifyDataSetChanged();
    }

    private List applyFontSize(Integer size) throws Exception {
        if (verses != null && verses.size() > 0) {
            for (int i = 0, count = verses.size(); i < count; i++) {
                verses.get(i).setFontSize(size);
            }
        }
        // An empty list stands in for unset verses so the chain always has a list to pass on.
        return verses != null ? verses : new ArrayList<>();
    }

    @SuppressLint("CheckResult") //更改布局样式以及背景
    public final void refreshTheme() {
        int background = 0;
        Resources resources = getResources();
        // The window is fetched once and kept in mWindow for the status-bar calls below.
        if (mWindow == null) {
            mWindow = getWindow();
        }
        // Themes 0–2 differ only in background colour and all use the first text colour, day icons
        // and light status bar. Theme 3 and any other index use the second text colour, night
        // icons and clear the status-bar flags.
        switch (themeIndex) {
            case 0://白天模式
                background = getResources().getColor(BibleSettingPopup.colors[0], null);
                fontColor = resources.getColor(R.color.bible_text_color_01, null);
                selectButton.setImageResource(R.drawable.bible_content_setting_enter_day);
                backButton.setImageResource(R.drawable.ic_back_bible_content_day);
                mWindow.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                break;
            case 1:
                background = getResources().getColor(BibleSettingPopup.colors[1], null);
                fontColor = resources.getColor(R.color.bible_text_color_01, null);
                selectButton.setImageResource(R.drawable.bible_content_setting_enter_day);
                backButton.setImageResource(R.drawable.ic_back_bible_content_day);
                mWindow.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                break;
            case 2:
                background = getResources().getColor(BibleSettingPopup.colors[2], null);
                fontColor = resources.getColor(R.color.bible_text_color_01, null);
                selectButton.setImageResource(R.drawable.bible_content_setting_enter_day);
                backButton.setImageResource(R.drawable.ic_back_bible_content_day);
                mWindow.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                break;
            case 3://夜间模式
            default:
                background = getResources().getColor(BibleSettingPopup.colors[3], null);
                fontColor = resources.getColor(R.color.bible_text_color_02, null);
                selectButton.setImageResource(R.drawable.bible_content_setting_enter_night);
                backButton.setImageResource(R.drawable.ic_back_bible_content_night);
                mWindow.getDecorView().setSystemUiVisibility(0);
                break;
        }
        //更改字体颜色
        RxObservable.just(fontColor).compose(bindToLifecycle()).map(this::applyFontColor)
                .subscribeOn(RxSchedulers.io()).observeOn(MainSchedulers.mainThread()).subscribe(this::notifyColorChanged);
        //更改背景
        contentBackground.setBackgroundColor(background);
        // The status bar takes the same colour as the content background.
        mWindow.setStatusBarColor(background);
        titleView.setTextColor(fontColor);
    }

    private void notifyColorChanged(List list) throws Exception {
        readerAdapter.notifyDataSetChanged();
    }

    private List applyFontColor(Integer color) throws Exception {
        if (verses != null && verses.size() > 0) {
            for (int i = 0, count = verses.size(); i < count; i++) {
                verses.get(i).setFontColor(color);
            }
        }
        return verses != null ? verses : new ArrayList<>();
    }

    @Override
    public void onDestroy() {
        // Saving the indices here lets initView restore the same theme and font next time.
        SpUtil.putInt(mContext.getApplicationContext(),
                "BIBLE_CONTENT_DETAIL", "BIBLE_SETTING_COLOR", themeIndex);
        SpUtil.putInt(mContext.getApplicationContext(),
                "BIBLE_CONTENT_DETAIL", "BIBLE_SETTING_FONT", fontSizeIndex);
        // 埋点
        AnalyticsManager.getInstance().reportBibleRead(albumTitle, addType);
        super.onDestroy();
    }

    @SuppressLint("CheckResult")
    @Override
    public void onPlayerStatusChange(PlayManager playManager) {
        // The base class handles the change first; this override only reacts when the current play
        // info is present.
        super.onPlayerStatusChange(playManager);
        mCurrentPlayInfo = mDataManager.getCurrentPlayInfo();
        if (mCurrentPlayInfo == null) {
            return;
        }
        // The text reloads only when the playing item's album item id differs from the one shown,
        // and the list jumps back to the top.
        if (albumItemId != mCurrentPlayInfo.getAlbumItemId()) {
            albumItemId = mCurrentPlayInfo.getAlbumItemId();
            albumTitle = mCurrentPlayInfo.getTitle();
            titleView.setText(albumTitle);
            readerList.scrollToPosition(0);
            // Both branches hand a fully styled list to setStyledReaderList, which sets it without
            // a separate restyle pass.
            if (userType == 1) {
                RxObservable.just(0)
                        .compose(bindToLifecycle())
                        .map(this::loadStyledVerses)
                        .subscribeOn(RxSchedulers.io()).observeOn(MainSchedulers.mainThread())
                        .subscribe(this::setStyledReaderList);
            } else if (userType == 2) {
                verses = mCurrentPlayInfo.getVerses();
                RxObservable.just(0)
                        .compose(bindToLifecycle())
                        .map(this::applyFontStyle)
                        .subscribeOn(RxSchedulers.io())
                        .observeOn(MainSchedulers.mainThread())
                        .subscribe(this::setStyledReaderList);
            }
        }
    }

    /**
     * Like initVerses, but reads the current play info and writes the current fontColor and
     * fontSize into each new bean.
     */
    private List loadStyledVerses(Integer integer) throws Exception {
        String content = mCurrentPlayInfo.getDescription();
        if (content == null) {
            return new ArrayList<>();
        }
        if (verses == null) {
            verses = new ArrayList<>();
        } else {
            verses.clear();
        }
        String[] splits = content.split("\n");
        for (int i = 0; i < splits.length; i++) {
            IslamContentItemBean itemBean = new IslamContentItemBean();
            itemBean.setEnVerseDescription(splits[i]);
            itemBean.setFontColor(fontColor);
            itemBean.setFontSize(fontSize);
            verses.add(itemBean);
        }
        return verses;
    }

    private void setStyledReaderList(List list) throws Exception {
        readerAdapter.setList(list);
    }

    /**
     * Writes the current colour and size into verses taken from the play info, which arrive
     * unstyled.
     */
    private List applyFontStyle(Integer integer) throws Exception {
        if (verses != null && verses.size() > 0) {
            for (int i = 0, count = verses.size(); i < count; i++) {
                verses.get(i).setFontColor(fontColor);
                verses.get(i).setFontSize(fontSize);
            }
        }
        return verses != null ? verses : new ArrayList<>();
    }
}
