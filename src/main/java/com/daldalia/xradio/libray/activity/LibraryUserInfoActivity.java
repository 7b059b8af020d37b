package com.daldalia.xradio.libray.activity;

import android.content.Intent;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.daldalia.xradio.R;
import com.daldalia.xradio.activity.XRadioBaseActivity;
import com.daldalia.xradio.api.ApiCallback;
import com.daldalia.xradio.api.ResponseData;
import com.daldalia.xradio.shows.activity.ShowDetailNewActivity;
import com.daldalia.xradio.ugc.bean.UserAlbumInfo;
import com.daldalia.xradio.ugc.bean.UserAlbumResult;
import com.daldalia.xradio.utils.ImageLoader;

import java.util.HashMap;
import java.util.Map;

import unnamed.ApiResponse;
import unnamed.ApiUrls;
import unnamed.HttpClient;
import unnamed.JsonUtils;
import unnamed.ToastUtils;

/**
 * A podcaster's page: the albums of the user given by "open_id"; a tap opens the album.
 */
public class LibraryUserInfoActivity extends XRadioBaseActivity {
    private static final int PAGE_SIZE = 20;
    private String openId;
    private BaseQuickAdapter<UserAlbumInfo, BaseViewHolder> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_library_user_info;
    }

    @Override
    public void initView() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        adapter = new BaseQuickAdapter<UserAlbumInfo, BaseViewHolder>(R.layout.item_user_album) {
            @Override
            protected void convert(BaseViewHolder holder, UserAlbumInfo item) {
                holder.setText(R.id.tv_title, item.getTitle());
                ImageLoader.load(getContext(), (ImageView) holder.getView(R.id.iv_album), item.getAlbumUrl());
            }
        };
        adapter.setOnItemClickListener((a, view, position) -> openAlbum(adapter.getItem(position)));
        RecyclerView list = findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    @Override
    public void initData() {
        openId = getIntent().getStringExtra("open_id");
        loadAlbums();
    }

    private void loadAlbums() {
        Map<String, Object> params = new HashMap<>();
        params.put("openId", openId);
        params.put("pageNo", 1);
        params.put("pageSize", PAGE_SIZE);
        HttpClient.<ResponseData<UserAlbumResult>>post(ApiUrls.USER_ALBUM_LIST).tag(this)
                .upJson(JsonUtils.toJson(params))
                .execute(new ApiCallback<ResponseData<UserAlbumResult>>() {
                    @Override
                    public void onSuccess(ApiResponse<ResponseData<UserAlbumResult>> response) {
                        ResponseData<UserAlbumResult> body = response.body();
                        if (isFinishing() || body == null || body.getResult() == null) {
                            return;
                        }
                        adapter.setList(body.getResult().getAlbums());
                        if (body.getResult().getAlbums().isEmpty()) {
                            adapter.setEmptyView(R.layout.no_data);
                        }
                    }

                    @Override
                    public void onError(ApiResponse<ResponseData<UserAlbumResult>> response) {
                        if (!isFinishing()) {
                            ToastUtils.show(R.string.net_error);
                        }
                    }
                });
    }

    private void openAlbum(UserAlbumInfo album) {
        Intent intent = new Intent(this, ShowDetailNewActivity.class);
        intent.putExtra("albumId", album.getAlbumId());
        intent.putExtra("albumName", album.getTitle());
        startActivity(intent);
    }
}
