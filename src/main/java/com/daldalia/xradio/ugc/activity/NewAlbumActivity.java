package com.daldalia.xradio.ugc.activity;

import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.ImageView;

import com.daldalia.xradio.R;
import com.daldalia.xradio.activity.XRadioBaseActivity;
import com.daldalia.xradio.api.ApiCallback;
import com.daldalia.xradio.api.ResponseData;
import com.daldalia.xradio.ugc.bean.UserAlbumInfo;

import java.util.HashMap;
import java.util.Map;

import unnamed.ApiResponse;
import unnamed.ApiUrls;
import unnamed.BitmapUtil;
import unnamed.HttpClient;
import unnamed.JsonUtils;
import unnamed.ToastUtils;

/**
 * Makes a new album of the user's own, or edits one ("userAlbumInfo", with its cover kept under
 * the key "albumImgBitmap"): name and description, keeping the album's cover, category, country
 * and language. The server answers 200 when saved and 400002 when the name is taken.
 */
public class NewAlbumActivity extends XRadioBaseActivity {
    private static final int STATUS_SAVED = 200;
    private static final int STATUS_SAME_NAME = 400002;
    private EditText titleInput;
    private EditText descriptionInput;
    private UserAlbumInfo album;
    private boolean saving;

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_album;
    }

    @Override
    public void initView() {
        titleInput = findViewById(R.id.et_title);
        descriptionInput = findViewById(R.id.et_description);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_save).setOnClickListener(v -> save());
    }

    @Override
    public void initData() {
        album = getIntent().getParcelableExtra("userAlbumInfo");
        String bitmapKey = getIntent().getStringExtra("albumImgBitmap");
        if (bitmapKey != null) {
            Bitmap cover = BitmapUtil.getBitmap(bitmapKey);
            if (cover != null) {
                ((ImageView) findViewById(R.id.iv_album)).setImageBitmap(cover);
            }
        }
        if (album != null) {
            titleInput.setText(album.getTitle());
            descriptionInput.setText(album.getDescription());
        }
    }

    private void save() {
        String title = titleInput.getText().toString().trim();
        if (title.isEmpty()) {
            ToastUtils.show(R.string.album_title_hint);
            return;
        }
        if (saving) {
            return;
        }
        saving = true;
        Map<String, Object> params = new HashMap<>();
        params.put("title", title);
        params.put("introduction", descriptionInput.getText().toString().trim());
        if (album != null) {
            params.put("albumId", album.getAlbumId());
            params.put("coverUrl", album.getAlbumUrl());
            params.put("categoryId", album.getCategoryId());
            if (album.getCountry() != null) params.put("countryId", album.getCountry().getId());
            if (album.getLanguage() != null) params.put("languageId", album.getLanguage().getId());
        }
        HttpClient.<ResponseData<Object>>post(ApiUrls.UPLOAD_USER_ALBUM).tag(this)
                .upJson(JsonUtils.toJson(params))
                .execute(new ApiCallback<ResponseData<Object>>() {
                    @Override
                    public void onSuccess(ApiResponse<ResponseData<Object>> response) {
                        saving = false;
                        ResponseData<Object> body = response.body();
                        if (body != null && body.getStatus() == STATUS_SAVED) {
                            finish();
                        } else if (body != null && body.getStatus() == STATUS_SAME_NAME) {
                            ToastUtils.show(R.string.podcast_same_name_exists);
                        } else {
                            ToastUtils.show(R.string.net_error);
                        }
                    }

                    @Override
                    public void onError(ApiResponse<ResponseData<Object>> response) {
                        saving = false;
                        ToastUtils.show(R.string.net_error);
                    }
                });
    }
}
