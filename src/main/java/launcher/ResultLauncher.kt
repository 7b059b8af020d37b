package launcher

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher

/** The launcher registered for an activity result that starts with an Intent. */
typealias ResultLauncher = ActivityResultLauncher<Intent>
