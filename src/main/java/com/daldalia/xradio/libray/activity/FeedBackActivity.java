/*
 * Collects free-text feedback, keeps it as a draft across visits and posts it to the feedback
 * endpoint. initView binds the views and initData then restores the draft from shared preferences,
 * caps input at 1000 characters with MaxLengthFilter and keeps a live length counter. Submitting
 * sends a JSON body with the user id and the text, which has the package and version name
 * appended, plus a per-request id header. The screen closes when the request finishes, and
 * onDestroy saves whatever text is left as the next draft.
 */
package com.daldalia.xradio.libray.activity;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldalia.xradio.R;
import com.daldalia.xradio.activity.XRadioBaseActivity;
import com.daldalia.xradio.api.ResponseData;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.Map;

import unnamed.ApiResponse;
import unnamed.ApiUrls;
import unnamed.ClickUtils;
import unnamed.DeviceUtils;
import unnamed.HttpClient;
import unnamed.JsonConverter;
import unnamed.RequestIdGenerator;
import unnamed.ResponseCallback;
import unnamed.SpUtil;
import unnamed.ToastUtils;

@Deprecated
public class FeedBackActivity extends XRadioBaseActivity implements View.OnClickListener {

    public ImageView backButton;
    public EditText feedbackInput;
    public Button submitButton;
    public TextView lengthText;

    /**
     * Length of the input in UTF-16 chars, shown in lengthText. It starts from the restored draft,
     * or 0, and is recomputed on every text change.
     */
    public int currentLength;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_local_fm_feedback;
    }

    @Override
    public void initView() {
        backButton = findViewById(R.id.local_fm_feedback_back);
        feedbackInput = findViewById(R.id.dialog_feedback_detail);
        submitButton = findViewById(R.id.dialog_feedback_submit);
        lengthText = findViewById(R.id.dialog_feedback_current_length);
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Reads the draft that onDestroy stores under the same preference file and key. An empty
        // or missing draft leaves the field blank and the counter at 0.
        String reviewStr = SpUtil.getString(this,
                "feedback_local_fm", "feedback_local_fm_content");
        if (!TextUtils.isEmpty(reviewStr)) {
            feedbackInput.setText(reviewStr);
            currentLength = reviewStr.length();
        } else {
            currentLength = 0;
        }
        lengthText.setText(String.valueOf(currentLength));
        feedbackInput.setFilters(new InputFilter[]{new MaxLengthFilter(1000)});
        feedbackInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputed from the whole field rather than from the change arguments, so
                // pastes, cuts and replacements of any size keep the count exact.
                currentLength = feedbackInput.getText().length();
                lengthText.setText(String.valueOf(currentLength));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Caps the field's total length in chars. It keeps as much of an insertion as fits and shows a
     * toast whenever an insertion is cut or refused.
     */
    public class MaxLengthFilter implements InputFilter {
        public int maxLength;

        public MaxLengthFilter(int maxLength) {
            this.maxLength = maxLength;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Room left once the replaced span is freed. Example: maxLength 1000, dest length 995
            // and nothing selected (dend == dstart) gives 1000 - (995 - 0) = 5. Replacing 3
            // selected chars would give 8.
            int currLen = (maxLength - (dest.length() - (dend - dstart)));
            // The toast is skipped while ClickUtils.isFastClick() returns true, so rapid repeated
            // input does not stack toasts.
            if (currLen < (end - start) && !ClickUtils.isFastClick()) {
                ToastUtils.show(R.string.reached_max_length);
            }
            if (currLen <= 0) {
                // An empty result rejects the whole insertion; the existing text stays unchanged.
                return "";
            }
            if (currLen >= (end - start)) {
                // null tells the framework to insert source unchanged.
                return null; // keep original
            } else {
                // Don't end the result on the first half of a surrogate pair.
                int newLength = currLen + start;
                // With 5 chars of room and an 8-char paste, newLength is start + 5. If the char at
                // start + 4 is a high surrogate, only 4 chars are kept so no half pair is
                // inserted. When that leaves nothing, the insertion is rejected.
                char end16nd = source.charAt(newLength - 1);
                if (Character.isHighSurrogate(end16nd)) {
                    newLength--;
                    if (newLength == start) {
                        return "";
                    }
                }
                return source.subSequence(start, newLength);
            }
        }
    }

    /**
     * Returns "" rather than null when the field is empty, so callers can store or test it
     * directly.
     */
    public final String getInputText() {
        String text = "";
        if (!TextUtils.isEmpty(feedbackInput.getText())) {
            text = feedbackInput.getText().toString();
        }
        return text;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.local_fm_feedback_back:
                finish();
                break;
            case R.id.dialog_feedback_submit:
                submitFeedback();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Saves the current text as the draft. After onSuccess cleared the field this stores ""
        // and drops the old draft; otherwise the unsent text is kept for next time.
        SpUtil.putString(this,
                "feedback_local_fm", "feedback_local_fm_content", getInputText());
    }

    /**
     * Refuses empty input with a toast and sends no request. Otherwise it posts a JSON map with
     * "userId" and "feedback", tagged with this activity.
     */
    public final void submitFeedback() {
        // Check for empty feedback input
        String inputText = getInputText();
        if (TextUtils.isEmpty(inputText)) {
            ToastUtils.show(R.string.feedback_empty);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(DeviceUtils.getUserId(this)));
        // The feedback value is the user's text followed by "\n packageName= <package>
        // versionName= <version>".
        params.put("feedback", inputText
                + "\n packageName= "
                + getPackageName()
                + " versionName= "
                + DeviceUtils.getVersionName(this));
        // The same id goes in the "requestid" header and into the callback, tying the response
        // handling to this request.
        String requestid = RequestIdGenerator.generate();
        PostRequest<ResponseData<String>> request = (PostRequest) HttpClient.post(ApiUrls.FEEDBACK_URL)
                .tag(this);
        request.upJson(new JsonConverter().toJson(params));
        request.headers("requestid", requestid);
        request.execute(new ResponseCallback<ResponseData<String>>(this, requestid) {
            @Override
            public void onError(ApiResponse<ResponseData<String>> response) {
                super.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Closes the screen once the request ends, whether it succeeded or failed.
                FeedBackActivity.this.finish();
            }


            @Override
            public void onSuccess(ApiResponse<ResponseData<String>> response) {
                // Clearing the field before the screen closes is what makes onDestroy save an
                // empty draft after a successful send.
                feedbackInput.setText("");
                ToastUtils.show(R.string.feedback_success);
            }
        });
    }

}
