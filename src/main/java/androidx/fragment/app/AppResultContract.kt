package androidx.fragment.app

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.MediaStore
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContract
import com.transsion.base.deps.selector.image.SelectImageActivity

/**
 * The app's activity-result contracts in one class; [kind] picks which:
 * 1 a file of the given MIME type (input the type, result its Uri or null),
 * 2 an image from the system photo picker (result its Uri or null),
 * 3 any activity for a result (input its Intent, result the ActivityResult),
 * 5 one image from the app's own image selector (result the ActivityResult: code 10020 and
 * the picked image under "key_image_result").
 */
class AppResultContract<I, O>(val kind: Int) : ActivityResultContract<I, O>() {

    override fun createIntent(context: Context, input: I): Intent = when (kind) {
        1 -> Intent(Intent.ACTION_GET_CONTENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType(input as String)
        2 -> if (Build.VERSION.SDK_INT >= 33) {
            Intent(MediaStore.ACTION_PICK_IMAGES).setType("image/*")
        } else {
            Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*")
        }
        3 -> input as Intent
        5 -> Intent(context, SelectImageActivity::class.java).putExtra("key_type", 2)
        else -> throw IllegalArgumentException("unknown contract $kind")
    }

    @Suppress("UNCHECKED_CAST")
    override fun parseResult(resultCode: Int, intent: Intent?): O = when (kind) {
        1, 2 -> (if (resultCode == Activity.RESULT_OK) intent?.data else null) as O
        else -> ActivityResult(resultCode, intent) as O
    }
}
