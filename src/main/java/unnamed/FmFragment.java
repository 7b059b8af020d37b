package unnamed;

import android.content.Context;
import android.text.format.DateUtils;
import android.text.format.Formatter;

import com.daldalia.xradio.analytics.AnalyticsInfo;
import com.daldalia.xradio.play.PlayManager;
import com.transsion.bean.LiveStreamInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The FM page of the library's downloads screen: the local FM recordings, newest first. A tap
 * plays a recording; in edit mode rows are selected, and the screen hears of every change.
 */
public class FmFragment extends DownloadListFragment<File> {

    public interface SelectionListener {
        void onSelectionChanged(int selectedCount, boolean selectedAll);
    }

    private SelectionListener selectionListener;

    /** The mode the page opens in: 0 browsing, 1 selecting. */
    public void setDisplayMode(int mode) {
        setEditMode(mode);
    }

    public void setOnSelectedStateChangedListener(SelectionListener listener) {
        selectionListener = listener;
    }

    /** exit: leave selecting (the selection is dropped); otherwise start selecting. */
    public void setEditMode(boolean exit) {
        setEditMode(exit ? 0 : 1);
        onSelectionChanged();
    }

    @Override
    protected void onSelectionChanged() {
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(getSelectedList().size(), isAllSelected());
        }
    }

    @Override
    protected List<File> loadItems() {
        File[] files = new File(FmRecorder.getRadioRecordDir()).listFiles(File::isFile);
        List<File> list = files == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(files));
        list.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        return list;
    }

    @Override
    protected String titleOf(File file) {
        return file.getName();
    }

    @Override
    protected String detailOf(Context context, File file) {
        return DateUtils.formatDateTime(context, file.lastModified(),
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME)
                + " · " + Formatter.formatFileSize(context, file.length());
    }

    @Override
    protected void delete(List<File> files) {
        for (File file : files) {
            file.delete();
        }
    }

    @Override
    protected void open(File file) {
        LiveStreamInfo info = new LiveStreamInfo();
        info.setTitle(file.getName());
        info.setStationName(file.getName());
        info.setResourceUrl(file.getAbsolutePath());
        info.setRecorded(true);
        PlayManager.getInstance(requireContext()).play(info, new AnalyticsInfo());
    }
}
