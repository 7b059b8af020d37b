package unnamed;

import com.daldalia.xradio.api.ResponseData;
import com.transsion.bean.LiveStreamInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One news channel of the news screen: the channel's news audios. The screen can switch the
 * page into selection mode to download several items: state 1 starts selecting, 2 selects all,
 * 3 clears the selection, 4 downloads the selected items and leaves selection, 0 leaves it.
 * The colour mode (DeviceUtils.getCurrentMode, 0 light) sets the text colour.
 */
public class NewsChannelFragment extends StreamListFragment {

    @Override
    protected void load() {
        long categoryId = getArguments() == null ? 0L : getArguments().getLong("CATEGORY_ID");
        tagged(HttpClient.<ResponseData<List<LiveStreamInfo>>>post(ApiUrls.CATEGORY_CONTENT_LIST))
                .params("categoryId", categoryId)
                .execute(callback());
    }

    @Override
    protected String pageCode() {
        return "news";
    }

    public List<LiveStreamInfo> getSelectedItems() {
        return new ArrayList<>(selected);
    }

    public void setSelectionState(int state) {
        switch (state) {
            case 1:
                selecting = true;
                break;
            case 2:
                selecting = true;
                selected.addAll(streams);
                break;
            case 3:
                selected.clear();
                break;
            case 4:
                for (LiveStreamInfo item : selected) {
                    if (item.getResourceUrl() != null) {
                        DownloadTask task = new DownloadTask(item.buildSingleStrId(), item.getResourceUrl());
                        task.progress.extra1 = item;
                        task.start();
                    }
                }
                selected.clear();
                selecting = false;
                break;
            default:
                selected.clear();
                selecting = false;
                break;
        }
        refreshRows();
    }

    public void setMode(int mode) {
        darkText = mode == 0;
        refreshRows();
    }
}
