/*
 * Binds the rows of an album's episode list: title, file size, publish date, album position, the
 * remaining-time or played label, a highlight for the episode now playing, and the download icon
 * state through AlbumNavigator.bindItemState. A full bind goes through convert(holder, item),
 * while a partial update with Integer payloads goes through applyPayload, which only refreshes
 * download state for payload 1. Both paths tag the holder with a key string and record the item's
 * DownloadTask in downloadTaskMap, which clearDownloadTasks later hands to DownloadTaskRegistry.
 * Edit mode replaces the download icon with a menu icon and skips download binding. The first row
 * can also show a one-time download guide animation followed by a popup, gated by
 * SharedPreferences flags.
 */
package com.daldalia.xradio.shows.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.daldalia.xradio.BaseTagViewHolder;
import com.daldalia.xradio.R;
import com.daldalia.xradio.activity.XRadioBaseActivity;
import com.daldalia.xradio.views.CircleProgressBar;
import com.daldalia.xradio.views.rvloademptyerrorview.FMBaseQuickAdapter;
import com.daldalia.xradio.views.rvloademptyerrorview.RvEmptyView;
import com.daldalia.xradio.views.rvloademptyerrorview.RvLoadingView;
import com.transsion.bean.LiveStreamInfo;

import java.util.HashMap;
import java.util.List;

import unnamed.AlbumNavigator;
import unnamed.DateFormatter;
import unnamed.DeviceUtils;
import unnamed.DownloadTask;
import unnamed.DownloadTaskRegistry;
import unnamed.PlaylistManager;
import unnamed.SpUtil;

public class FmAlbumInfoListAdapter extends FMBaseQuickAdapter<LiveStreamInfo, FmAlbumInfoListAdapter.ListViewHolder> implements LoadMoreModule {

  /**
   * Held so the animation and delayed-dismiss callbacks can check whether the activity is
   * destroyed or finishing before touching the popup.
   */
  public XRadioBaseActivity activity;

  // 标记当前是否处于编辑模式
  public boolean editMode = false;

  // 存储 URL 和 DownloadTask 之间的映射关系
  public HashMap<DownloadTask, String> downloadTaskMap = new HashMap<>();

  /**
   * Supplies a skeleton loading view and an empty view, and registers fl_album so taps on it reach
   * the adapter's child click listener.
   */
  public FmAlbumInfoListAdapter(XRadioBaseActivity activity) {
    super(R.layout.item_album_info_list,
        new RvLoadingView(activity, R.layout.layout_skeleton_screen_album_detail, 1),
        new RvEmptyView(activity, R.layout.view_rv_empty_show_detail));
    addChildClickViewIds(R.id.fl_album);

    this.activity = activity;
  }

  /**
   * Static accessors let the anonymous listener and Runnable in convert reach the adapter's
   * activity and context.
   */
  public static XRadioBaseActivity getActivity(FmAlbumInfoListAdapter adapter) {
    return adapter.activity;
  }

  public static Context getAdapterContext(FmAlbumInfoListAdapter adapter) {
    return adapter.getContext();
  }

  /**
   * iconView and progressView are assigned here but not declared, so they are members inherited
   * from BaseTagViewHolder; convert reads holder.iconView.
   */
  public class ListViewHolder extends BaseTagViewHolder {
    public TextView titleView; // 标题
    public TextView positionView; // 专辑列表序号
    public TextView durationView; // 播放时长
    public TextView sizeView; // 文件大小
    public TextView dateView; // 发布时间
    public LottieAnimationView downloadAnimView; // 引导下载动效展示
    public ImageView durationIcon; // 播放时长前的icon图标
    public CircleProgressBar progressBar; // 圆形播放进度条View

    public ListViewHolder(View itemView) {
      super(itemView);
      titleView = itemView.findViewById(R.id.tv_album_title);
      positionView = itemView.findViewById(R.id.tv_album_position);
      iconView = itemView.findViewById(R.id.img_album_download);
      progressView = itemView.findViewById(R.id.item_album_list_cp);
      durationView = itemView.findViewById(R.id.tv_duration_album_info);
      sizeView = itemView.findViewById(R.id.tv_size_album_info);
      dateView = itemView.findViewById(R.id.tv_album_date);
      downloadAnimView = itemView.findViewById(R.id.lottie_download);
      durationIcon = itemView.findViewById(R.id.iv_duration_album_info);
      progressBar = itemView.findViewById(R.id.cpb_duration_album_info);
    }
  }

  /**
   * The payload is cast straight to Integer, so any other payload type throws ClassCastException.
   * Only id 1 does anything, and its tag key is the resource URL with the album id appended,
   * unlike the plain URL used by the full bind.
   */
  private void applyPayload(@NonNull LiveStreamInfo item, @NonNull ListViewHolder holder, @NonNull Object payload) {
    int id = (Integer) payload;
    if (id == 1) {
      String url = item.getResourceUrl() + item.getAlbumId();
      holder.setTag(url);

      if (null != item.getNewDownloadTask()) {
        DownloadTask currentTask = item.getNewDownloadTask();
        // When the task is already mapped to this same key, the key is pushed into the task and
        // the entry is dropped, and the put below re-adds it; otherwise the put simply overwrites
        // or adds the mapping.
        if (downloadTaskMap.containsKey(currentTask) && url.equals(downloadTaskMap.get(currentTask))) {
          currentTask.setTaskKey(url);
          downloadTaskMap.remove(currentTask);
        }

        downloadTaskMap.put(currentTask, url);
      }

      // In edit mode the row keeps the menu icon set by the last full bind, so download state is
      // not rebound.
      if (!editMode) {
        AlbumNavigator.bindItemState(holder, item, url, false);
      }
    }
  }

  /**
   * Steps run in order: view metadata, title, size, tag and task registration, the icon (edit,
   * guide or normal), date and position, title colour, then the progress area.
   */
  @Override
  public void convert(@NonNull final ListViewHolder holder, @Nullable LiveStreamInfo item) {
    DeviceUtils.setViewItemId(holder.itemView, item.getAlbumItemId());
    DeviceUtils.setViewTitle(holder.itemView, item.getTitle());
    DeviceUtils.setViewHeight(holder.itemView, ViewGroup.LayoutParams.WRAP_CONTENT);
    DeviceUtils.setViewAlbumId(holder.itemView, item.getAlbumId());

    holder.titleView.setText(item.getTitle());

    // 显示文件大小
    final Context context = getContext();
    String sizeText = Formatter.formatFileSize(context, item.getSize());
    holder.sizeView.setText(sizeText);

    // 在适配器的适当位置将 URL 存储为 holder 的标签
    String url = item.getResourceUrl();
    holder.setTag(url);

    if (null != item.getNewDownloadTask()) {
      DownloadTask currentTask = item.getNewDownloadTask();
      if (downloadTaskMap.containsKey(currentTask) && url.equals(downloadTaskMap.get(currentTask))) {
        currentTask.setTaskKey(url);
        downloadTaskMap.remove(currentTask);
      }

      downloadTaskMap.put(currentTask, url);
    }

    // Edit mode shows only the menu icon, and no download state is bound.
    if (editMode) { // 处于编辑模式
      holder.iconView.setImageResource(R.drawable.ic_menu);
    } else { // 显示下载组件
      // 判断是否是第一集
      boolean isFirst = getItemPosition(item) == 0;
      if (!isFirst) {
        AlbumNavigator.bindItemState(holder, item, url, false);
      } else {
        // 下载引导是否已显示过
        boolean show = SpUtil.getBoolean(context, "album_detail_download_guide_show", "album_detail_download_guide_show", false);
        // 判断是否是首次进入当前界面
        boolean first = SpUtil.getBoolean(context, "first_look_album_detail", "first_look_album_detail", true);
        // 首次进入当前界面的时间
        long when = SpUtil.getLong(context, "first_look_album_detail_time", "first_look_album_detail_time", System.currentTimeMillis());
        // If no first-look time was stored, the default is the current time, so the elapsed time
        // is about zero and the guide does not show on this bind.
        long duration = System.currentTimeMillis() - when;
        // 非首次进入、已超过3分钟、未下载且未显示过下载引导
        if (!first && duration > 3 * 60 * 1000 && null == item.getNewDownloadTask() && !show) {
          // 只显示一次
          SpUtil.putBoolean(context, "album_detail_download_guide_show", "album_detail_download_guide_show", true);

          // The static icon is hidden while the Lottie view plays in its place. The animation file
          // follows night mode.
          holder.iconView.setVisibility(View.GONE);
          holder.downloadAnimView.setVisibility(View.VISIBLE);
          if (DeviceUtils.isNightMode(context)) {
            holder.downloadAnimView.setAnimation("episode_download_night.json");
          } else {
            holder.downloadAnimView.setAnimation("episode_download.json");
          }

          holder.downloadAnimView.playAnimation();

          // At the end the static download icon comes back, and then the popup is anchored to it.
          holder.downloadAnimView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
              super.onAnimationEnd(animation);

              holder.iconView.setVisibility(View.VISIBLE);
              holder.iconView.setImageResource(R.drawable.ic_download_small);
              holder.downloadAnimView.setVisibility(View.GONE);

              // The popup is shown only while the activity is alive, because showing a PopupWindow
              // needs a live window.
              if (!getActivity(FmAlbumInfoListAdapter.this).isDestroyed() && !getActivity(FmAlbumInfoListAdapter.this).isFinishing()) {
                View view = LayoutInflater.from(context).inflate(R.layout.pop_up_layout, null);
                TextView tvGuide = view.findViewById(R.id.tv_popup);
                tvGuide.setText(getAdapterContext(FmAlbumInfoListAdapter.this).getString(R.string.guide_download_warn));
                ImageView ivCornerUp = view.findViewById(R.id.iv_corner_up);
                ImageView ivCompare = view.findViewById(R.id.iv_corner_down);
                ivCornerUp.setVisibility(View.GONE);
                ivCompare.setVisibility(View.VISIBLE);
                // The content is measured with UNSPECIFIED specs so that getMeasuredWidth and
                // getMeasuredHeight are valid for the offsets below.
                view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

                final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setOutsideTouchable(true);
                // Together with outside-touchable and focusable, a non-null background lets a tap
                // outside the popup close it.
                window.setBackgroundDrawable(new BitmapDrawable());
                window.setFocusable(true);

                view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                // 获取该控件的位置参数
                int[] location = new int[2];
                holder.iconView.getLocationOnScreen(location); // 获取控件在屏幕上的坐标
                // The popup's right edge sits 32dp right of the icon's left edge; for example,
                // icon x 900, popup width 600 and dp(32) = 96 give 900 - 600 + 96 = 396.
                int x = location[0] - view.getMeasuredWidth() + DeviceUtils.dp(32); // 向左平移
                // The popup's bottom edge sits 8dp above the icon's top edge.
                int y = location[1] - view.getMeasuredHeight() - DeviceUtils.dp(8); // 在控件正上方
                window.showAtLocation(holder.iconView, Gravity.NO_GRAVITY, x, y);

                // 添加延迟消失的功能
                view.postDelayed(new Runnable() {
                  @Override
                  public void run() {
                    // Runs 4000 ms after showing and dismisses only if the activity is still
                    // alive.
                    if (!getActivity(FmAlbumInfoListAdapter.this).isDestroyed() && !getActivity(FmAlbumInfoListAdapter.this).isFinishing()) {
                      window.dismiss();
                    }
                  }
                }, 4000);
              }
            }
          });
        } else {
          // No guide is due, so the normal download state is bound.
          AlbumNavigator.bindItemState(holder, item, url, false);
        }
      }
    }

    final long pubTime = item.getPubTime();
    holder.dateView.setText(DateFormatter.formatPubTime(pubTime));
    holder.positionView.setText(String.valueOf(item.getAlbumPos()));

    final boolean playingOrLoading = item.isPlaying() || item.isLoading();

    LiveStreamInfo episode = PlaylistManager.getInstance().getCurrentPlaying();

    // The title is highlighted only when its non-empty resource URL matches the current playing
    // episode's URL.
    if (!TextUtils.isEmpty(item.getResourceUrl()) && TextUtils.equals(item.getResourceUrl(), episode.getResourceUrl())) {
      holder.titleView.setTextColor(context.getResources().getColor(R.color.c_FFFF8900, null));
    } else {
      holder.titleView.setTextColor(context.getResources().getColor(R.color.main_title, null));
    }

    // 通过播放时间显示进度或完成
    long playIngProgress = item.getPlayIngProgress() / 1000;
    // Progress is converted from milliseconds to seconds and then compared with duration directly,
    // so duration is used as seconds.
    long duration = item.getDuration();
    // A play state of 0 takes the progress path; any other value shows the played label.
    if (item.getPlayState() == 0) {
      if (playIngProgress != 0) {
        holder.durationIcon.setVisibility(View.INVISIBLE);
        holder.progressBar.setVisibility(View.VISIBLE);
        // For example, 900 of 1800 seconds gives 50, and 10 of 1800 gives 0.55, which truncates to
        // 0 and is raised to 1 so a started episode still shows an arc.
        int progress = (int) ((playIngProgress / (float) duration) * 100);
        if (progress < 1) {
          progress = 1;
        }

        holder.progressBar.setProgress(progress);
        // For example, 1800 - 900 = 900 seconds gives 15 minutes and "15minute left", and 1800 -
        // 1770 = 30 gives 0 minutes and "30seconds left".
        long leftSeconds = duration - playIngProgress;
        long leftMinutes = leftSeconds / 60;
        if (leftMinutes > 0) {
          holder.durationView.setText(leftMinutes + "minute left");
        } else {
          if (leftSeconds > 0) {
            holder.durationView.setText(leftSeconds + "seconds left");
          } else {
            // Progress at or past the duration is shown as played, with the progress bar swapped
            // for the played icon.
            holder.progressBar.setVisibility(View.INVISIBLE);
            holder.durationIcon.setVisibility(View.VISIBLE);
            holder.durationIcon.setImageResource(R.drawable.ic_icon_play_down);
            holder.durationView.setText(context.getString(R.string.has_played));
          }
        }
      } else {
        // Unstarted episodes show the total duration with the list icon.
        holder.progressBar.setVisibility(View.INVISIBLE);
        holder.durationIcon.setVisibility(View.VISIBLE);
        holder.durationIcon.setImageResource(R.drawable.list_duration);
        holder.durationView.setText(DateFormatter.formatDuration(duration));
      }
    } else {
      holder.progressBar.setVisibility(View.INVISIBLE);
      holder.durationIcon.setVisibility(View.VISIBLE);
      holder.durationIcon.setImageResource(R.drawable.ic_icon_play_down);
      holder.durationView.setText(context.getString(R.string.has_played));
    }
  }

  /**
   * After the base call, an empty payload list means a full rebind; otherwise each payload goes
   * through applyPayload.
   */
  @Override
  public void convert(ListViewHolder holder, LiveStreamInfo item, List<?> payloads) {
    super.convert(holder, item, payloads);
    if (payloads.isEmpty()) {
      convert(holder, item);
    } else {
      payloads.forEach(payload -> applyPayload(item, holder, payload));
    }
  }

  /**
   * Passes the whole task map to the registry to clear.
   */
  public void clearDownloadTasks() {
    DownloadTaskRegistry.clearAll(downloadTaskMap);
  }

  // 设置编辑模式
  public void setEditMode(boolean editMode) {
    // This only stores the flag; rows change only when they are rebound.
    this.editMode = editMode;
  }
}
