// Stands in for the view accessors that the removed Kotlin Android Extensions plugin generated
// for layout activity_library_cache_data (kotlinx.android.synthetic.main.activity_library_cache_data.*).
package kotlinx.android.synthetic.main.activity_library_cache_data

import android.app.Activity
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.daldalia.xradio.R

/**
 * Each access calls findViewById again, unlike the plugin's accessors, which cache found views per
 * activity.
 */
val Activity.iv_back: ImageView get() = findViewById(R.id.iv_back)
val Activity.tv_title: TextView get() = findViewById(R.id.tv_title)
val Activity.iv_edit: ImageView get() = findViewById(R.id.iv_edit)
val Activity.cb_select_all: CheckBox get() = findViewById(R.id.cb_select_all)
val Activity.cache_data_list: RecyclerView get() = findViewById(R.id.cache_data_list)
val Activity.ll_delete: View get() = findViewById(R.id.ll_delete)
val Activity.iv_delete: ImageView get() = findViewById(R.id.iv_delete)
val Activity.tv_delete: TextView get() = findViewById(R.id.tv_delete)
