package com.transsion.ad.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/** Shows a JSON text indented for reading; text that isn't JSON is shown as it is. */
public class JsonViewer extends AppCompatTextView {
    public JsonViewer(Context context) {
        super(context);
    }

    public JsonViewer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows json with each level indented by indent spaces. */
    public void setJson(String json, int indent) {
        String text = json;
        try {
            Object value = new JSONTokener(json).nextValue();
            if (value instanceof JSONObject) {
                text = ((JSONObject) value).toString(indent);
            } else if (value instanceof JSONArray) {
                text = ((JSONArray) value).toString(indent);
            }
        } catch (JSONException | NullPointerException e) {
            // Not JSON: shown unchanged.
        }
        setText(text);
    }
}
