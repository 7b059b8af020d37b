package app.dispatch2

import android.os.Trace
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.transsion.base.BasePageActivity
import databinding.RadioDetailPageBinding

/**
 * The window insets listeners of the edge-to-edge pages; [kind] picks the page:
 * 13 is a page activity that keeps its content clear of the navigation bar on Android 15
 * ([first] the content view, or null for the page's root view; [second] the activity),
 * 24 is the radio detail page ([second] its binding), whose collapsed title bar sits below the
 * status bar.
 * Kind 26 is instead the factory of a named Firebase component ([first] its name, [second] the
 * component): it builds the instance with the component's own factory inside a trace section of
 * that name.
 */
class WindowInsetsListener(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : OnApplyWindowInsetsListener, ComponentFactory<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun create(container: ComponentContainer): Any? {
        Trace.beginSection(first as String)
        try {
            return (second as Component<Any?>).factory.create(container)
        } finally {
            Trace.endSection()
        }
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when (kind) {
            13 -> {
                val target = first as View? ?: (second as BasePageActivity<*>).binding.root
                val navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
                // Only the bottom changes; the other sides keep the view's own padding.
                target.setPadding(target.paddingLeft, target.paddingTop, target.paddingRight, navigationBars.bottom)
            }
            24 -> {
                val titleBar = (second as RadioDetailPageBinding).collapsedTitleBar
                val statusBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
                titleBar.setPadding(titleBar.paddingLeft, statusBars.top, titleBar.paddingRight, titleBar.paddingBottom)
            }
        }
        return insets
    }
}
