package permissions

import com.blankj.utilcode.util.PermissionUtils
import com.transsion.base.deps.selector.image.SelectImageActivity

/**
 * The answer to a runtime permission request, for [owner]; [kind] 1 is the image selector's
 * read permission: granted loads the images, denied closes the selector.
 */
class PermissionCallback(private val owner: Any, private val kind: Int) : PermissionUtils.SimpleCallback {
    override fun onGranted() {
        when (kind) {
            1 -> (owner as SelectImageActivity).loadImages()
        }
    }

    override fun onDenied() {
        when (kind) {
            1 -> (owner as SelectImageActivity).finish()
        }
    }
}
