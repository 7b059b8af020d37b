/*
 * initData reads the intent's extras, the user can drop the screenshot from a horizontal strip,
 * and submit posts the typed text as JSON to the feedback endpoint. The sending flag is set before
 * the request and cleared in both callbacks, so repeated taps cannot post twice. On success the
 * screen closes. Any other answer, or a failure, shows a network-error toast and keeps the text
 * for another try.
 */
package com.daldalia.xradio.libray.activity;

import android.text.TextUtils;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldalia.xradio.R;
import com.daldalia.xradio.activity.XRadioBaseActivity;
import com.daldalia.xradio.api.ApiCallback;
import com.daldalia.xradio.api.ResponseData;
import com.daldalia.xradio.libray.adapter.SelectImageAdapter;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import unnamed.ApiResponse;
import unnamed.ApiUrls;
import unnamed.DeviceUtils;
import unnamed.HttpClient;
import unnamed.JsonUtils;
import unnamed.ToastUtils;

/**
 * Feedback about what is playing, opened from a play screen with a screenshot of it
 * (BITMAP_FILE_PATH), the item's id (ITEM_ID) and where it was opened from (ENTRY_SOURCE). The
 * screenshot is shown in the image list (SelectImageAdapter), whose delete mark takes it off; the
 * text is sent with the item id and source.
 */
public class LibraryFeedbackActivity extends XRadioBaseActivity {
    private EditText contentInput;
    private final SelectImageAdapter imageAdapter = new SelectImageAdapter();
    private String itemId;
    private int entrySource;
    /**
     * True from the moment a post starts until its answer or its error arrives.
     */
    private boolean sending;

    @Override
    public int getLayoutId() {
        return R.layout.activity_library_feedback;
    }

    @Override
    public void initView() {
        contentInput = findViewById(R.id.et_content);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_submit).setOnClickListener(v -> submit());
        RecyclerView images = findViewById(R.id.rv_feedback_img);
        // A horizontal strip is enough, since initData adds at most one image.
        images.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // The image's delete mark takes it off the list.
        imageAdapter.setOnItemChildClickListener((adapter, view, position) -> imageAdapter.removeAt(position));
        images.setAdapter(imageAdapter);
    }

    @Override
    public void initData() {
        itemId = getIntent().getStringExtra("ITEM_ID");
        if (itemId == null) {
            // The id may have been put as a CharSequence instead of a String. getStringExtra then
            // returns null, so the extra is read again as a CharSequence.
            CharSequence chars = getIntent().getCharSequenceExtra("ITEM_ID");
            itemId = chars != null ? chars.toString() : null;
        }
        // Defaults to 0 when the opener gave no source.
        entrySource = getIntent().getIntExtra("ENTRY_SOURCE", 0);
        String path = getIntent().getStringExtra("BITMAP_FILE_PATH");
        // A missing path or a file that no longer exists is skipped, which leaves the image list
        // empty.
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            imageAdapter.addData(new File(path));
        }
    }

    private void submit() {
        String content = contentInput.getText().toString().trim();
        // Blank or whitespace-only text is rejected before the sending check, so the hint toast
        // still shows while a post is in flight.
        if (content.isEmpty()) {
            ToastUtils.show(R.string.feedback_content_hint);
            return;
        }
        if (sending) {
            return;
        }
        // Set before the request is built, so a second tap returns early until a callback clears
        // the flag.
        sending = true;
        Map<String, Object> params = new HashMap<>();
        params.put("content", content);
        // May be null if the intent carried neither a String nor a CharSequence id.
        params.put("itemId", itemId);
        params.put("entrySource", entrySource);
        params.put("deviceNo", DeviceUtils.getDeviceNo(this));
        // The request is tagged with this activity, and its body is the params map serialized to
        // JSON. The answer is parsed into ResponseData<Object> because its result is never read.
        HttpClient.<ResponseData<Object>>post(ApiUrls.FEEDBACK_URL).tag(this)
                .upJson(JsonUtils.toJson(params))
                .execute(new ApiCallback<ResponseData<Object>>() {
                    @Override
                    public void onSuccess(ApiResponse<ResponseData<Object>> response) {
                        sending = false;
                        // Only a status of 200 in the envelope counts as success. A parsed answer
                        // with any other status gets the same toast as a network failure.
                        if (response.body() != null && response.body().isSuccess()) {
                            ToastUtils.show(R.string.feedback_success);
                            finish();
                        } else {
                            ToastUtils.show(R.string.net_error);
                        }
                    }

                    @Override
                    public void onError(ApiResponse<ResponseData<Object>> response) {
                        sending = false;
                        ToastUtils.show(R.string.net_error);
                    }
                });
    }
}
