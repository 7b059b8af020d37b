/*
 * Serves the image picker screen both as the Rx source of the device's image list and as the
 * result callback of the screens it launches, with kind choosing the result branch. subscribe
 * queries the MediaStore images table newest first and emits one PhotoEntity per row, then
 * completes, or it reports a failed query as an error. onActivityResult either returns a picked
 * uri to the screen's caller or passes on a launched screen's result code and data.
 */
package callbacks

import android.app.Activity
import android.content.ContentUris
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.transsion.base.deps.selector.image.PhotoEntity
import com.transsion.base.deps.selector.image.SelectImageActivity
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe

/**
 * The image picker's callbacks, by kind: 1 emits the device's images (newest first) for the
 * picker's grid; 2 takes the system photo picker's uri; 0 takes the result of the crop screen the
 * picker opened and hands it on.
 */
class ActivityHolder(private val activity: SelectImageActivity, private val kind: Int) :
    ObservableOnSubscribe<PhotoEntity>, ActivityResultCallback<Any?> {

    override fun subscribe(emitter: ObservableEmitter<PhotoEntity>) {
        // This column order sets the indexes read below: 0 is the id, 1 the file path, 6 the
        // bucket (folder) name.
        val projection = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.WIDTH,
            MediaStore.Images.Media.HEIGHT,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME
        )
        try {
            activity.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC"
            )?.use { cursor ->
                while (cursor.moveToNext() && !emitter.isDisposed) {
                    // The loop stops early once the subscriber disposes, so the remaining rows are
                    // never read.
                    val photo = PhotoEntity()
                    val id = cursor.getLong(0)
                    photo.uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)
                    photo.localPath = cursor.getString(1)
                    // The file path is also used as the thumbnail path; no separate thumbnail is
                    // queried.
                    photo.thumbPath = cursor.getString(1)
                    photo.imageTitle = cursor.getString(2)
                    photo.imageSize = cursor.getLong(3)
                    photo.width = cursor.getInt(4)
                    photo.height = cursor.getInt(5)
                    photo.tempBucket = cursor.getString(6)
                    emitter.onNext(photo)
                }
            }
            // Completion is also sent when query returns null, which gives the picker an empty
            // list.
            emitter.onComplete()
        } catch (e: Exception) {
            // tryOnError drops the error instead of throwing when the subscriber has already
            // disposed.
            emitter.tryOnError(e)
        }
    }

    override fun onActivityResult(result: Any?) {
        when (kind) {
            2 -> {
                // A null uri closes the screen without setting a result.
                val uri = result as Uri?
                if (uri == null) {
                    activity.finish()
                } else {
                    val photo = PhotoEntity()
                    photo.uri = uri
                    activity.returnResult(photo)
                }
            }
            else -> {
                // The crop screen's result (10003 with "clip_result") goes on to this screen's caller.
                val activityResult = result as ActivityResult? ?: return
                // A cancelled result leaves this screen open; any other code, e.g. RESULT_OK, is
                // passed on with its data and the screen closes.
                if (activityResult.resultCode != Activity.RESULT_CANCELED) {
                    activity.setResult(activityResult.resultCode, activityResult.data)
                    activity.finish()
                }
            }
        }
    }
}
