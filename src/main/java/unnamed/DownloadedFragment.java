/*
 * Fills the generic download list with downloaded albums read from the download database, each
 * shown by name, episode count and formatted size. Deleting matches finished download records to
 * the selected albums through each record's episode data, and opening starts the album screen with
 * the album as an extra.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.format.Formatter;

import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.transsion.bean.AlbumIdBean;
import com.transsion.bean.LiveStreamInfo;

import java.util.List;

/** The downloaded albums; a tap opens the album's downloaded episodes. */
public class DownloadedFragment extends DownloadListFragment<AlbumIdBean> {

    @Override
    protected List<AlbumIdBean> loadItems() {
        return DownloadDatabase.getInstance(requireContext()).getDownloadedAlbums();
    }

    @Override
    protected String titleOf(AlbumIdBean album) {
        return album.getAlbumName();
    }

    @Override
    protected String detailOf(Context context, AlbumIdBean album) {
        return album.getAlbumCount() + " · " + Formatter.formatFileSize(context, album.getSize());
    }

    /** Removes every downloaded episode of the selected albums. */
    @Override
    protected void delete(List<AlbumIdBean> albums) {
        // Only finished records are scanned, so an album's downloads still in progress are left
        // alone; records without episode data in extra1 carry no album id and are skipped.
        for (Progress progress : DownloadManager.getInstance().getFinished()) {
            if (!(progress.extra1 instanceof LiveStreamInfo)) {
                continue;
            }
            int albumId = ((LiveStreamInfo) progress.extra1).getAlbumId();
            for (AlbumIdBean album : albums) {
                // The break stops the scan at the first matching album, so a record is removed at
                // most once even if an album appears twice; a tag unknown to the registry yields
                // null and leaves the record.
                if (album.getAlbumId() == albumId) {
                    DownloadTask task = DownloadManager2.getInstance().getTask(progress.tag);
                    if (task != null) {
                        task.remove();
                    }
                    break;
                }
            }
        }
    }

    @Override
    protected void open(AlbumIdBean album) {
        // Named by class name: the album page is a screen of its own, registered in the manifest.
        Intent intent = new Intent().setClassName(requireContext(),
                "com.daldalia.xradio.radio.DownloadAlbumDetailActivity");
        intent.putExtra("albumIdBean", album);
        startActivity(intent);
    }
}
