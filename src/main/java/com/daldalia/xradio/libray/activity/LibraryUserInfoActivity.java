/*
 * initView builds two lists, the user's albums and their episodes. initData attaches observers to
 * the view model's live data and then fires three loads: the user card, plus page 1 of albums and
 * of episodes at 20 items each. Rename and delete also go through the view model. The targeted
 * episode is remembered in pendingItem, and a new title in pendingTitle, so the result observers
 * can patch the episode list in place instead of reloading it.
 */
package com.daldalia.xradio.libray.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.daldalia.xradio.R;
import com.daldalia.xradio.activity.XRadioBaseActivity;
import com.daldalia.xradio.libray.EpisodeMenuPopup;
import com.daldalia.xradio.libray.adapter.UserPodcastAdapter;
import com.daldalia.xradio.libray.viewmodel.LibraryUserInfoViewModel;
import com.daldalia.xradio.shows.activity.ShowDetailNewActivity;
import com.daldalia.xradio.ugc.bean.UserAlbumInfo;
import com.daldalia.xradio.utils.ImageLoader;
import com.transsion.bean.LiveStreamInfo;

import unnamed.PopupBuilder;
import unnamed.ToastUtils;

/**
 * A podcaster's page, through LibraryUserInfoViewModel: the user's card (name), albums (UserPodcastAdapter:
 * cover, title, episode, subscriber and play counts) and published episodes of the user given by
 * "open_id"; a tap on an album opens it. On one's own page ("is_myself")
 * an episode's long press opens its menu (EpisodeMenuPopup) to rename or take it down.
 */
public class LibraryUserInfoActivity extends XRadioBaseActivity {
    /**
     * Page size for both first-page requests made in initData.
     */
    private static final int PAGE_SIZE = 20;
    private String openId;
    private LibraryUserInfoViewModel viewModel;
    private UserPodcastAdapter adapter;
    private BaseQuickAdapter<LiveStreamInfo, BaseViewHolder> itemAdapter;
    /** The episode a rename or delete was sent for, and the title it is renamed to. */
    private LiveStreamInfo pendingItem;
    private String pendingTitle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_library_user_info;
    }

    @Override
    public void initView() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        adapter = new UserPodcastAdapter(this, R.layout.item_user_podcast);
        adapter.setOnItemClickListener((a, view, position) -> openAlbum(adapter.getItem(position)));
        RecyclerView list = findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // Episode list adapter built inline: each row shows the episode's title and its cover,
        // loaded from the image URL.
        itemAdapter = new BaseQuickAdapter<LiveStreamInfo, BaseViewHolder>(R.layout.item_user_album) {
            @Override
            protected void convert(BaseViewHolder holder, LiveStreamInfo item) {
                holder.setText(R.id.tv_title, item.getTitle());
                ImageLoader.load(getContext(), (ImageView) holder.getView(R.id.iv_album), item.getImgUrl());
            }
        };
        // The long-press menu is attached only on the user's own page; on other pages episodes
        // have no menu.
        if (getIntent().getBooleanExtra("is_myself", false)) {
            itemAdapter.setOnItemLongClickListener((a, view, position) -> {
                showItemMenu(itemAdapter.getItem(position), view);
                return true;
            });
        }
        RecyclerView items = findViewById(R.id.rv_items);
        items.setLayoutManager(new LinearLayoutManager(this));
        items.setAdapter(itemAdapter);
    }

    @Override
    public void initData() {
        openId = getIntent().getStringExtra("open_id");
        viewModel = new ViewModelProvider(this).get(LibraryUserInfoViewModel.class);
        // Only the card's nickname is used, as the screen title.
        viewModel.getUserCenterInfo().observe(this, info -> ((TextView) findViewById(R.id.tv_title)).setText(info.getNickname()));
        viewModel.getUserAlbums().observe(this, result -> {
            // A failed album load shows a toast and leaves the current list unchanged.
            if (!result.getSuccess()) {
                ToastUtils.show(R.string.net_error);
                return;
            }
            // setList replaces the whole list with this page's albums.
            adapter.setList(result.getData().getAlbums());
        });
        viewModel.getUserLiveStreams().observe(this, result -> {
            // A failed episode load is ignored without a message, leaving the list as it was.
            if (result.getSuccess()) {
                itemAdapter.setList(result.getData());
            }
        });
        viewModel.getRenameResult().observe(this, success -> {
            // Applies the remembered title and redraws only that row. A false or null result, or
            // no remembered episode, changes nothing.
            if (Boolean.TRUE.equals(success) && pendingItem != null) {
                pendingItem.setTitle(pendingTitle);
                // getItemPosition finds the row by looking up the remembered item in the adapter's
                // data.
                itemAdapter.notifyItemChanged(itemAdapter.getItemPosition(pendingItem));
            }
        });
        viewModel.getDeleteResult().observe(this, success -> {
            if (Boolean.TRUE.equals(success) && pendingItem != null) {
                // On a successful delete, the remembered episode's row is dropped without
                // reloading the list.
                itemAdapter.remove(pendingItem);
            }
        });
        // The three loads run independently, and each answer updates only its own part of the
        // screen through its observer.
        viewModel.loadUserCenterInfo(this, openId);
        viewModel.loadUserAlbums(this, 1, PAGE_SIZE, openId);
        viewModel.loadUserLiveStreams(this, 1, PAGE_SIZE, openId);
    }

    private void showItemMenu(LiveStreamInfo item, android.view.View atView) {
        // The popup is anchored at the pressed row and has no dimmed background behind it.
        new PopupBuilder.Builder(this).hasShadowBg(false).atView(atView)
                .asCustom(new EpisodeMenuPopup(this, false, new EpisodeMenuPopup.EpisodeMenuListener() {
                    @Override
                    public void onDownload() {
                    }

                    @Override
                    public void onRename() {
                        // The rename field starts out holding the episode's current title.
                        EditText input = new EditText(LibraryUserInfoActivity.this);
                        input.setText(item.getTitle());
                        new AlertDialog.Builder(LibraryUserInfoActivity.this).setTitle(R.string.rename).setView(input)
                                .setPositiveButton(R.string.ok, (dialog, which) -> {
                                    // The episode and its trimmed title are stored before the
                                    // request is sent, so the rename observer can apply the title
                                    // when the result arrives.
                                    pendingItem = item;
                                    pendingTitle = input.getText().toString().trim();
                                    viewModel.renameAlbum(pendingTitle, item.getAlbumItemId());
                                }).show();
                    }

                    @Override
                    public void onDelete() {
                        // Stored so that the delete observer knows which row to remove.
                        pendingItem = item;
                        viewModel.removeLiveStream(item);
                    }
                })).show();
    }

    /**
     * Opens the album detail screen for a tapped album row, passing the album's id and title as
     * extras.
     */
    private void openAlbum(UserAlbumInfo album) {
        Intent intent = new Intent(this, ShowDetailNewActivity.class);
        intent.putExtra("albumId", album.getAlbumId());
        intent.putExtra("albumName", album.getTitle());
        startActivity(intent);
    }
}
