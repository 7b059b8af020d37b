package portrait;

import com.transsion.xuanniao.account.center.view.PersonInfoActivity;

import image.ImageSaveListener;

/**
 * Told when the uploaded avatar's local copy is written: the picked (cropped) output file is then
 * no longer needed and is deleted, as it is at once when no copy is kept.
 */
public final class PortraitUploadListener implements ImageSaveListener {
    public final PersonInfoActivity activity;

    public PortraitUploadListener(PersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSaved(String path) {
        activity.deleteOutFile();
    }
}
