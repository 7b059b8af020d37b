/*
 * Lists the stored non-ad scene config as a scrolling list, one row per element of its JSON array,
 * under a title giving the row count. The config string is read once in onCreate and shared by the
 * log button, the parser and the adapter. Empty or unreadable data gives zero rows.
 */
package com.transsion.ad.test.ad_config;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.transsion.ad.scene.NonAdSceneConfigCache;
import com.transsion.ad.test.TestBaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.ad.binding.TestAdSceneBinding;
import logging.AppLogger;

/**
 * The ad scene test screen: the scene configs stored under "non_ad_scene_config_data", one row per
 * scene, with their count; the button writes the stored config to the log.
 */
public final class TestAdSceneActivity extends TestBaseActivity {
    public static final int defaultValue = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TestAdSceneBinding binding = TestAdSceneBinding.inflate(getLayoutInflater());
        setContentView(binding.rootView);
        String data = NonAdSceneConfigCache.getConfigData();
        // The lambda captures the string read at create time, so a later change to the stored
        // config is not logged until the screen is rebuilt.
        binding.btn.setOnClickListener(v -> AppLogger.d("TestAdSceneActivity --> scenes = " + data));
        List<String> rows = new ArrayList<>();
        if (!TextUtils.isEmpty(data)) {
            try {
                // Any parse failure throws and is caught below, before any row is added, so the
                // list stays empty. A null result is checked on the next line.
                JsonArray scenes = GsonUtils.fromJson(data, JsonArray.class);
                if (scenes != null) {
                    for (JsonElement scene : scenes) {
                        // Each element is shown as its compact JSON text. For example, the element
                        // {"id":1} becomes the row {"id":1}.
                        rows.add(String.valueOf(scene));
                    }
                }
            } catch (Exception e) {
                AppLogger.d("TestAdSceneActivity --> unreadable scene config: " + e.getMessage());
            }
        }
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        binding.recyclerView.setAdapter(new SceneAdapter(rows));
        // With empty or unreadable data this reads 0.
        binding.tvTitle.setText("场景数量 = " + rows.size());
    }

    @Override
    public String getLogTag() {
        return "ad_";
    }

    /** One text row per stored scene. */
    private static final class SceneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<String> rows;

        SceneAdapter(List<String> rows) {
            // Keeps the caller's list itself, not a copy.
            this.rows = rows;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView text = new TextView(parent.getContext());
            // setPadding takes pixels: 24 on the left and right, 16 on the top and bottom.
            text.setPadding(24, 16, 24, 16);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
            // TextView.
            return new RecyclerView.ViewHolder(text) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(rows.get(position));
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
