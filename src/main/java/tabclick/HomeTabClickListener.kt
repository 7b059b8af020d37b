package tabclick

import android.view.View
import com.transsion.fm.home.fragment.HomeFragment

/**
 * A title of the home screen's top tabs (kind 0 an image tab, kind 1 a text tab): a click shows
 * that tab's page.
 */
class HomeTabClickListener(
    private val host: HomeFragment,
    private val index: Int,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        host.viewBinding?.viewPager?.currentItem = index
    }
}
