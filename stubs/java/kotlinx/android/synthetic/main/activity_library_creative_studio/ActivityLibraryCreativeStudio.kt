// Stands in for the view accessors that the removed Kotlin Android Extensions plugin generated
// for layout activity_library_creative_studio (kotlinx.android.synthetic.main.activity_library_creative_studio.*).
package kotlinx.android.synthetic.main.activity_library_creative_studio

import android.app.Activity
import android.view.View
import android.widget.ImageView
import com.daldalia.xradio.R

val Activity.iv_back: ImageView get() = findViewById(R.id.iv_back)
val Activity.cl_record: View get() = findViewById(R.id.cl_record)
val Activity.cl_podcast: View get() = findViewById(R.id.cl_podcast)
