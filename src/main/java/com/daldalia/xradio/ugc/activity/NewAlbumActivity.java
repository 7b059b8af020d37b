/*
 * Fills the form from the passed album in initData, then observes the view model's category list
 * and its add and update results. save sends the form either to update, when an album was passed,
 * or to create, and onSaved, shared by both results, closes the screen on success or shows a
 * message. Language and location picks arrive through two subscriber methods that run on the main
 * thread and replace the held bean only when the event carries a non-null one.
 */
package com.daldalia.xradio.ugc.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.daldalia.xradio.R;
import com.daldalia.xradio.account.FmUserInfo;
import com.daldalia.xradio.activity.XRadioBaseActivity;
import com.daldalia.xradio.shows.mode.AllCategoryBean;
import com.daldalia.xradio.ugc.bean.LanguageBean;
import com.daldalia.xradio.ugc.bean.LocationBean;
import com.daldalia.xradio.ugc.bean.UserAlbumInfo;
import com.daldalia.xradio.ugc.dialog.AlbumCategoryPopup;
import com.daldalia.xradio.ugc.viewmodel.NewAlbumActivityViewModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import unnamed.AccountManager;
import unnamed.AlbumSaveResult;
import unnamed.BitmapUtil;
import unnamed.LanguageSelectedEvent;
import unnamed.LocationSelectedEvent;
import unnamed.PopupBuilder;
import unnamed.ToastUtils;

/**
 * Makes a new album of the user's own, or edits one ("userAlbumInfo", with its cover kept under
 * the key "albumImgBitmap"): name, description, category, language and location, saved through
 * NewAlbumActivityViewModel (create, or update of the album edited). The language and location
 * are picked in LanguageActivity and LocationActivity, which post the pick back on the event bus.
 */
public class NewAlbumActivity extends XRadioBaseActivity {
    private EditText titleInput;
    private EditText descriptionInput;
    private TextView categoryView;
    private TextView languageView;
    private TextView locationView;
    /**
     * Null when no album was passed; its presence makes save update rather than create, and lets
     * initData fill the form from it.
     */
    private UserAlbumInfo album;
    private NewAlbumActivityViewModel viewModel;
    /**
     * Filled by the category observer in initData; each category popup gets a copy of what has
     * loaded so far, which may be nothing.
     */
    private final List<AllCategoryBean> categories = new ArrayList<>();
    /**
     * Stays 0 until an album is loaded or a category is picked, and save sends it as it stands.
     */
    private int categoryId;
    /**
     * Null until a pick or the edited album supplies one; save then sends id 0 for it, as it does
     * for a null location.
     */
    private LanguageBean language;
    private LocationBean location;
    /**
     * Blocks a second save while a request is out; onSaved clears it on either result.
     */
    private boolean saving;

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_album;
    }

    @Override
    public void initView() {
        titleInput = findViewById(R.id.et_title);
        descriptionInput = findViewById(R.id.et_description);
        categoryView = findViewById(R.id.tv_category);
        languageView = findViewById(R.id.tv_language);
        locationView = findViewById(R.id.tv_location);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_save).setOnClickListener(v -> save());
        categoryView.setOnClickListener(v -> pickCategory());
        // The current pick goes along so the picker can mark it; the extra is null when nothing
        // was picked yet.
        languageView.setOnClickListener(v -> startActivity(new Intent(this, LanguageActivity.class).putExtra("LANGUAGE_BEAN", language)));
        locationView.setOnClickListener(v -> startActivity(new Intent(this, LocationActivity.class).putExtra("COUNTRY_BEAN", location)));
    }

    @Override
    public void initData() {
        // With no "userAlbumInfo" extra, album stays null and the screen makes a new album.
        album = getIntent().getParcelableExtra("userAlbumInfo");
        String bitmapKey = getIntent().getStringExtra("albumImgBitmap");
        // A missing key or a missing bitmap leaves the cover view as the layout has it.
        if (bitmapKey != null) {
            Bitmap cover = BitmapUtil.getBitmap(bitmapKey);
            if (cover != null) {
                ((ImageView) findViewById(R.id.iv_album)).setImageBitmap(cover);
            }
        }
        if (album != null) {
            titleInput.setText(album.getTitle());
            descriptionInput.setText(album.getDescription());
            categoryId = album.getCategoryId();
            categoryView.setText(album.getCategoryName());
            // A missing language or country leaves that view's text unchanged and its bean null,
            // so save sends 0 for it.
            if (album.getLanguage() != null) {
                language = album.getLanguage();
                languageView.setText(language.getName());
            }
            if (album.getCountry() != null) {
                // The country is rebuilt as a LocationBean from its id and name, with the other
                // arguments fixed.
                location = new LocationBean(album.getCountry().getId(), album.getCountry().getName(), false, false, 0, false);
                locationView.setText(location.getShort_name());
            }
        }
        // Observers are tied to this activity's lifecycle, so they stop when it is destroyed.
        viewModel = new ViewModelProvider(this).get(NewAlbumActivityViewModel.class);
        viewModel.getCategories().observe(this, list -> {
            categories.clear();
            categories.addAll(list);
        });
        // Create and update both end in onSaved.
        viewModel.getAddResult().observe(this, this::onSaved);
        viewModel.getUpdateResult().observe(this, this::onSaved);
        viewModel.loadCategories();
    }

    private void pickCategory() {
        // The popup gets a copy, so a later reload of categories does not change a list already
        // shown; the callback returns Unit.INSTANCE because it is a Kotlin function.
        new PopupBuilder.Builder(this).asCustom(new AlbumCategoryPopup(this, new ArrayList<>(categories), category -> {
            categoryId = category.getId();
            categoryView.setText(category.getCategoryTitle());
            return Unit.INSTANCE;
        })).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLanguageSelected(LanguageSelectedEvent event) {
        // A null language keeps the current one.
        if (event.getLanguage() != null) {
            language = event.getLanguage();
            languageView.setText(language.getName());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationSelected(LocationSelectedEvent event) {
        if (event.location != null) {
            location = event.location;
            locationView.setText(location.getShort_name());
        }
    }

    private void save() {
        // The title is trimmed, so one of only spaces counts as empty and shows the hint toast.
        String title = titleInput.getText().toString().trim();
        if (title.isEmpty()) {
            ToastUtils.show(R.string.album_title_hint);
            return;
        }
        // This check comes after the title check, so an empty title still shows its toast while a
        // save is running.
        if (saving) {
            return;
        }
        saving = true;
        String introduction = descriptionInput.getText().toString().trim();
        // 0 stands for no country or language picked.
        int countryId = location != null ? location.getId() : 0;
        int languageId = language != null ? language.getId() : 0;
        if (album != null) {
            // An edit keeps the album's id, cover URL and author, and sends the form's other
            // values.
            viewModel.updateAlbum(album.getAlbumId(), album.getAlbumUrl(), title, introduction, album.getAuthor(),
                    categoryId, countryId, languageId);
        } else {
            FmUserInfo user = AccountManager.getCurrentUser();
            // The author is the signed-in user's nickname, or an empty string when there is no
            // user or no nickname.
            String author = user != null && user.getNickName() != null ? user.getNickName() : "";
            viewModel.addAlbum("", title, introduction, author, categoryId, countryId, languageId);
        }
    }

    private void onSaved(AlbumSaveResult result) {
        // Cleared before either outcome, so the user can save again after a failure.
        saving = false;
        if (result.getSuccess()) {
            finish();
        } else {
            // A result with no message falls back to the network error string.
            ToastUtils.show(result.getMessage() != null ? result.getMessage() : getString(R.string.net_error));
        }
    }
}
